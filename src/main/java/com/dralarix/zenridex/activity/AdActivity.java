/*
 * Activity shell whose behavior comes from the AdDelegate that FusionAdFactory.getAdDelegate
 * returns at creation. Each lifecycle callback calls super and then forwards to the delegate. A
 * back press falls through to the default only when the delegate reports it unhandled.
 */
package com.dralarix.zenridex.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dralarix.plugin.FusionAdFactory;

/**
 * Hosts the plugin's AdDelegate (the landing page) and forwards its lifecycle to it.
 */
public class AdActivity extends Activity {
    private AdDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate is fetched and bound before super.onCreate. That way onBeforeCreate runs
        // before Activity.onCreate and onAfterCreate runs after it, both with the launching
        // intent.
        delegate = FusionAdFactory.getAdDelegate();
        delegate.setActivity(this);
        delegate.onBeforeCreate(savedInstanceState, getIntent());
        super.onCreate(savedInstanceState);
        delegate.onAfterCreate(savedInstanceState, getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        if (!delegate.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
