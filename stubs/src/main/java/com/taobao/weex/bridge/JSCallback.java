// Stand-in for the Weex host's com.taobao.weex.bridge.JSCallback: a callback into the JS page.
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Delivers data; the callback is released afterwards. */
    void invoke(Object data);

    /** Delivers data and keeps the callback for later calls. */
    void invokeAndKeepAlive(Object data);
}
