/*
 * Static helpers that build android.view.animation objects and start them on onboarding views:
 * scales, fades, slides, a curved move with rotation, and a staggered layout animation for grid
 * children. Helpers that reveal a view set it VISIBLE before starting the animation. scaleDown
 * sets the view INVISIBLE just after starting. The fade helpers leave visibility as it is.
 * gridAppearance is the only helper that reports completion, through OnLayoutAnimationEnd.
 */
package com.galbelix.home.fragments.onboarding;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.gridlayout.widget.GridLayout;

public class AnimationOnboarding {

    public static void scaleDown(View view) {
        // Pivots at half of the view's own width and height, so the view shrinks toward its center
        // over 300 ms.
        ScaleAnimation scaleAnim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF,
                .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnim.setDuration(300);
        view.startAnimation(scaleAnim);
        // INVISIBLE is set right after starting, so the view stays hidden once the shrink ends.
        view.setVisibility(View.INVISIBLE);
    }

    public static void scaleUp(View view, int duration, Interpolator interpolator) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF,
                .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnim.setDuration(duration);
        // With a null interpolator the animation keeps its default interpolator.
        if(interpolator != null) {
            scaleAnim.setInterpolator(interpolator);
        }

        view.startAnimation(scaleAnim);
    }

    public static void scaleUp(View view) {
        // Uses a 300 ms duration and the default interpolator.
        scaleUp(view, 300, null);
    }

    public static void gridAppearance(GridLayout gridLayout) {
        gridAppearance(gridLayout, null);
    }

    public static void gridAppearance(final GridLayout gridLayout, final OnLayoutAnimationEnd animationListener) {
        gridLayout.setVisibility(View.VISIBLE);

        // Passing true shares the interpolator set below, so the decelerate curve drives both the
        // slide and the fade.
        AnimationSet set = new AnimationSet(true);
        // X starts one full parent width to the right (1f relative to parent) and ends at the
        // child's own position; Y stays unchanged.
        TranslateAnimation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
        set.addAnimation(transAnim);
        set.addAnimation(alphaAnim);
        set.setDuration(700);
        set.setInterpolator(new DecelerateInterpolator(3.0f));

        LayoutAnimationController controller = new LayoutAnimationController(set) {
            // Replaces the controller's delay with one based on the child's grid cell. Example
            // with 3 columns: child 4 has row 4/3=1 and column 4-3=1, so it starts 100+100=200 ms
            // in. Cells on the same anti-diagonal start together.
            protected long getDelayForView(View view) {
                int delta = gridLayout.indexOfChild(view);

                int row = (delta / gridLayout.getColumnCount());
                int column = (delta - (gridLayout.getColumnCount() * row));

                return (row * 100) + (column * 100);
            }
        };
        gridLayout.setLayoutAnimation(controller);

        if(animationListener != null) {
            // The listener goes on the controller's animation, and one counter is shared by every
            // end event it receives.
            Animation anim = controller.getAnimation();
            anim.setAnimationListener(new Animation.AnimationListener() {
                int count = 0;

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    count++;
                    // The callback fires when the end count equals the grid's child count at that
                    // moment, so it runs once after the last child finishes.
                    if (count == gridLayout.getChildCount()) {
                        animationListener.onLayoutAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        gridLayout.startLayoutAnimation();
    }

    public static void curveAppearance(View view, float toXDelta, float toYDelta, float angle) {
        view.setVisibility(View.VISIBLE);

        // Starts at x 0 and one parent height below, then moves to the given parent-relative
        // deltas.
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, .0f, Animation.RELATIVE_TO_PARENT, toXDelta, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, toYDelta);
        trans.setDuration(600);
        // Rotates about the view's center toward angle over the same 600 ms as the move.
        RotateAnimation rot = new RotateAnimation(0, angle, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rot.setDuration(600);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(trans);
        set.addAnimation(rot);
        // setFillAfter keeps the final position and rotation once the set ends, instead of
        // snapping back.
        set.setFillAfter(true);

        view.startAnimation(set);
    }

    public static void slideInSubtitle(View view) {
        view.setVisibility(View.VISIBLE);

        AnimationSet set = new AnimationSet(false);

        //Alpha animation
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);

        //Translate animation
        TranslateAnimation transAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        // The set does not share interpolators, so only the slide overshoots (tension 3.0) while
        // the fade keeps its default curve.
        transAnimation.setInterpolator(new OvershootInterpolator(3.0f));

        set.addAnimation(transAnimation);
        set.addAnimation(alphaAnimation);
        // The 500 ms duration is set on the set, so it applies to both the slide and the fade.
        set.setDuration(500);

        view.startAnimation(set);
    }

    /**
     * Callback used by gridAppearance when every animated grid child has finished.
     */
    public interface OnLayoutAnimationEnd {
        void onLayoutAnimationEnd();
    }

    public static void fadeIn(View view) {
        fadeIn(view, 500);
    }

    /**
     * Does not change visibility, so the caller must make the view visible for the fade to be
     * seen.
     */
    public static void fadeIn(View view, int duration) {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(duration);
        fadeInAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(fadeInAnimation);
    }

    public static void fadeOut(View view) {
        fadeOut(view, 500);
    }

    /**
     * Without fillAfter the view is drawn fully opaque again after the fade, and its visibility is
     * left unchanged.
     */
    public static void fadeOut(View view, int duration) {
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(duration);
        fadeOutAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(fadeOutAnimation);
    }
}
