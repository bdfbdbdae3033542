package com.dralarix.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SkipViewFactory {
    public static final int textColor;
    public static final int bgColor;

    static {
        Color.parseColor("#69ff0000");
        textColor = Color.parseColor("#ffffff");
        Color.parseColor("#ffffff");
        bgColor = Color.parseColor("#69000000");
    }

    @TargetApi(17)
    public static View[] createSkipViews(Context context, AdConfig adSlot) {
        try {
            if (Build.VERSION.SDK_INT < 17) {
                return null;
            }
            RelativeLayout containerView = new RelativeLayout(context);
            int textColor1 = textColor;
            int bgColor1 = bgColor;
            double scale = 1.0d;
            int weight = 0;
            // Without targeting rules, the scale is 1.0 and the position value is 0.
            if (!(adSlot == null || adSlot.blockRules == null || adSlot.blockRules.targeting == null)) {
                scale = adSlot.blockRules.targeting.weight;
                weight = adSlot.blockRules.targeting.count;
            }
            int containerWidth = dpToPx(context, 70);
            int containerHeight = dpToPx(context, 30);
            // Map the configured position to a layout slot
            if (weight == 1) {
                weight = 5;
            } else if (weight == 2) {
                weight = 4;
            } else {
                weight = 3;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            switch (weight) {
                case 1:
                    break;
                case 2:
                    // 11, 12, 13 and 15 are the RelativeLayout constants ALIGN_PARENT_RIGHT,
                    // ALIGN_PARENT_BOTTOM, CENTER_IN_PARENT and CENTER_VERTICAL.
                    layoutParams.addRule(12);
                    break;
                case 4:
                    layoutParams.addRule(11);
                    layoutParams.addRule(12);
                    break;
                case 5:
                    layoutParams.addRule(11);
                    layoutParams.addRule(15);
                    break;
                case 6:
                    layoutParams.addRule(15);
                    break;
                default:
                    layoutParams.addRule(11);
                    break;
            }
            layoutParams.width = containerWidth;
            layoutParams.height = containerHeight;
            // weight is reused here to hold the 15 dp margin.
            weight = dpToPx(context, 15);
            layoutParams.topMargin = weight;
            layoutParams.leftMargin = weight;
            layoutParams.rightMargin = weight;
            layoutParams.bottomMargin = weight;
            containerView.setLayoutParams(layoutParams);
            RelativeLayout backgroundLayout = new RelativeLayout(context);
            TextView textView = new TextView(context);
            textView.setText(AdUtils.getSkipText(5));
            textView.setTextColor(textColor1);
            textView.setIncludeFontPadding(false);
            textView.setTextSize(2, 15.0f);
            textView.setId(TextView.generateViewId());
            RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(-2, -2);
            p2.addRule(13);
            containerView.addView(textView, p2);
            RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(-1, -1);
            weight = dpToPx(context, 5);
            // The background is the 70×30 dp box times scale, at least 5 dp per side. At density 2
            // and scale 0.5 that is 70×30 px; at scale 0.01 both sides clamp to 10 px.
            int targetWidth = Math.max((int) (((double) containerWidth) * scale), weight);
            weight = Math.max((int) (scale * ((double) containerHeight)), weight);
            p3.width = targetWidth;
            p3.height = weight;
            p3.addRule(13);
            containerView.addView(backgroundLayout, p3);
            GradientDrawable bg = null;
            // A radius of half the height (15 dp) gives round ends. Shape 0 is
            // GradientDrawable.RECTANGLE.
            int radius = containerHeight / 2;
            try {
                bg = new GradientDrawable();
                bg.setShape(0);
                bg.setCornerRadius((float) radius);
                bg.setColor(bgColor1);
            } catch (Exception e) {
                bg = null;
            }
            // If the drawable fails, the container is drawn without a background.
            containerView.setBackground(bg);
            return new View[]{containerView, backgroundLayout, textView};
        } catch (Exception e2) {
            return null;
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Truncates, so 15 dp at density 1.5 gives 22 px.
        return (int) (context.getResources().getDisplayMetrics().density * dp);
    }
}
