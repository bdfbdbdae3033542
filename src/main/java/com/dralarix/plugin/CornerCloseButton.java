/*
 * Places a close button near the top-left of the ad, using an image decoded from embedded PNG
 * data. It reports 9500 as the delay before it appears and 5200 as how long it stays. The top
 * margin starts at 15 dp and can be moved down to the bottom edge that AdUtils.findClickableBottom
 * returns for the window's decor view. refreshBounds measures the visible rectangle of the target
 * view into boundsWidth and boundsHeight and then calls onBoundsChanged. It runs after each margin
 * update and on every touch-down.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CornerCloseButton extends AutoHideOverlay {

    @Override
    public void applyLayout(Context context, ViewGroup.LayoutParams originLayout) {
        // Only FrameLayout params are changed; other layout types keep their gravity and margins.
        // Example: at density 2 the top margin is 30 px and the left margin is 40 px.
        if (originLayout instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) originLayout;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            int px15 = (int) (15 * context.getResources().getDisplayMetrics().density);
            int px20 = (int) (20 * context.getResources().getDisplayMetrics().density);
            layoutParams.topMargin = px15;
            layoutParams.leftMargin = px20;
        }
    }

    @Override
    public void onTouchEvent(MotionEvent ev) {
        try {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    refreshBounds();
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void updateTopMargin() {
        try {
            Rect rect = new Rect();
            // A negative result means no bottom edge was found, and the margin set by applyLayout
            // is kept.
            int clickableBottom = AdUtils.findClickableBottom(getActivity().getWindow().getDecorView(), rect);
            if (clickableBottom >= 0) {
                View view = getOverlayView();
                if (view != null) {
                    // A view whose params are not FrameLayout params throws here; the separate try
                    // below still refreshes the bounds.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    if (clickableBottom >= 0) {
                        layoutParams.topMargin = clickableBottom;
                    }
                    view.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
        }

        try {
            refreshBounds();
        } catch (Exception e) {
        }
    }

    public final void refreshBounds(){
        try {
            View shownTarget = AdUtils.getViewExposureState(targetRef.get());
            // If no exposed view is found, visibleRect keeps its previous values and the sizes
            // below are recomputed from them.
            if (shownTarget != null) {
                shownTarget.getGlobalVisibleRect(visibleRect);
            }
            // abs keeps both sizes non-negative whatever order the rectangle's edges are in.
            boundsHeight = Math.abs(visibleRect.bottom - visibleRect.top);
            boundsWidth = Math.abs(visibleRect.left - visibleRect.right);

            onBoundsChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Returns 30 dp in pixels, for example 82 px at density 2.75, and falls back to 90 px when
     * there is no activity.
     */
    public final int getSize() {
        int px30;
        if (getActivity() != null) {
            px30 = (int) (30 * getActivity().getResources().getDisplayMetrics().density);
        } else {
            px30 = 90;
        }
        return px30;
    }

    @Override
    public View createCloseView(ViewGroup container) {
        Context context = container.getContext();
        ImageView closeView = new ImageView(context);
        int size = getSize();

        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        Bitmap bitmap = AdUtils.decodeBase64Bitmap("iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAMAAACdt4HsAAAAbFBMVEUAAAAAAAD////p6eknJyf/\n//8MDAz///////8REREbGxs9PT11dXWlpaX39/f///////////////9qamoZGRksLCxQUFBkZGSL\ni4u/v7/Z2dny8vL///////////////////////////////8d9apUAAAAI3RSTlOAAE3qikd6JQV3\nc2hbVE5AKx4RoYZtY15YUVBORD48MhoKNpZmpn4AAAHhSURBVFjDpZfbloIwDEXPVFsoFwW830H/\n/x+HRMYRIQIr54EHl2eTNiVN8CMoLIPb5WyNsefLLShD6X/9gCJbmg8ts2IsIAwad4cRhIMAslsj\nyhLiOyB/2Q/JduMd4PxmmxxeiPwroLoa1iKNHVpycbowrGslAwr7tCcOPXLJE2ELCZAb1t5DkN8b\nVt4PyAwpjfBFUWpIWR/gbkg7DGhnSPcugN9/ijGo+NSKAe/rP0YYoejI+9AGFOz3GCXPhOIdUFmK\nP8JIRbQKW70B+PzEGK2YT9Q/IBf2fyAX+R8gtJR/TFJKiwgbQEC4CJMUkScgQBPAHhO1b0LAM4CF\nx0T5BYXAAKo/CVpardHReoWWEqpRBCgoANf2P2ZzfGg+e7QJjkIoakDWTcF6RoRP/2zdTURWA5Y9\nZ2hOBPGHRjGvASHlw0EiyH44coYoqX4CEkH2A1RpSwScA5kg+zkPAW71cwuZIPuxra03XOrnBjJB\n9mNTWy84108PmSD74WvrGZaTIBNkP6fBgnIByATZD/aqAeolqDdRnUb1QVIfZfXHpP6ctQVFXdLU\nRVVb1tUXi/pq016u6utd22BoWxx1k6Vt87SNprbVVTfb+nZfP3DoRx790KUf+/SDp3701Q/f6vH/\nFzOPJ4ULw0zxAAAAAElFTkSuQmCC\n");
        // If decoding fails, the ImageView is still sized and returned, just without an image.
        if (bitmap != null) {
            closeView.setImageBitmap(bitmap);
        }

        closeView.setLayoutParams(layoutParams);
        return closeView;
    }

    @Override
    public int getInitialDelay() {
        return 9500;
    }

    @Override
    public int getDisplayDuration() {
        return  5200;
    }
}
