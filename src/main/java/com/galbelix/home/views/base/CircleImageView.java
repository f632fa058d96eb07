/*
 * Overrides RoundedImageView's shape and ring drawing with circles centred in the canvas, with a
 * diameter equal to the smaller side.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Image cut to a circle, with an optional ring ({@link #showStroke(boolean)}), e.g. a profile picture.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawImageShape(Canvas canvas, Paint paint) {
        // A non-square canvas gets a circle sized to its smaller side. For example, 200x100 draws
        // radius 50 at (100, 50).
        float radius = Math.min(canvas.getWidth(), canvas.getHeight()) / 2f;
        canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, radius, paint);
    }

    @Override
    protected void drawStroke(Canvas canvas, Paint strokePaint) {
        // Inset by half the stroke width so the ring stays inside the canvas.
        float radius = Math.min(canvas.getWidth(), canvas.getHeight()) / 2f - mStrokeWidth / 2f;
        // With a 100x100 canvas and a stroke of 4, the radius is 48, so the ring covers 46 to 50
        // from the centre.
        canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, radius, strokePaint);
    }
}
