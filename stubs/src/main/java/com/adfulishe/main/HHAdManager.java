// Stand-in for the fulishe ad SDK class HHAdManager: not the real SDK; launchHHRewardVideo answers
// onComplete on the main looper after the call returns, verified unless a test has cleared
// `verified`. No video, no network.
package com.adfulishe.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fulishe.shadow.mediation.api.IRewardVideoListener;
import com.fulishe.shadow.mediation.source.RewardVideoResult;

public class HHAdManager {
    private static final HHAdManager INSTANCE = new HHAdManager();
    /** Whether the next result is verified. */
    public static boolean verified = true;

    public static HHAdManager getInstance() {
        return INSTANCE;
    }

    public void launchHHRewardVideo(Activity activity, final IRewardVideoListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new RewardVideoResult(verified)));
    }
}
