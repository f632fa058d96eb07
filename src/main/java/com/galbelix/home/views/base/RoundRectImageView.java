/*
 * A RoundedImageView that masks the image to a rectangle with 15-pixel corner radii and draws its
 * stroke along the same rounded outline.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RoundRectImageView extends RoundedImageView {

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawImageShape(Canvas canvas, Paint paint) {
        // The shape fills the whole canvas, which is the square output bitmap with mDiameter
        // pixels per side.
        RectF rect = new RectF(0,0,canvas.getWidth(),canvas.getHeight());
        canvas.drawRoundRect(rect,15,15,paint);
    }

    @Override
    protected void drawStroke(Canvas canvas, Paint strokePaint) {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        // A stroke is centred on its path, so the rectangle is inset by half the width to keep the
        // whole stroke inside the bitmap. A width of 4 gives an inset of 2; integer division makes
        // a width of 5 give an inset of 2 as well.
        RectF rectStroke = new RectF(mStrokeWidth/2,mStrokeWidth/2,canvasWidth-mStrokeWidth/2,canvasHeight-mStrokeWidth/2);
        canvas.drawRoundRect(rectStroke,15,15,strokePaint);
    }
}
