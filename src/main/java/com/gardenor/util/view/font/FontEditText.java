/*
 * An edit text that can use a typeface from app assets and whose foreground is managed by a
 * ForegroundLayoutDelegate. Construction goes through init, where the delegate is set up before
 * the XML font attribute is applied. The overridden foreground setters and drawable-state, layout,
 * size, draw and touch hooks keep the superclass behaviour and then forward the same call to the
 * delegate.
 */
package com.gardenor.util.view.font;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.gardenor.util.view.ForegroundLayoutDelegate;

public class FontEditText extends AppCompatEditText {

  // Delegate to draw the foreground
  private ForegroundLayoutDelegate mForegroundLayoutDelegate;

  public FontEditText(Context context) {
    super(context);
    init(null, 0);
  }

  /**
   * Any customTypeface attribute in attrs is applied in init, after the superclass constructor has
   * finished.
   */
  public FontEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public FontEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init(AttributeSet attrs, final int defStyle) {
    // Foreground
    getForegroundDelegate().init(attrs, defStyle);

    // Font
    FontDelegate.init(this, attrs, defStyle);
  }

  /**
   * Lazy creation matters here: while the superclass constructor runs, this class's field is still
   * null, and any override it calls comes through this method. No field initializer runs later to
   * discard such a delegate, and synchronizing on the view prevents a second one.
   */
  private synchronized ForegroundLayoutDelegate getForegroundDelegate() {
    if (mForegroundLayoutDelegate == null) {
      // The router's calls go straight to the superclass, bypassing the overrides that forward to
      // the delegate.
      mForegroundLayoutDelegate = new ForegroundLayoutDelegate(this, new ForegroundLayoutDelegate.ToSuperRouter() {

        @Override
        public void setForeground(Drawable d) {
          FontEditText.super.setForeground(d);
        }

        @Override
        public void setForegroundGravity(int gravity) {
          FontEditText.super.setForegroundGravity(gravity);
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

    // The delegate gets only the changed flag; it learns of new sizes separately through
    // onSizeChanged.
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

    // The delegate's return value is ignored.
    return super.onTouchEvent(event);
  }

  public void setCustomTypeface(String assetFonZtPath) {
    FontDelegate.setTypefaceFromAssets(this, assetFonZtPath);
  }

  @Override
  public Parcelable onSaveInstanceState() {
    return FontDelegate.onSaveInstanceState(super.onSaveInstanceState());
  }
}
