// Stand-in for the Weex host's com.taobao.weex.ui.component.WXVContainer: a component's parent container (unused here).
package com.taobao.weex.ui.component;

public class WXVContainer {
}
