package com.dralarix.plugin;

import android.view.View;

/**
 * Close click of the title bar, handed on to the bar's listener.
 */
public class ForwardingClickListener implements View.OnClickListener {
    public TitleBarView titleBar;

    public ForwardingClickListener(TitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.clickListener != null) {
            titleBar.clickListener.close();
        }
    }
}
