/*
 * An abstract ImageView that draws its drawable through a shape mask with an optional stroke.
 * onSizeChanged makes a square output bitmap and canvas sized by the view width. onDraw takes a
 * bitmap from the drawable, copies it, and calls getCroppedBitmap. That method paints the subclass
 * shape, composites the image into it with SRC_IN, and adds the stroke; onDraw then scales the
 * result into the view. Subclasses give the shape and stroke through drawImageShape and
 * drawStroke.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.galbelix.home.R;

public abstract class RoundedImageView extends ImageView {

    protected Bitmap mImageBitmap;
    protected Bitmap mMutableBitmap;
    protected Bitmap mOutputBitmap;
    private Bitmap mColorBitmap;

    protected Canvas mCanvas;

    /**
     * This is the default stroke colour; a colour set in the styleable attributes replaces it.
     */
    protected ColorStateList mStrokeColor = ContextCompat.getColorStateList(getContext(),R.color.imageStrokeLight);
    /**
     * Stroke width in pixels, read as an integer attribute; 0 means no stroke is drawn.
     */
    protected int mStrokeWidth;
    protected boolean mShowStroke = false;
    /**
     * Side of the square output, taken from the view width; it is 0 until the first positive size,
     * and onDraw draws nothing while it is 0.
     */
    protected int mDiameter = 0;

    int color = Color.WHITE;
    Rect sourceImageRect;
    Rect roundImageContainer;
    Rect destinationRect;

    /**
     * This constructor skips setAttributes, so the stroke width stays 0 here and showStroke(true)
     * alone draws no stroke.
     */
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Redraws with the new setting; it has an effect only when the stroke width is above 0.
     */
    public void showStroke(boolean showStroke) {
        mShowStroke = showStroke;
        invalidate();
    }

    private void init(AttributeSet attrs) {
        setAttributes(attrs);
    }

    /**
     * Only a stroke colour in the attributes turns the stroke on. A width of 4 with no colour
     * draws nothing until showStroke(true) is called.
     */
    private void setAttributes(AttributeSet attrs){
        TypedArray a = getContext().
                getTheme().
                obtainStyledAttributes(
                        attrs,
                        R.styleable.RoundedImageView,
                        0, 0);

        if (a != null) {
            // index 1: stroke width
            mStrokeWidth = a.getInt(1,0);

            // index 0: stroke color
            if(a.hasValue(0)){
                mStrokeColor = a.getColorStateList(0);
                mShowStroke = true;
            }

            // The TypedArray must not be read after recycle, so both values are taken first.
            a.recycle();
        }
    }

    /**
     * A single Paint is reused on every draw and fully reconfigured in getCroppedBitmap before
     * each stroke.
     */
    final Paint strokePaint = new Paint();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width sets the output size. A 200×100 view gets a 200×200 bitmap, which onDraw
        // then scales into the view's bounds.
        if ( w > 0) {
            mDiameter = w;
            mOutputBitmap = Bitmap.createBitmap(mDiameter, mDiameter, Bitmap.Config.ARGB_8888);
            roundImageContainer = new Rect(0,0,mDiameter,mDiameter);
            mCanvas = new Canvas(mOutputBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if(drawable == null) {return;}
        if(mDiameter == 0) {return;}
        if (drawable instanceof BitmapDrawable) {
            mImageBitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = ((ColorDrawable) drawable);
            color = colorDrawable.getColor();

            // The color bitmap is created once and recoloured on later draws; for other drawable
            // types an earlier bitmap is reused, and with none yet nothing is drawn.
            if(mColorBitmap == null) {
                mColorBitmap = Bitmap.createBitmap(mDiameter, mDiameter, Bitmap.Config.ARGB_8888);
            }

            mColorBitmap.eraseColor(color);
            mImageBitmap = mColorBitmap;
        }
        if (mImageBitmap == null) {return;}




        mMutableBitmap = mImageBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // The source rect covers the whole copy, so any aspect ratio is stretched into the square.
        // A 400×300 image fills mDiameter×mDiameter.
        sourceImageRect = new Rect(0,0,mMutableBitmap.getWidth(),mMutableBitmap.getHeight());
        Bitmap output = getCroppedBitmap();
        Rect sourceOutputRect = new Rect(0,0,output.getWidth(),output.getHeight());
        // The destination rect is computed from the view size on the first draw that reaches here
        // and then kept.
        if (destinationRect == null) {
            destinationRect = new Rect(0,0,getWidth(),getHeight());
        }

        canvas.drawBitmap(output,sourceOutputRect,destinationRect,null);

    }

    /**
     * The shape is drawn first. The image is then drawn with SRC_IN, so it keeps only the pixels
     * the shape covered. The stroke is drawn last with its own paint and no xfermode, so it sits
     * on top.
     */
    protected Bitmap getCroppedBitmap() {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // mCanvas exists here because onDraw returns early while mDiameter is 0, that is, before a
        // positive width was seen.
        drawImageShape(mCanvas, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(mMutableBitmap, sourceImageRect, roundImageContainer, paint);

        if (mStrokeWidth > 0 && mShowStroke) {
            strokePaint.setAntiAlias(true);
            // Only the state list's default colour is used, so colours for pressed or other states
            // have no effect.
            strokePaint.setColor(mStrokeColor.getDefaultColor());
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(mStrokeWidth);
            drawStroke(mCanvas, strokePaint);
        }

        return mOutputBitmap;
    }

    protected abstract void drawImageShape(Canvas canvas, Paint paint);

    protected abstract void drawStroke(Canvas canvas, Paint strokePaint);
}
