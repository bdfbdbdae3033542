/*
 * Follows an http link from an AdWebView to the landing screen and back. The web view client
 * starts AdActivity with the url as the "landUrl" extra. That activity loads the url into a
 * WebView, and a back press finishes it.
 */
package com.dralarix.zenridex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dralarix.plugin.AdWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {

    @Test
    public void httpLinkOpensTheLandingPageAndBackCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView adWebView = new AdWebView(host);
        String url = "http://landing.example/page";

        // True means the client handles the link itself instead of letting the web view load it.
        assertTrue(shadowOf(adWebView).getWebViewClient().shouldOverrideUrlLoading(adWebView, url));
        // Robolectric records started intents; this takes the one the click produced.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("landUrl"));

        // Building from the recorded intent is what hands the landUrl extra to the landing screen.
        AdActivity landing = Robolectric.buildActivity(AdActivity.class, started).setup().get();
        WebView page = findWebView(landing.getWindow().getDecorView());
        assertNotNull(page);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        landing.onBackPressed();
        assertTrue(landing.isFinishing());
    }

    /**
     * Depth-first search in child order: returns the first WebView found, or null when the tree
     * holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
