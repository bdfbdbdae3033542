/*
 * Embeds a news feed from NewsSDK into this Weex component's host view and relays its lifecycle to
 * JS. load stores the JS callback and builds a NewsCode from its arguments, after which the SDK
 * drives the listener methods, each sending a small JSONObject through that callback. The News
 * handle saved on load is the shared state that the reload and destroy methods act on.
 */
package com.zenridex.news;

import app.weex.component.ActivityComponent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.dralarix.newssdk.NewsSDK;
import com.dralarix.newssdk.model.NewsCode;
import com.dralarix.newssdk.news.News;
import com.dralarix.newssdk.news.NewsListener;

/**
 * Reports to JS with adType 1 and adEvent 1 error, 2 loaded, 3 reloaded, 4 reward.
 */
public class NewsAd extends ActivityComponent implements NewsListener {

    public NewsAd(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public NewsAd(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Set only in onNewsLoad and never cleared here, so it holds the most recently loaded News.
     */
    public News news;

    @Override
    @JSMethod(uiThread = true)
    public void destroy() {
        // Does nothing before a load succeeds, since news is set only in onNewsLoad.
        if (news != null) {
            news.destroy();
        }
        super.destroy();
    }

    @JSMethod(uiThread = true)
    public void load(String newsId, String userId, String ext, JSCallback callback) {
        // Replaces any earlier callback, so events from a load still in flight go to the new
        // callback.
        this.jsCallback = callback;

        NewsCode newsCode = new NewsCode.Builder().setNewsId(newsId).setUserId(userId).setExt(ext).build();

        // The feed is drawn into this component's host view, and this component receives every SDK
        // event.
        NewsSDK.loadNews(activity, getHostView(), newsCode, this);
    }

    @Override
    public void onError(int type, int errorCode, String errorMessage) {
        if (jsCallback != null) {
            JSONObject response = new JSONObject();
            response.put("adType", 1);
            response.put("adEvent", 1);
            // Only error events carry fields beyond adType and adEvent; the code and message come
            // from the SDK unchanged.
            response.put("errorCode", errorCode);
            response.put("errorMessage", errorMessage);

            // Every event here uses invokeAndKeepAlive, so no event ends the callback and later
            // events still reach JS.
            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @Override
    public void onNewsLoad(News news) {
        // The news handle is kept with or without a callback, so reload and destroy reach it.
        this.news = news;
        if (jsCallback != null) {
            JSONObject response = new JSONObject();
            response.put("adType", 1);
            response.put("adEvent", 2);

            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @Override
    public void onNewsReload() {
        if (jsCallback != null) {
            JSONObject response = new JSONObject();
            response.put("adType", 1);
            response.put("adEvent", 3);

            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @Override
    public void onReward() {
        if (jsCallback != null) {
            JSONObject response = new JSONObject();
            response.put("adType", 1);
            response.put("adEvent", 4);

            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @JSMethod(uiThread = true)
    public void reload() {
        // Ignored until a news instance has loaded.
        if (news != null) {
            news.reload();
        }
    }
}
