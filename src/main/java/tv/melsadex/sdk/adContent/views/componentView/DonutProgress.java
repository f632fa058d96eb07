/*
 * Draws a countdown ring. setProgress records the value and raises max to the largest value seen,
 * and onDraw sweeps an arc clockwise from twelve o'clock over progress/max of the circle, with
 * setText's string centred inside. Both setters invalidate, so each new value is redrawn.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A countdown drawn as a ring that empties, with the remaining seconds in its middle. The first
 * (largest) progress given is the full ring.
 */
public class DonutProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long max;
    private long progress;
    private String text = "";

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.WHITE);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setProgress(long progress) {
        // max only grows: a first value of 5000 is the full ring and a later 2500 draws half of
        // it. A reused view keeps its old max.
        max = Math.max(max, progress);
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke width so that the stroke, centred on the oval's edge, is not
        // clipped at the view bounds.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (max > 0) {
            canvas.drawArc(bounds, -90, 360f * progress / max, false, ringPaint);
        }
        // Lowers the baseline by half the sum of descent and ascent (ascent is negative), which
        // centres the glyphs vertically instead of sitting them on the midline.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
