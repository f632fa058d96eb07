/*
 * Draws a numeric note as centered text over a round, colored badge. The value is scaled by ten
 * into an index from 0 to 100. That index picks colors from stepped tables, in steps of five, held
 * by one of three shared NoteGraphics styles. The RATE style also draws a clockwise arc
 * proportional to the index, and PREDICTION overlays a striped bitmap. A value that is not defined
 * switches to a gray style showing "?". Any change to value or type goes through updateView, which
 * reselects colors and text; onDraw then paints the badge underneath the text.
 */
package com.galbelix.home.fragments.fiche.serie.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.galbelix.home.R;
import com.galbelix.home.views.base.NoteViewInterface;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class MPNoteView extends TextView implements NoteViewInterface {

    private static final String LOG_TAG = MPNoteView.class.getCanonicalName();
    /**
     * Text shown whenever isNoteDefined is false.
     */
    private static final String UNDEFINED_NOTE_VALUE = "?";
    /**
     * At least one integer digit and at most one decimal, with no trailing zero: 7.0 formats as
     * "7", 3.46 as "3.5".
     */
    private static final String DECIMAL_VALUE_PATTERN = "#0.#";

    // Ratio of inner circle border
    public static final float RATIO_BORDER = 0.05f;
    // Ratio of circle
    public static final float ARC_RATIO = 0.125f;

    /**
     * Mapped from an integer XML attribute through its index.
     */
    public enum Type {
        RATE(0), PREDICTION(1);

        public int getIndex() {
            return index;
        }

        int index;

        Type(int i) {
            index = i;
        }

        private static Map<Integer, Type> sTypes = new HashMap<Integer, Type>();

        static {
            for (Type type : Type.values()) {
                sTypes.put(type.index, type);
            }
        }

        public static Type getType(int index) {
            // Any unknown index falls back to the first constant, RATE.
            return sTypes.containsKey(index) ? sTypes.get(index) : Type.values()[0];
        }
    }

    /**
     * Uses the default color tables; draws the arc but no stripes.
     */
    private static NoteGraphics sRates = new NoteGraphics() {
        @Override
        protected boolean hasArc() {
            return true;
        }

        @Override
        public boolean hasStripes() {
            return false;
        }
    };

    /**
     * Default color tables with stripes and no arc.
     */
    private static NoteGraphics sPredictions = new NoteGraphics() {
        @Override
        protected boolean hasArc() {
            return false;
        }

        @Override
        public boolean hasStripes() {
            return true;
        }
    };

    /**
     * Each table has a single entry at key 0, so every index resolves to the same gray colors.
     */
    private static NoteGraphics sUndefinedStyle = new NoteGraphics() {
        
        @Override
        public boolean hasStripes() {
            return false;
        }
        
        @Override
        protected boolean hasArc() {
            return false;
        }
        
        @Override
        protected void fillArcColors(SparseArray<Integer> arc) {
            arc.append(0, R.color.mp_gray);
        }
        
        @Override
        protected void fillBorderColors(SparseArray<Integer> borders) {
            borders.append(0, R.color.mp_gray);
        }
        
        @Override
        protected void fillBackgroundColors(SparseArray<Integer> backgrounds) {
            backgrounds.append(0, R.color.mp_dark_gray);
        }
    };

    /**
     * Holds this view's current style and selected colors between updateView and onDraw.
     */
    private NoteBackgroundDrawer mBackgroundDrawer;

    private Float mValue = 0f;
    private Type mType = Type.RATE;
    private boolean mDisplayZero = false; // By default hide 0.0 values


    public MPNoteView(Context context) {
        super(context);
        init(null);
    }

    public MPNoteView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MPNoteView(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MPNoteView(Context context, final AttributeSet attrs, final int defStyleAttr,
            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Attributes are read before updateView so the first render already reflects the XML value and
     * type.
     */
    protected void init(@Nullable final AttributeSet attrs) {
        mBackgroundDrawer = new NoteBackgroundDrawer();
        setExtraAttrs(attrs);
        setGravity(Gravity.CENTER);
        TextViewCompat.setTextAppearance(this, R.style.MPRateValueText);
        updateView();
    }

    private void setExtraAttrs(@Nullable final AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MPRateAttrs);
            // Indexes within the MPRateAttrs styleable: 2 = value, 1 = type, 0 = zero display
            mValue = ta.getFloat(2, 0);
            // Raw index 1 of the styleable; values that are not 0 or 1 become RATE.
            mType = Type.getType(ta.getInteger(1, 0));
            mDisplayZero = ta.getBoolean(0, false);
            ta.recycle();
        }
    }

    public void setType(Type type) {
        mType = type;
        updateView();
    }

    /**
     * Unlike setType, this does not refresh the view; the new rule applies on the next setNote or
     * setType.
     */
    public void setZeroDisplay(boolean hasZeroDisplay) {
        mDisplayZero = hasZeroDisplay;
    }

    private boolean isNoteDefined() {
        // Negative values are never defined; zero counts only when mDisplayZero is set.
        return (mDisplayZero) ? mValue >= 0 : mValue > 0;
    }

    @ColorRes
    public int getMainColor() {
        // Returns a color resource id, not a resolved color, as chosen by the last setSelected.
        return mBackgroundDrawer.mArcColor;
    }

    private void updateView() {
        if (isNoteDefined()) {
            // Truncates rather than rounds: 7.46 gives 74.6 and then index 74.
            int value = Float.valueOf(mValue * 10).intValue();
            mBackgroundDrawer.setGraphics(getGraphicsByType(mType));
            mBackgroundDrawer.setSelected(value);

            // Formatting
            DecimalFormat df = new DecimalFormat(DECIMAL_VALUE_PATTERN);
            String regularText = df.format(mValue);
            // DecimalFormat uses the default locale's symbols, so the separator may be a comma,
            // which is why both characters are searched.
            int decimalPos = regularText.indexOf(".");

            if (decimalPos <= -1) {
                decimalPos = regularText.indexOf(",");
            }

            if (decimalPos > -1) {
                SpannableString ss = new SpannableString(regularText);
                // Shrinks everything from the separator to the end to half size: in "7.5", the
                // ".5" is drawn smaller.
                ss.setSpan(new RelativeSizeSpan(0.5f), decimalPos, regularText.length(), 0);
                setText(ss);
            } else {
                setText(regularText);
            }
        } else {
            applyUndefinedStyle();
        }

        // The background depends on drawer state rather than on the text, so a redraw is requested
        // explicitly.
        invalidate();
    }

    private NoteGraphics getGraphicsByType(Type type) {
        NoteGraphics graphics = null;
        switch (type) {
            case RATE:
                graphics = sRates;
                break;
            case PREDICTION:
                graphics = sPredictions;
                break;
            default:
                graphics = sRates;
        }
        return graphics;
    }

    /**
     * Applies style when no rate.
     */
    private void applyUndefinedStyle() {
        // The graphics must be set before setSelected, because setSelected reads the color tables
        // of the current graphics.
        mBackgroundDrawer.setGraphics(sUndefinedStyle);
        mBackgroundDrawer.setSelected(0);
        setText(UNDEFINED_NOTE_VALUE);
    }

    @Override
    public void setNote(final double note) {
        setNote(note, VISIBLE);
    }

    @Override
    public void setNote(final double rate, int visibility) {
        // The visibility argument only applies to an exact zero; any other rate forces the view
        // visible.
        if (rate == 0) {
            setVisibility(visibility);
        } else {
            setVisibility(VISIBLE);
        }

        mValue = ((Double) rate).floatValue();
        updateView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn before the TextView draws its text, so the text stays on top.
        mBackgroundDrawer.drawUpon(this, canvas);
        super.onDraw(canvas);
    }

    @Override
    public View getView() {
        return this;
    }

    // Tech classes
    private static class NoteBackgroundDrawer {

        /**
         * setGraphics must precede setSelected, and both must run before the first draw; init
         * guarantees this through updateView.
         */
        private NoteGraphics mGraphics;
        private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mIndex;
        private int mBorderColor;
        private int mArcColor;
        private int mBackgroundColor;

        /**
         * Set graphics
         */
        public void setGraphics(NoteGraphics graphics) {
            mGraphics = graphics;
        }

        /**
         * Select
         *
         * @param index Index from 100 to 0
         */
        public void setSelected(int index) {
            mIndex = index;
            // Stores resource ids only; they are turned into colors at draw time against the
            // view's context.
            mArcColor = getSelectedResource(mGraphics.getArcColors(), index);
            mBackgroundColor = getSelectedResource(mGraphics.getBackgroundColors(), index);
            mBorderColor = getSelectedResource(mGraphics.getBorderColors(), index);
        }

        // Closest match retrieval
        public int getSelectedResource(SparseArray<Integer> stylesMap, int index) {
            // Starts from the first entry, then walks the keys in ascending order while index is
            // at least the key and the slot is not the last one. For the arc table (keys 5 to 100)
            // with index 74, it stops at key 70; with index 3, it keeps the key 5 entry. A table
            // with one entry returns that entry for any index.
            int currentResId = stylesMap.get(stylesMap.keyAt(0));
            for (int i = 0; index >= stylesMap.keyAt(i) && i < stylesMap.size() - 1; i++) {
                currentResId = stylesMap.valueAt(i);
            }
            return currentResId;
        }

        public void drawUpon(View view, Canvas canvas) {
            Context context = view.getContext();
            int width = view.getWidth();
            int height = view.getHeight();
            int cx, cy;

            cx = width / 2;
            cy = height / 2;

            // Colors are resolved on every draw, so they follow the view's current context and
            // resources.
            mBorderPaint.setColor(ContextCompat.getColor(context, mBorderColor));
            mArcPaint.setColor(ContextCompat.getColor(context, mArcColor));
            mBackgroundPaint.setColor(ContextCompat.getColor(context, mBackgroundColor));

            // Border circle
            canvas.drawCircle(cx, cy, Math.min(height, width) / 2 - RATIO_BORDER * width,
                    mBorderPaint);

            if (mGraphics.hasArc()) {
                // Integer math: index 74 gives 74*360/100 = 266 degrees. The sweep starts at 270,
                // the top of the circle, and runs clockwise as a filled wedge over the full view
                // bounds.
                int angle = (int) (mIndex * 360 / 100);
                // Main arc
                canvas.drawArc(new RectF(0, 0, width, height), 270, angle, true, mArcPaint);
            }

            // Top circle
            float topCircleRadius = ARC_RATIO * width;
            // For a 100 by 100 view, the border circle has radius 50 - 5 = 45 and this inner
            // circle 50 - 12.5 = 37.5. The inner circle covers the center, so only a ring of arc
            // and border stays visible around the text.
            canvas.drawCircle(cx, cy,
                    Math.min(height, width) / 2 - topCircleRadius, mBackgroundPaint);


            if (mGraphics.hasStripes()) {
                // Decoded from resources on each draw and stretched into the box inset by
                // topCircleRadius on every side.
                Bitmap mBackgroundStripesBitmap = BitmapFactory.decodeResource(
                        view.getContext().getResources(), R.drawable.img_background_forecast);

                // Background
                canvas.drawBitmap(mBackgroundStripesBitmap, null,
                        new RectF(topCircleRadius, topCircleRadius,
                                width - topCircleRadius, height - topCircleRadius), null);
            }

        }
    }

    /**
     * Three color tables keyed by index, in ascending key order; subclasses replace a table by
     * overriding its fill method and choose whether arc and stripes are drawn.
     */
    private static abstract class NoteGraphics {

        /**
         * fill runs inside the base constructor, so subclass overrides of the fill methods must
         * not depend on their own instance fields.
         */
        public NoteGraphics() {
            fill();
        }

        /**
         * Field initializers run before the constructor body, so these arrays already exist when
         * fill() is called.
         */
        private SparseArray<Integer> mArcColors = new SparseArray<Integer>();
        private SparseArray<Integer> mBackgroundColors = new SparseArray<Integer>();
        private SparseArray<Integer> mBorderColors = new SparseArray<Integer>();

        public SparseArray<Integer> getArcColors() {
            return mArcColors;
        }

        public SparseArray<Integer> getBackgroundColors() {
            return mBackgroundColors;
        }

        public SparseArray<Integer> getBorderColors() {
            return mBorderColors;
        }

        protected abstract boolean hasArc();

        public abstract boolean hasStripes();

        public void fill() {
            fillArcColors(mArcColors);
            fillBackgroundColors(mBackgroundColors);
            fillBorderColors(mBorderColors);
        }

        protected void fillArcColors(SparseArray<Integer> arc) {
            // The arc table has no entry at 0, so indices below 5 take the first entry through the
            // lookup's fallback.
            arc.append(5, R.color.color_rating_arc_5);
            arc.append(10, R.color.color_rating_arc_10);
            arc.append(15, R.color.color_rating_arc_15);
            arc.append(20, R.color.color_rating_arc_20);
            arc.append(25, R.color.color_rating_arc_25);
            arc.append(30, R.color.color_rating_arc_30);
            arc.append(35, R.color.color_rating_arc_35);
            arc.append(40, R.color.color_rating_arc_40);
            arc.append(45, R.color.color_rating_arc_45);
            arc.append(50, R.color.color_rating_arc_50);
            arc.append(55, R.color.color_rating_arc_55);
            arc.append(60, R.color.color_rating_arc_60);
            arc.append(65, R.color.color_rating_arc_65);
            arc.append(70, R.color.color_rating_arc_70);
            arc.append(75, R.color.color_rating_arc_75);
            arc.append(80, R.color.color_rating_arc_80);
            arc.append(85, R.color.color_rating_arc_85);
            arc.append(90, R.color.color_rating_arc_90);
            arc.append(95, R.color.color_rating_arc_95);
            arc.append(100, R.color.color_rating_arc_100);
        }

        protected void fillBackgroundColors(SparseArray<Integer> backgrounds) {
            // Keys run from 0 to 100 in steps of five, matching the index range produced by
            // updateView.
            backgrounds.append(0, R.color.color_rating_background_0);
            backgrounds.append(5, R.color.color_rating_background_5);
            backgrounds.append(10, R.color.color_rating_background_10);
            backgrounds.append(15, R.color.color_rating_background_15);
            backgrounds.append(20, R.color.color_rating_background_20);
            backgrounds.append(25, R.color.color_rating_background_25);
            backgrounds.append(30, R.color.color_rating_background_30);
            backgrounds.append(35, R.color.color_rating_background_35);
            backgrounds.append(40, R.color.color_rating_background_40);
            backgrounds.append(45, R.color.color_rating_background_45);
            backgrounds.append(50, R.color.color_rating_background_50);
            backgrounds.append(55, R.color.color_rating_background_55);
            backgrounds.append(60, R.color.color_rating_background_60);
            backgrounds.append(65, R.color.color_rating_background_65);
            backgrounds.append(70, R.color.color_rating_background_70);
            backgrounds.append(75, R.color.color_rating_background_75);
            backgrounds.append(80, R.color.color_rating_background_80);
            backgrounds.append(85, R.color.color_rating_background_85);
            backgrounds.append(90, R.color.color_rating_background_90);
            backgrounds.append(95, R.color.color_rating_background_95);
            backgrounds.append(100, R.color.color_rating_background_100);
        }

        protected void fillBorderColors(SparseArray<Integer> borders) {
            // Same key layout as the background table, so both pick the same step for a given
            // index.
            borders.append(0, R.color.color_rating_border_0);
            borders.append(5, R.color.color_rating_border_5);
            borders.append(10, R.color.color_rating_border_10);
            borders.append(15, R.color.color_rating_border_15);
            borders.append(20, R.color.color_rating_border_20);
            borders.append(25, R.color.color_rating_border_25);
            borders.append(30, R.color.color_rating_border_30);
            borders.append(35, R.color.color_rating_border_35);
            borders.append(40, R.color.color_rating_border_40);
            borders.append(45, R.color.color_rating_border_45);
            borders.append(50, R.color.color_rating_border_50);
            borders.append(55, R.color.color_rating_border_55);
            borders.append(60, R.color.color_rating_border_60);
            borders.append(65, R.color.color_rating_border_65);
            borders.append(70, R.color.color_rating_border_70);
            borders.append(75, R.color.color_rating_border_75);
            borders.append(80, R.color.color_rating_border_80);
            borders.append(85, R.color.color_rating_border_85);
            borders.append(90, R.color.color_rating_border_90);
            borders.append(95, R.color.color_rating_border_95);
            borders.append(100, R.color.color_rating_border_100);
        }
    }

}
