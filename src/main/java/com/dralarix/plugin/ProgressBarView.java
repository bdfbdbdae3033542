package com.dralarix.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Thin loading bar under the title bar; progress (0-100) is the filled share of the width.
 */
public class ProgressBarView extends View {
    public int progress;
    public Paint paint;

    public ProgressBarView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.parseColor("#3388ff"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
