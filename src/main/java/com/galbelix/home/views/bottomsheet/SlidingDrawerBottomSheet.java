/*
 * Bottom-sheet view built around a LockableSlidingDrawer inflated from a layout. The handle (peek
 * view) holds a title, a chevron and a favorite icon, and the content area receives a fragment.
 * The sheet starts locked against dragging: setContent() unlocks it and reveals the chevron and
 * favorite icon, and removeContent() reverses both. The drawer's open and close callbacks rotate
 * the chevron, and this view's touch interception forwards taps on the favorite icon. init()
 * assigns every view field, so the other methods depend on it having run.
 */
package com.galbelix.home.views.bottomsheet;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galbelix.home.R;
import com.galbelix.home.utils.fragment.FragmentUtil;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.home.views.favorite.FavoriteIcon;
import com.gardenor.util.view.ViewUtil;

public class SlidingDrawerBottomSheet extends CustomLayout implements SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener {

    protected ViewGroup peekView;
    protected LockableSlidingDrawer slidingDrawer;
    protected TextView peekTextview;
    protected ImageView chevron;
    protected FavoriteIcon mFavoriteIcon;
    /**
     * The icon's bounds, computed on the first qualifying ACTION_DOWN and then reused; later
     * layout changes do not update it.
     */
    protected Rect hitRectFavorite;

    public SlidingDrawerBottomSheet(Context context) {
        super(context);
    }

    public SlidingDrawerBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingDrawerBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SlidingDrawerBottomSheet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.bottom_sheet_custo_layout, this);
        slidingDrawer = (LockableSlidingDrawer) findViewById(R.id.bottom_sheet_custo_drawer);
        // Locked from the start, so the empty sheet cannot be dragged open before setContent()
        // supplies a fragment.
        slidingDrawer.setDragExpandEnabled(false);
        slidingDrawer.setOnDrawerOpenListener(this);
        slidingDrawer.setOnDrawerCloseListener(this);
        peekView = (ViewGroup) slidingDrawer.findViewById(R.id.bottom_sheet_custo_handle);
        peekTextview = (TextView) peekView.findViewById(R.id.map_bottom_sheet_peek_text);
        chevron = (ImageView) peekView.findViewById(R.id.map_bottom_sheet_chevron);
        chevron.setColorFilter(ContextCompat.getColor(getContext(), R.color.textColorSecondary));
        mFavoriteIcon = (FavoriteIcon) peekView.findViewById(R.id.map_bottom_sheet_favorite);
        // Forces the handle to full width, whatever width the layout gives it.
        setPeekViewMatchParent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and only while the favorite icon is on screen; later events
        // of the gesture follow the normal path.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && peekView != null && mFavoriteIcon.isShown()) {
            // Shifts the touch point by peekView's position so it can be compared with the icon's
            // hit rect. Example: a touch at (500, 1800) with peekView at (0, 1700) becomes (500,
            // 100).
            int x = (int) (ev.getX() - peekView.getX());
            int y = (int) (ev.getY() - peekView.getY());

            if (hitRectFavorite == null) {
                hitRectFavorite = new Rect();
                mFavoriteIcon.getHitRect(hitRectFavorite);
            }

            // performClick runs the icon's own click listener directly, because a SlidingDrawer
            // intercepts touches that land on its handle, so the icon would not get them.
            if (hitRectFavorite.contains(x, y)) {
                mFavoriteIcon.performClick();
                // Returning true makes this view take the gesture once the click has fired, so the
                // drawer handle never sees it.
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns the handle to zero vertical translation; it has a visible effect only after
     * something has offset translationY.
     */
    public void animatePeekAppear() {
        slidingDrawer.getHandle().animate()
                .translationY(0)
                .start();
    }

    /**
     * Each branch animates rather than jumping to the final state.
     */
    public void setExpanded(boolean expand) {
        if (expand) {
            expand();
        } else {
            collapse();
        }
    }

    public void expand() {
        slidingDrawer.animateOpen();
    }

    public void collapse() {
        slidingDrawer.animateClose();
    }

    public boolean isExpanded() {
        return slidingDrawer.isOpened();
    }

    public void setPeekTitle(CharSequence title) {
        peekTextview.setText(title);
    }

    /**
     * Unlocks dragging, shows the chevron and favorite icon, then hands the fragment to
     * FragmentUtil for the bottom_sheet_custo_content container.
     */
    public void setContent(FragmentManager fragmentManager, Fragment fragment) {
        slidingDrawer.setDragExpandEnabled(true);
        chevron.setVisibility(View.VISIBLE);
        mFavoriteIcon.setVisibility(VISIBLE);
        FragmentUtil.replaceFragment(fragmentManager, R.id.bottom_sheet_custo_content, fragment);
    }

    /**
     * Reverses setContent(): prompt title, dragging locked, chevron and favorite hidden.
     * clearAnimation drops the fill-after rotation, so the chevron starts from 0° the next time it
     * appears.
     */
    public void removeContent() {
        setPeekTitle(getResources().getString(R.string.select_a_place_to_start));
        slidingDrawer.setDragExpandEnabled(false);
        chevron.clearAnimation();
        chevron.setVisibility(View.INVISIBLE);
        mFavoriteIcon.setVisibility(INVISIBLE);
    }

    @Override
    public void onDrawerOpened() {
        rotateChevron(0, 180);
    }

    @Override
    public void onDrawerClosed() {
        rotateChevron(180, 0);
    }

    protected void rotateChevron(float from, float to) {
        // Rotates about the chevron's centre (0.5 of its own width and height) over 300 ms.
        // setFillAfter keeps the final angle once the animation ends, and that is what holds the
        // chevron flipped while the drawer is open.
        Animation rotateAnimation = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        chevron.startAnimation(rotateAnimation);
    }

    @Override
    protected int getLayoutParamsWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutParamsHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setPeekViewMatchParent() {
        ViewUtil.setWidth(peekView, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public FavoriteIcon getFavoriteIcon() {
        return mFavoriteIcon;
    }
}
