// Stand-in for the fulishe ad SDK class HHAdManager: not the real SDK; launchHHRewardVideo answers
// onComplete with a verified result on the main looper after the call returns. No video, no network.
package com.adfulishe.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fulishe.shadow.mediation.api.IRewardVideoListener;
import com.fulishe.shadow.mediation.source.RewardVideoResult;

public class HHAdManager {
    private static final HHAdManager INSTANCE = new HHAdManager();

    public static HHAdManager getInstance() {
        return INSTANCE;
    }

    public void launchHHRewardVideo(Activity activity, final IRewardVideoListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new RewardVideoResult(true)));
    }
}
