package com.dralarix.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Round close button. Its drawing assumes a square view, because every size is taken from the
 * width.
 */
public class CloseButtonView
    extends View {

    /** The paint. */
    public Paint paint;

    /** The icon circle color. */
    public int circleColor = 0x88666666;

    /** The icon color. */
    public int lineColor = Color.BLACK;

    public CloseButtonView(Context context) {
        // The paint is created once and its colour and stroke width are reset on every draw.
        super(context, null, 0);
        this.paint = new Paint();
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
    }

    /** Draws a filled circle with a cross rotated by 45 degrees. */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        this.paint.setColor(this.circleColor);
        // The circle is drawn as a filled disc whose radius is half the width. For a 64 px view
        // the radius is 32.
        this.paint.setStrokeWidth((float)(getWidth() / 2));
        canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2),
                (float) (getWidth() / 2), this.paint);
        this.paint.setColor(this.lineColor);
        // The stroke is 1/16 of the width: 4 px for a 64 px view.
        this.paint.setStrokeWidth((float)(getWidth() >> 4));
        // The lines run from a quarter to three quarters of the width through the centre. For
        // 64 px they run from 16 to 48 through 32 and are then rotated 45° to form an X.
        int center = (getWidth() >> 1);
        canvas.rotate(45.0f, (float) center, (float) center);
        int quarter = center >> 1;
        canvas.drawLine((float) quarter, (float) center, (float) (getWidth() - quarter),
                (float) center, this.paint);
        canvas.drawLine((float) center, (float) quarter, (float) center,
                (float) (getWidth() - quarter), this.paint);
    }
}
