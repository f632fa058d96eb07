/*
 * A text view that applies an asset typeface, hands its foreground to a ForegroundLayoutDelegate
 * and can underline its whole text. While mUnderlined is set, every text passed to setText is
 * wrapped in a SpannableString carrying a fresh UnderlineSpan from the first to the last
 * character. Turning underlining off strips the latest such span and sets the text again. For
 * foreground and font handling, the superclass step runs first and then the delegate.
 */
package com.gardenor.util.view.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardenor.util.R;
import com.gardenor.util.view.ForegroundLayoutDelegate;

public class FontTextView extends AppCompatTextView {

  // Delegate to draw the foreground
  private ForegroundLayoutDelegate mForegroundLayoutDelegate;

  /**
   * Holds the span added by the latest wrapping, which is the one removed when underlining is
   * turned off.
   */
  private UnderlineSpan mUnderlineSpan;
  private boolean mUnderlined;
  public boolean isUnderlined() {
    return mUnderlined;
  }
  /**
   * Turning underlining on re-sets the current text so the setText override wraps it. Turning it
   * off copies the text without mUnderlineSpan and re-sets it, so the text passes through
   * unwrapped. Setting the same value does nothing.
   */
  public void setUnderlined(boolean underlined) {
    if (mUnderlined != underlined) {
      mUnderlined = underlined;

      CharSequence currentText = getText();
      if (!mUnderlined) {
        currentText = getClearedUnderlineSpan(currentText);
      }
      setText(currentText);
    }
  }

  public FontTextView(Context context) {
    super(context);
    init(null, 0);
  }

  public FontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public FontTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init(AttributeSet attrs, final int defStyle) {
    // Foreground
    getForegroundDelegate().init(attrs, defStyle);

    // Font
    FontDelegate.init(this, attrs, defStyle);

    // Underline. Load attributes
    final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
    mUnderlined = a.getBoolean(R.styleable.FontTextView_underlined, false);
    a.recycle();

    // The superclass constructor set any XML text while mUnderlined was still false, so that text
    // was left unwrapped. Setting it again here applies the underline.
    if (mUnderlined && getText() != null) {
      setText(getText());
    }
  }

  private Spannable getUnderlinedTextSpan(CharSequence text) {
    Spannable textSpan = new SpannableString(text);
    mUnderlineSpan = new UnderlineSpan();
    // For "Hello" the span covers indices 0 to 5; an empty text gets a zero-length span.
    textSpan.setSpan(mUnderlineSpan, 0, textSpan.length(), 0);
    return textSpan;
  }

  /**
   * Lazy, so that overrides called from the superclass constructor before the field is set still
   * get a delegate; the synchronized getter makes only one.
   */
  private synchronized ForegroundLayoutDelegate getForegroundDelegate() {
    if (mForegroundLayoutDelegate == null) {
      mForegroundLayoutDelegate = new ForegroundLayoutDelegate(this, new ForegroundLayoutDelegate.ToSuperRouter() {

        @Override
        public void setForeground(Drawable d) {
          FontTextView.super.setForeground(d);
        }

        @Override
        public void setForegroundGravity(int gravity) {
          FontTextView.super.setForegroundGravity(gravity);
        }
      });
    }
    return mForegroundLayoutDelegate;
  }

  @Override
  public void setForeground(Drawable d) {
    getForegroundDelegate().setForeground(d);
  }

  @Override
  public void setForegroundGravity(int foregroundGravity) {
    getForegroundDelegate().setForegroundGravity(foregroundGravity);
  }

  @Override
  protected boolean verifyDrawable(@NonNull Drawable who) {
    return getForegroundDelegate().verifyDrawable(super.verifyDrawable(who), who);
  }

  @Override
  public void jumpDrawablesToCurrentState() {
    super.jumpDrawablesToCurrentState();

    getForegroundDelegate().jumpDrawablesToCurrentState();
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();

    getForegroundDelegate().drawableStateChanged();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    getForegroundDelegate().onLayout(changed);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    getForegroundDelegate().onSizeChanged();
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);

    getForegroundDelegate().draw(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Let the foreground delegate see the event, the view still handles it
    getForegroundDelegate().onTouchEvent(event);

    return super.onTouchEvent(event);
  }

  public void setCustomTypeface(String assetFonZtPath) {
    FontDelegate.setTypefaceFromAssets(this, assetFonZtPath);
  }

  @Override
  public Parcelable onSaveInstanceState() {
    return FontDelegate.onSaveInstanceState(super.onSaveInstanceState());
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    // While underlining is on, each call makes a new span and replaces mUnderlineSpan; null text
    // is passed through as is.
    super.setText(mUnderlined && text != null ? getUnderlinedTextSpan(text) : text, type);
  }

  private Spannable getClearedUnderlineSpan(final CharSequence text) {
    Spannable textSpan = new SpannableString(text);
    // Only the latest span is removed; underline spans that arrived with the text some other way
    // stay.
    textSpan.removeSpan(mUnderlineSpan);
    return textSpan;
  }
}
