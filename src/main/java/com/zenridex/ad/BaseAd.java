/*
 * Base for ad loaders that holds the Activity through a weak reference and keeps the script
 * callback for subclasses.
 */
package com.zenridex.ad;

import android.app.Activity;

import com.taobao.weex.bridge.JSCallback;

import java.lang.ref.WeakReference;

public abstract class BaseAd {

    protected WeakReference<Activity> mWeakRef;
    protected JSCallback jsCallback;

    public BaseAd(Activity activity) {
        mWeakRef = new WeakReference<>(activity);
    }

    protected Activity getActivity() {
        if (mWeakRef != null && mWeakRef.get() != null) {
            return mWeakRef.get();
        }
        return null;
    }
}
