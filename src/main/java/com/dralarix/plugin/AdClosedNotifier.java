package com.dralarix.plugin;

/**
 * Closes a shown splash ad when its time is up, in case the network never reports the close. The
 * controller drops a second close of the same slot.
 */
public class AdClosedNotifier implements Runnable {
    public AbstractSplashAd ad;

    public AdClosedNotifier(AbstractSplashAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        if (ad.listener != null) {
            ad.listener.onAdClosed();
        }
    }
}
