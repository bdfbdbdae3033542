package com.dralarix.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class TimedAdController implements AdHolder, CountdownCallback {

    public int state = 0;
    public WeakReference<Activity> activityRef;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch(msg.what) {
                    case 1:
                        state = 1;
                        onStart();
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(2, getDisplayDuration());
                        break;
                    case 2:
                        state = 2;
                        onFinish();
                        handler.removeCallbacksAndMessages(null);
                        break;
                    default: break;
                }
            } catch (Exception e) {
            }
        }
    };

    public void start(Activity act) {
        try {
            activityRef = new WeakReference<>(act);
            try {
                ((BaseTouchAd) TimedAdController.this).locateLayouts(act);
            } catch (Exception ignored) { }
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1, getInitialDelay());
        } catch (Exception ignored) { }
    }

    public Activity getActivity() {
        return (activityRef != null && activityRef.get() != null) ? activityRef.get() : null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            ((BaseTouchAd) TimedAdController.this).attachOverlay(activity);
        } catch (Exception ignored) { }
    }
}
