/*
 * Playback flags for native ads. The class declares no setters, so every instance carries the
 * field defaults: muted autoplay, unmuted detail page, cover image, progress bar and detail page
 * on, and user control off.
 */
package com.dralarix.zenridex.model;

/**
 * Video playback options for native ads; the defaults are what the plugin uses when none is set.
 */
public class VideoOption {
    /**
     * An int code rather than a flag; the value 1 is only the default.
     */
    private int autoPlayPolicy = 1;
    private boolean autoPlayMuted = true;
    private boolean detailPageMuted = false;
    private boolean needCoverImage = true;
    private boolean needProgressBar = true;
    private boolean enableDetailPage = true;
    private boolean enableUserControl = false;

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public boolean isDetailPageMuted() {
        return detailPageMuted;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public boolean isEnableDetailPage() {
        return enableDetailPage;
    }

    public boolean isEnableUserControl() {
        return enableUserControl;
    }
}
