package com.dralarix.plugin;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Root view of the landing page: status bar view, title bar, web view and progress bar are
 * placed in it by their RelativeLayout params.
 */
public class RootLayout extends RelativeLayout {
    public RootLayout(Context context) {
        super(context);
    }
}
