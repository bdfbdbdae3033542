// Stand-in for the Weex host's com.taobao.weex.ui.action.BasicComponentData: a component's markup data (unused here).
package com.taobao.weex.ui.action;

public class BasicComponentData {
}
