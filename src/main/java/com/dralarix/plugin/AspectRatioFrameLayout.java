/*
 * Measures its height from its width and the stored ratios, and keeps the given height spec when
 * either ratio or the width is not positive. setAspectRatio stores the ratios and asks for a new
 * layout.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.view.View;

/**
 * Container whose height follows its width: height = width * heightRatio / widthRatio.
 */
public class AspectRatioFrameLayout extends BaseView {
    public float widthRatio;
    public float heightRatio;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public void setAspectRatio(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        // A new layout is requested so that the next measure uses the new ratio.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 1080 with ratios 16 and 9 gives round(1080*9/16) = 608, forced
        // as an exact height.
        if (widthRatio > 0 && heightRatio > 0 && width > 0) {
            int height = Math.round(width * heightRatio / widthRatio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
