/*
 * Draws a circular countdown ring around a centred play icon. init prepares three paints and
 * renders the play drawable once into mPlayIconBitmap. onDraw paints the icon onto the view
 * canvas, then builds an overlay bitmap holding a full background disc, a progress wedge sweeping
 * mAngle degrees clockwise from the top and a cleared inner disc, and draws that overlay on top.
 * Callers drive progress through setAngle, which checks the range and invalidates the view.
 */
package com.gardenor.webediads.player.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import fr.gardenor.android.player.R;

public class AutoPlayButton extends View {

    @DrawableRes
    static private int PLAY_ICON = R.drawable.ic_play_arrow_white_24dp;

    /**
     * Ring width in pixels, three density-independent pixels: on a density of 2.0 it is 6.
     */
    private static final int THICKNESS = (int) (Resources.getSystem().getDisplayMetrics().density * 3);
    private final int SIZE =
            getResources().getDimensionPixelOffset(R.dimen.webediads_player_autoplay_remaining_icon_size);
    private final int INNER_SIZE =
            getResources().getDimensionPixelOffset(R.dimen.webediads_player_autoplay_remaining_icon_inner_size);

    private float mAngle;
    private Paint mProgressPaint;
    private Paint mBackgroundPaint;
    /**
     * Set to CLEAR mode below, so whatever it draws erases pixels of the overlay bitmap instead of
     * painting colour.
     */
    private Paint mCirclePaint;
    private Bitmap mBitmap;
    private Canvas mTempCanvas;
    private Rect mTempRect = new Rect();
    private RectF mTempRectF = new RectF();

    private Paint mDefaultPaint = new Paint();

    private Drawable mPlayIconDrawable;
    private Bitmap mPlayIconBitmap;

    private long mStartTime;

    public AutoPlayButton(Context context) {
        this(context, null);
    }

    public AutoPlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mStartTime = System.currentTimeMillis();
        mProgressPaint = new Paint();
        mProgressPaint.setColor(
                ContextCompat.getColor(getContext(),
                        R.color.webediads_player_auto_play_accent_color));
        mProgressPaint.setAntiAlias(true);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.webediads_player_autoplay_remaining_progress_color));
        mBackgroundPaint.setAntiAlias(true);

        mCirclePaint = new Paint();
        mCirclePaint.setColor(getResources().getColor(android.R.color.transparent));
        mCirclePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCirclePaint.setAntiAlias(true);

        mPlayIconDrawable = ContextCompat.getDrawable(getContext(), PLAY_ICON);
        // The drawable is rasterised once at its intrinsic size, so onDraw only blits the bitmap.
        mPlayIconBitmap = Bitmap.createBitmap(mPlayIconDrawable.getIntrinsicWidth(),
                mPlayIconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(mPlayIconBitmap);
        mPlayIconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        mPlayIconDrawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ring is built in a separate bitmap of the canvas size so the CLEAR paint below only
        // punches a hole in it, leaving the icon already on the view canvas intact.
        mBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        mTempCanvas = new Canvas(mBitmap);

        mTempRect.set(0, 0, SIZE, SIZE);
        mTempRect.offset((getWidth() - SIZE) / 2, (getHeight() - SIZE) / 2);

        // The arc bounds extend 4.5 px past INNER_SIZE on every side; with INNER_SIZE 40 the disc
        // spans 49 px, centred by the offset below.
        mTempRectF.set(-4.5F, -4.5F, INNER_SIZE + 4.5F, INNER_SIZE + 4.5F);
        mTempRectF.offset((getWidth() - INNER_SIZE)/2, (getHeight() - INNER_SIZE)/2);
        // A sweep of -360 covers the full circle, giving the track behind the progress.
        mTempCanvas.drawArc(mTempRectF, -90, -360, true, mBackgroundPaint);

        mTempRectF.set(-4.5F, -4.5F, INNER_SIZE + 4.5F, INNER_SIZE + 4.5F);
        mTempRectF.offset((getWidth() - INNER_SIZE)/2, (getHeight() - INNER_SIZE)/2);
        // Start angle -90 is twelve o'clock and positive sweeps run clockwise, so an mAngle of 90
        // fills the top-right quarter.
        mTempCanvas.drawArc(mTempRectF, -90, mAngle, true, mProgressPaint);

        // Clears the inner circle so only a ring of THICKNESS remains
        mTempRectF.set(THICKNESS - 4.5F, THICKNESS - 4.5F,
                INNER_SIZE + 4.5F - THICKNESS, INNER_SIZE + 4.5F - THICKNESS);
        mTempRectF.offset((getWidth() - INNER_SIZE)/2, (getHeight() - INNER_SIZE)/2);
        mTempCanvas.drawArc(mTempRectF, 0, 360, true, mCirclePaint);

        // The icon goes down first and the overlay second, so the cleared centre of the overlay
        // lets the icon show through.
        canvas.drawBitmap(mPlayIconBitmap, (canvas.getWidth()/2)-(mPlayIconDrawable.getIntrinsicWidth()/2), (canvas.getHeight()/2)-(mPlayIconDrawable.getIntrinsicHeight()/2), mDefaultPaint);
        canvas.drawBitmap(mBitmap, 0, 0, mDefaultPaint);
    }

    public void setAngle(float angle) {
        // Both 0 and 360 are accepted; 180 draws a half ring and 361 throws.
        if (angle > 360 || angle < 0) {
            throw new IllegalArgumentException(String.format("Angle (%f) must be between %d and %d", angle, 0, 360));
        }
        mAngle = angle;
        invalidate();
    }

}
