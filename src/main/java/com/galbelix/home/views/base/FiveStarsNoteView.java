/*
 * Draws five stars built once per size into a single Path. All of them are painted in the off
 * color, then the same path is repainted in the on color, clipped to a width proportional to the
 * note. setNote clamps the note and sets visibility. onMeasure asks for five squares of a fixed dp
 * size, and onSizeChanged recomputes the star size and path.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a note out of 5 as five drawn stars, the first note/5 of the row filled (half stars
 * included). A note of 0 or less means no note.
 */
public class FiveStarsNoteView extends View implements NoteViewInterface {

    public static final int COUNT_STARS = 5;
    private static final int COLOR_ON = 0xFFFFC107;
    private static final int COLOR_OFF = 0xFFE0E0E0;
    private static final int DEFAULT_STAR_SIZE_DP = 14;

    private final Paint mOnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStars = new Path();
    private float mStarSize;
    /**
     * Always within 0 to 5 after setNote.
     */
    private double mNote = 0;

    public FiveStarsNoteView(Context context) {
        this(context, null);
    }

    public FiveStarsNoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveStarsNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOnPaint.setColor(COLOR_ON);
        mOffPaint.setColor(COLOR_OFF);
    }

    @Override
    public void setNote(double note, int visibility) {
        // Clamped, so 7 becomes 5 and -2 becomes 0.
        mNote = Math.max(0, Math.min(COUNT_STARS, note));
        // Tested on the raw note: any positive note makes the view visible, otherwise the given
        // visibility is used.
        setVisibility(note > 0 ? VISIBLE : visibility);
        invalidate();
    }

    @Override
    public void setNote(double note) {
        // INVISIBLE keeps the view's space in the layout when there is no note.
        setNote(note, INVISIBLE);
    }

    public double getNote() {
        return mNote;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 each star gets 28 px, so the view asks for 140 px plus padding by 28 px
        // plus padding. resolveSize then applies the parent's constraints.
        int size = (int) (DEFAULT_STAR_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(size * COUNT_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        // Star size is the cell width or the height, whichever is smaller, so stars stay whole.
        // For example, 140x28 of content gives 28.
        mStarSize = Math.max(0, Math.min(height, width / (float) COUNT_STARS));
        mStars.reset();
        for (int i = 0; i < COUNT_STARS; i++) {
            // Each star sits in the middle of its cell, vertically centred. With size 28 the
            // centres are at 14, 42, 70, 98 and 126 plus the left padding.
            addStar(mStars, getPaddingLeft() + mStarSize * (i + 0.5f), getPaddingTop() + height / 2f, mStarSize / 2f);
        }
    }

    /**
     * Adds a five-pointed star of the given outer radius, pointing up.
     */
    private static void addStar(Path path, float cx, float cy, float radius) {
        float inner = radius * 0.45f;
        for (int i = 0; i < 10; i++) {
            // Ten points are placed every 36 degrees, starting at -90 degrees so the first outer
            // point is straight up. Even indices use the outer radius and odd ones the inner.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mStars, mOffPaint);
        if (mNote > 0) {
            canvas.save();
            // The clip runs from the left edge to the padding plus size times note. For example,
            // note 3.5 with size 28 gives 98 px: three full stars and half of the fourth.
            canvas.clipRect(0, 0, getPaddingLeft() + (float) (mStarSize * mNote), getHeight());
            canvas.drawPath(mStars, mOnPaint);
            canvas.restore();
        }
    }
}
