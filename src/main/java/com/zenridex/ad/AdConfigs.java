package com.zenridex.ad;

/**
 * Event codes are bare ints shared with the script side; changing a value changes what callers
 * receive.
 */
public interface AdConfigs {
    //广告数据
    String adType = "adType";
    String adEvent = "adEvent";
    String adEventMsg = "adEventMsg";
    String adData = "data";

    //错误数据
    String errorCode = "errorCode";
    String errorMessage = "errorMessage";


    //广告类型
    int AD_TYPE_SPLASH = 1;
    int AD_TYPE_BANNER = 2;
    int AD_TYPE_INTER = 3;
    int AD_TYPE_FEED = 4;
    int AD_TYPE_FEED_TEMPLATE = 5;
    int AD_TYPE_REWARD_VIDEO = 6;

    //广告事件
    int onAdLoaded = 1;
    int onAdShow = 2;
    int onAdClick = 3;
    int onAdError = 4;
    int onAdClosed = 5;
    int onAdVideoComplete = 6;
    int onAdReward = 7;
    /**
     * onAdVideoVerify has no case in AdManager.getEventMsgByType, so its message comes out as
     * "null".
     */
    int onAdVideoVerify = 8;
}
