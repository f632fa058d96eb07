/*
 * A tab icon view made of an image and a text label taken from an inflated layout. setComponents
 * must run first, since it fills imageView, textView and deltaWidth, which the show, hide and
 * resize methods use. enlargeIcon and reduceIcon animate the image size by deltaWidth through
 * ResizeAnimation, which rewrites the image's layout params on each frame.
 */
package com.galbelix.home.views.navbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.galbelix.home.R;

public class NavbarIcon extends FrameLayout {

    protected ImageView imageView;
    protected TextView textView;
    protected int deltaWidth;

    public NavbarIcon(Context context) {
        super(context);
    }

    public NavbarIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavbarIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public NavbarIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setComponents(@DrawableRes int icon, String title){
        setComponents(R.layout.navbar_icon, icon, title);
    }

    /**
     * Inflates the given layout into this frame. That layout must contain views with the ids
     * navbar_icon_img and navbar_icon_text.
     */
    public void setComponents(@LayoutRes int component, @DrawableRes int icon, String title) {
        inflate(getContext(), component, this);

        imageView = (ImageView) findViewById(R.id.navbar_icon_img);
        textView = (TextView) findViewById(R.id.navbar_icon_text);

        imageView.setImageResource(icon);
        textView.setText(title);

        // The resize step equals the common screen padding in pixels and is applied to both width
        // and height.
        deltaWidth = getResources().getDimensionPixelOffset(R.dimen.common_screen_padding);
    }

    public void hideText(){
        textView.setVisibility(GONE);
    }

    public void showText(){
        textView.setVisibility(VISIBLE);
    }

    /**
     * Grows from the current size, e.g. 48×48 with a step of 16 animates to 64×64. reduceIcon
     * shrinks by the same step, so calling one and then the other returns to the starting size.
     */
    public void enlargeIcon(){
        ResizeAnimation a = new ResizeAnimation(
                imageView,
                imageView.getWidth(),
                imageView.getHeight(),
                imageView.getWidth() + deltaWidth,
                imageView.getHeight() + deltaWidth);

        imageView.setAnimation(a);
        a.startNow();
    }

    public void reduceIcon(){
        ResizeAnimation a = new ResizeAnimation(
                imageView,
                imageView.getWidth(),
                imageView.getHeight(),
                imageView.getWidth() - deltaWidth,
                imageView.getHeight() - deltaWidth);

        imageView.setAnimation(a);
        a.startNow();
    }

    /**
     * Resizes a view linearly over 300 ms by changing its layout params rather than applying a
     * transform, so the surrounding layout reflows with it.
     */
    public class ResizeAnimation extends Animation {
        private float mToHeight;
        private float mToWidth;
        private float mFromHeight;
        private float mFromWidth;
        private View mView;

        public ResizeAnimation(View v, float fromWidth, float fromHeight, float toWidth, float toHeight) {
            mToHeight = toHeight;
            mToWidth = toWidth;
            mFromHeight = fromHeight;
            mFromWidth = fromWidth;
            mView = v;
            setDuration(300);
        }

        /**
         * At interpolatedTime 0.5 going from 48 to 64, the width is (64 − 48) × 0.5 + 48 = 56. The
         * float is cast to int, which drops fractions, and requestLayout applies the new size.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float height =
                    (mToHeight - mFromHeight) * interpolatedTime + mFromHeight ;
            float width = (mToWidth - mFromWidth) * interpolatedTime + mFromWidth;
            ViewGroup.LayoutParams p = mView.getLayoutParams();
            p.height = (int) height;
            p.width = (int) width;
            mView.requestLayout();
        }
    }
}
