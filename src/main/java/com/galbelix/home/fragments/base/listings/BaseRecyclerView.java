/*
 * A base container view built on EasyRecyclerContainerView that adds attach tracking,
 * nested-scroll handling and small helpers. On attach it walks up the parent chain and turns off
 * the inner RecyclerView's nested scrolling when any ancestor is a NestedScrollView. Each
 * constructor calls initRecycler right after the parent constructor, giving subclasses a setup
 * hook. A static height is measured once and can be applied to any instance as its minimum height.
 */
package com.galbelix.home.fragments.base.listings;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;

import com.gardenor.core.recycler.views.EasyRecyclerContainerView;
import com.gardenor.util.context.ContextUtil;

import java.util.List;

public abstract class BaseRecyclerView extends EasyRecyclerContainerView {

    /**
     * Static, so it is shared by every instance and subclass in the process. The value -1 means
     * not yet measured, and once set it is never recomputed.
     */
    private static int measuredHeight = -1;

    protected boolean isAttachedToWindow = false;

    public BaseRecyclerView(Context context) {
        super(context);
        // Runs while this constructor executes, so subclass overrides run before the subclass's
        // own field initializers.
        initRecycler(null);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecycler(attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecycler(attrs);
    }

    protected void initRecycler(@Nullable AttributeSet attrs) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
        // Starts the walk at this view. The view itself is never a NestedScrollView, so in
        // practice the walk checks its ancestors.
        adaptNestedScroll(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachedToWindow = false;
    }

    @Override
    public boolean isAttachedToWindow() {
        // The platform method is used from KitKat on; older versions fall back to the flag kept by
        // the attach and detach callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return super.isAttachedToWindow();
        } else {
            return isAttachedToWindow;
        }
    }

    public String getString(@StringRes int resource) {
        return getResources().getString(resource);
    }

    protected void adaptNestedScroll(ViewParent parent) {
        if (parent == null) {
            return;
        }
        if (parent instanceof NestedScrollView) {
            // Stops at the first NestedScrollView ancestor, leaving scrolling to it.
            getRecyclerView().setNestedScrollingEnabled(false);
        } else if (parent.getParent() != null) {
            adaptNestedScroll(parent.getParent());
        }
    }

    public void hideMe() {
        this.setVisibility(View.GONE);
    }

    public void showMe() {
        this.setVisibility(View.VISIBLE);
    }

    protected void adaptHeight() {
        // Applies only once a height has been recorded, and only as a minimum, when the current
        // height differs from it.
        if (measuredHeight != -1 && getHeight() != measuredHeight) {
            setMinimumHeight(measuredHeight);
        }
    }

    protected void computeHeight() {
        if (measuredHeight == -1) {
            // Measured with UNSPECIFIED specs by whichever instance calls first; later calls from
            // any instance keep that value.
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            measuredHeight = getMeasuredHeight();
        }
    }

    @Nullable
    public Activity getParentActivity() {
        return ContextUtil.scanForActivity(getContext());
    }

    /**
     * Will update the whole data and processData to convert it
     *
     * @param objects the list of datas
     */
    public void updateWholeList(List objects) {
        // Data is set, then processed, then the adapter is told that everything changed, so the
        // notify sees the processed list.
        setData(objects);
        processData();
        getAdapter().notifyDataSetChanged();
    }
}
