/*
 * A touch-editable 0–5 rating in half steps, drawn as two stacked star images. The foreground
 * image has its frame cut to note/COUNT_STARS of its width. setNoteUI stores the note and updates
 * the cut, and setNote also notifies the listener. onTouch turns the touch position into a
 * half-step note while the finger is down or moving, and notifies on release.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galbelix.home.R;

public class StarRatingView extends RelativeLayout implements View.OnTouchListener {

    // Set number of stars here
    public static final int COUNT_STARS = 5;

    private NoteChangeListener listener;
    private ImageView foreground;
    private ImageView background;
    /**
     * The fraction of the foreground's right edge that is kept; setNoteUI recomputes it as note /
     * COUNT_STARS.
     */
    private double ratioToCrop = 1;
    private ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private double note = -1;
    /**
     * The usable touch width is measured on the first touch and then kept, so later size changes
     * are not picked up.
     */
    private int width = 0;

    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusableInTouchMode(true);
        setOnTouchListener(this);
        background = new ImageView(context);
        background.setLayoutParams(params);
        addView(background);
        // A new view shows a 0 note without notifying anyone, so getNote returns 0 and isNoteGiven
        // returns false.
        setNoteUI(0);
    }

    /**
     * The listener is notified even when the note is unchanged.
     */
    public void setNote(double note) {
        setNoteUI(note);
        notifyNote();
    }

    /**
     * Any non-zero note counts as given; touches never produce 0 because their minimum is 0.5.
     */
    public boolean isNoteGiven() {
        return getNote() != 0;
    }

    protected void setNoteUI(double note) {
        // Without a listener, a changed note replaces the foreground view. With a listener, or
        // with the same note, the existing one is re-laid out so that setFrame applies the new
        // ratio.
        if (this.note != note && listener == null && foreground != null) {
            removeView(foreground);
            foreground = null;
        }
        this.note = note;
        ratioToCrop = note / COUNT_STARS;
        background.setImageResource(R.drawable.stars_note_yellow_off);
        if(foreground == null) {
            foreground = new ImageView(getContext()) {
                @Override
                protected boolean setFrame(int left, int top, int right, int bottom) {
                    // The right edge is scaled: a right edge of 200 with note 3.5 gives a ratio of
                    // 0.7 and keeps 140.
                    return super.setFrame(left, top, (int) (right * ratioToCrop), bottom);
                }
            };
            // MATRIX draws the stars unscaled from the top-left, so cutting the frame hides the
            // right part instead of squeezing the image.
            foreground.setScaleType(ImageView.ScaleType.MATRIX);
            foreground.setImageResource(R.drawable.stars_note_yellow_on);
            foreground.setLayoutParams(params);
            addView(foreground);
        } else {
            foreground.invalidate();
            foreground.requestLayout();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            if(width == 0) {
                width = getWidth() - (int)getResources().getDimension(R.dimen.medium_generic_space);
            }
            double x = event.getX();
            double step = width;
            // With a width of 300 and x = 130: 130/300×5 ≈ 2.17, doubled ≈ 4.33, rounded to 4,
            // halved to 2.0. x ≤ 0 gives 0.5, and x past the width is capped at 5.
            double notRoundedNote = x / step * COUNT_STARS;
            notRoundedNote = Math.min(COUNT_STARS, notRoundedNote);
            // round note
            // 0.5 -> 1 -> 1.5 -> 2 -> 2.5 -> 3 -> 3.5 -> 4 -> 4.5 -> 5
            notRoundedNote *= 2;
            notRoundedNote = Math.max(0.5, Math.round(notRoundedNote) / 2.0);
            // Returns true when the note changes or on ACTION_DOWN; the listener hears of it only on ACTION_UP.
            if (notRoundedNote != note) {
                setNoteUI(notRoundedNote);
                return true;
            }
            return event.getAction() == MotionEvent.ACTION_DOWN;
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            // On release, the listener receives the note left by the last move. Any other action,
            // such as a cancel, returns false without notifying.
            notifyNote();
        }
        return false;
    }

    public void notifyNote() {
        if(listener != null) {
            listener.onNoteChanged(note);
        }
    }

    public void setOnNoteChangedListener(NoteChangeListener listener) {
        this.listener = listener;
    }

    public double getNote() {
        return note;
    }

    public interface NoteChangeListener {
        void onNoteChanged(double note);
    }
}
