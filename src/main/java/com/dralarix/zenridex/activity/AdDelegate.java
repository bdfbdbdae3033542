package com.dralarix.zenridex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Content of an AdActivity; the activity forwards its lifecycle to it.
 */
public interface AdDelegate {
    void setActivity(Activity activity);

    void close();

    /** Returns true when the back press was handled. */
    boolean onBackPressed();

    void onBeforeCreate(Bundle savedInstanceState, Intent intent);

    void onAfterCreate(Bundle savedInstanceState, Intent intent);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);
}
