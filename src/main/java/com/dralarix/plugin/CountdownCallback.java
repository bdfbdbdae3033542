package com.dralarix.plugin;

public interface CountdownCallback {
    /**
     * 初始的延迟时长，超过此时间后开始展示
     */
    int getInitialDelay();

    /**
     * 初始的展示时长
     */
    int getDisplayDuration();

    /**
     * 开始展示时的逻辑
     */
    void onStart();

    /**
     * 展示结束时的逻辑
     */
    void onFinish();
}
