package com.zenridex.ad;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;

/** A JS page's callback: keeps every object the plugin sends it. */
public class JsEvents implements JSCallback {
    public final List<JSONObject> events = new ArrayList<>();

    @Override
    public void invoke(Object data) {
        events.add((JSONObject) data);
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        events.add((JSONObject) data);
    }

    /** The adEvent values in the order they came. */
    public List<Integer> adEvents() {
        List<Integer> list = new ArrayList<>();
        for (JSONObject event : events) {
            list.add(event.getInteger("adEvent"));
        }
        return list;
    }
}
