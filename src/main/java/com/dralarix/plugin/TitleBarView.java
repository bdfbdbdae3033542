/*
 * Builds a title bar with a 45 dp square close icon at the left, a single-line title ending in an
 * ellipsis, and a 1 dp grey line along the bottom. Clicks on the close icon go through a
 * ForwardingClickListener made from this bar, and setOnClick stores the TitleBarListener in
 * clickListener.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBarView extends RelativeLayout {
    public TextView titleView;
    public CloseIconView closeButton;
    public int closeSize;

    public TitleBarListener clickListener;

    public TitleBarView(Context context) {
        super(context);
        closeSize = 45;
        // Example: at density 2 this gives 90 px, which is also used as the title's height and
        // right margin, and the left margin becomes 135 px.
        closeSize = (int) (closeSize * getContext().getResources().getDisplayMetrics().density);

        LayoutParams layoutParams = new LayoutParams(closeSize, closeSize);
        closeButton = new CloseIconView(getContext());
        closeButton.setLayoutParams(layoutParams);
        closeButton.setCloseSize(closeSize);
        closeButton.postInvalidate();

        titleView = new TextView(getContext());

        LayoutParams titleViewLayout = new LayoutParams(LayoutParams.MATCH_PARENT, closeSize);
        // One and a half icon widths keep the title clear of the close icon, which sits at the
        // left with no rule of its own.
        titleViewLayout.leftMargin = (int)(closeSize * 1.5);
        titleViewLayout.rightMargin = closeSize;
        titleView.setLayoutParams(titleViewLayout);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        closeButton.setOnClickListener(new ForwardingClickListener(this));

        // 底部的分隔条
        View bottomLine = new View(getContext());
        int lineHeight = (int) (1 * getContext().getResources().getDisplayMetrics().density);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT,lineHeight);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLine.setLayoutParams(lineParams);
        bottomLine.setBackgroundColor(Color.parseColor("#c5c5c6"));

        addView(closeButton);
        addView(titleView);
        // The line is added last, so it draws over the other two children where they overlap at
        // the bottom.
        addView(bottomLine);
    }

    public void setOnClick(TitleBarListener listener) {
        this.clickListener = listener;
    }

    public void setTitle(String title) {
        // A null title is ignored, and the text shown before stays in place.
        if (title != null) {
            titleView.setText(title);
        }
    }

    public interface TitleBarListener {
        void close();
    }
}
