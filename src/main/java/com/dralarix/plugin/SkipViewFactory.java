/*
 * Builds the skip button for splash ads as a 70×30 dp RelativeLayout container, placed by a
 * configured position value, with a centred countdown label, a centred inner layer sized by a
 * configured scale, and a rounded translucent drawable as the container background.
 * createSkipViews returns container, inner layer and label in that fixed order, or null when the
 * API level is below 17 or any step throws. dpToPx turns every size into pixels using the
 * context's display density.
 */
package com.dralarix.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SkipViewFactory {
    /**
     * Opaque white, used for the countdown label text.
     */
    public static final int textColor;
    /**
     * Translucent black in ARGB form, used as the fill of the rounded background drawable.
     */
    public static final int bgColor;

    static {
        textColor = Color.parseColor("#ffffff");
        bgColor = Color.parseColor("#69000000");
    }

    /**
     * View.generateViewId, used below, exists only from API 17, so on older devices this method
     * builds nothing and returns null, the same result as any failure.
     */
    @TargetApi(17)
    public static View[] createSkipViews(Context context, AdConfig adSlot) {
        try {
            if (Build.VERSION.SDK_INT < 17) {
                return null;
            }
            RelativeLayout containerView = new RelativeLayout(context);
            double scale = 1.0d;
            int position = 0;
            // Without targeting rules, the scale is 1.0 and the position value is 0.
            if (!(adSlot == null || adSlot.blockRules == null || adSlot.blockRules.targeting == null)) {
                scale = adSlot.blockRules.targeting.weight;
                position = adSlot.blockRules.targeting.count;
            }
            int containerWidth = dpToPx(context, 70);
            int containerHeight = dpToPx(context, 30);
            // Map the configured position to a layout slot
            if (position == 1) {
                position = 5;
            } else if (position == 2) {
                position = 4;
            } else {
                position = 3;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Only three layouts are reached after the mapping above: configured 1 aligns the box
            // to the right edge and centres it vertically, 2 puts it bottom-right, and any other
            // value, including the default 0, falls to the default branch at the top-right.
            switch (position) {
                case 1:
                    break;
                case 2:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case 4:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case 5:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case 6:
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                default:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
            }
            // The container stays fixed at 70×30 dp whatever the scale; only the inner layer below
            // is scaled.
            layoutParams.width = containerWidth;
            layoutParams.height = containerHeight;
            // A 15 dp margin on every side keeps the box off the parent's edges in each layout.
            int margin = dpToPx(context, 15);
            layoutParams.topMargin = margin;
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.bottomMargin = margin;
            containerView.setLayoutParams(layoutParams);
            RelativeLayout backgroundLayout = new RelativeLayout(context);
            TextView textView = new TextView(context);
            // The label starts at 5 seconds of remaining time.
            textView.setText(AdUtils.getSkipText(5));
            textView.setTextColor(textColor);
            textView.setIncludeFontPadding(false);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            textView.setId(TextView.generateViewId());
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            containerView.addView(textView, textParams);
            RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            int minSide = dpToPx(context, 5);
            // The background is the 70×30 dp box times scale, at least 5 dp per side. At density 2
            // and scale 0.5 that is 70×30 px; at scale 0.01 both sides clamp to 10 px.
            int targetWidth = Math.max((int) (((double) containerWidth) * scale), minSide);
            int targetHeight = Math.max((int) (scale * ((double) containerHeight)), minSide);
            backgroundParams.width = targetWidth;
            backgroundParams.height = targetHeight;
            backgroundParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The inner layer is centred in the container, so with a scale below 1 an even border
            // of the container is left around it.
            containerView.addView(backgroundLayout, backgroundParams);
            GradientDrawable bg = null;
            // A radius of half the height (15 dp) gives round ends.
            int radius = containerHeight / 2;
            try {
                bg = new GradientDrawable();
                bg.setShape(GradientDrawable.RECTANGLE);
                bg.setCornerRadius((float) radius);
                bg.setColor(bgColor);
            } catch (Exception e) {
                bg = null;
            }
            // If the drawable fails, the container is drawn without a background.
            containerView.setBackground(bg);
            // The array order is fixed: container at index 0, inner layer at 1, label at 2.
            return new View[]{containerView, backgroundLayout, textView};
        } catch (Exception e) {
            return null;
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Truncates, so 15 dp at density 1.5 gives 22 px.
        return (int) (context.getResources().getDisplayMetrics().density * dp);
    }
}
