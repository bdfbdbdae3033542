package com.dralarix.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CloseIconView extends View {
    public int closeSize;
    public int strokeColor;
    public Paint paint;

    public CloseIconView(Context context) {
        super(context, null, 0);

        this.strokeColor = Color.BLACK;
        this.closeSize = 60;
        this.paint = new Paint();
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();

        paint.setColor(strokeColor);
        paint.setStrokeWidth(closeSize >> 5);

        int size = closeSize >> 1;
        canvas.rotate(45, size, size);

        size = size >> 1;
        canvas.drawLine(size, (closeSize >> 1), closeSize - size, (closeSize >> 1), paint);
        canvas.drawLine((closeSize >> 1), size, (closeSize >> 1), closeSize - size, paint);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setFillColor(int fillColor) {

    }

    public void setCloseSize(int size) {
        this.closeSize = size;
    }
}
