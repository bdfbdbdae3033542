// Stand-in for the Baidu ad SDK type com.baidu.mobad.feeds.NativeErrorCode: not the real SDK.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
