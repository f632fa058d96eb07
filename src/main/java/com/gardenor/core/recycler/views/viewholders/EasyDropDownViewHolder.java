/*
 * Base holder for list rows whose header opens or closes a hidden part by animating the row
 * height. bind stores the item and its position as view tags, wires the header click and sets the
 * starting visibility. When a closed row is clicked, the collapse callback is asked to close
 * another row before the height animation runs. When an animation ends, clicks are enabled again,
 * recycling is restored and weakly held listeners receive onOpen or onClose with the tagged data
 * and position.
 */
package com.gardenor.core.recycler.views.viewholders;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.core.R;
import com.gardenor.util.animation.AnimationUtil;
import com.gardenor.util.collection.IterUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class EasyDropDownViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * These are the tag keys under which bind stores the bound item and its position on itemView;
     * the animation listeners and the getters read them back.
     */
    public static final int DATA = R.id.easy_drop_down_data;
    public static final int POSITION = R.id.easy_drop_down_position;


    private static final int ANIMATION_DURATION = 300;

    private ValueAnimator currentAnimator;
    private boolean isExpanded = false;

    public interface OnItemClickListener<T> {
        void onClose(View view, T data, int position);

        void onOpen(View view, T data, int position);
    }

    /**
     * Listeners are held weakly, so a listener kept alive nowhere else stops getting callbacks
     * once it is collected; cleared references stay in the list.
     */
    private ArrayList<WeakReference<OnItemClickListener<T>>> mOnItemExpandedListeners = new ArrayList<>();

    public void addItemClickListener(OnItemClickListener<T> listener) {
        // Duplicates are found with equals, checked only against references that are still live.
        if (!containsListener(listener)) {
            mOnItemExpandedListeners.add(new WeakReference<>(listener));
        }
    }

    public boolean containsListener(OnItemClickListener<T> listener) {
        for (WeakReference<OnItemClickListener<T>> weakListener : mOnItemExpandedListeners) {
            if (weakListener.get() != null && weakListener.get().equals(listener)) {
                return true;
            }
        }
        return false;
    }

    public interface CollapsePreviousViewInterface {
        @SuppressWarnings("rawtypes")
        void collapsePreviousView(EasyDropDownViewHolder newView);
    }

    private WeakReference<CollapsePreviousViewInterface> mCollapsePreviousViewInterface;

    public void setOnCollapsePreviousItem(CollapsePreviousViewInterface onCollapsePreviousItem) {
        mCollapsePreviousViewInterface = new WeakReference<>(onCollapsePreviousItem);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    public EasyDropDownViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract View getItemHeader();

    protected abstract View getItemHiddenPart();

    protected abstract void bindData(T obj, int position);

    protected abstract void updateViewOnToggle(boolean isExpanded);

    public void bind(T obj, int position, boolean isExpanded) {
        itemView.setTag(DATA, obj);
        itemView.setTag(POSITION, position);
        getItemHeader().setOnClickListener(this);
        // Sets the state and header look without animating, so a rebound row shows its state at
        // once.
        updateHeaderViewAndState(isExpanded);
        getItemHiddenPart().setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        bindData(obj, position);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void close() {
        setIsExpanded(false);
    }

    public void open() {
        setIsExpanded(true);
    }

    private void setIsExpanded(boolean isSelected) {
        updateHeaderViewAndState(isSelected);
        // The row is kept out of recycling while its height animates; both end listeners turn
        // recycling back on.
        setIsRecyclable(false);
        // The height is measured before the hidden part is made visible: getHiddenViewHeight
        // switches it to INVISIBLE, which still takes part in measuring, unlike GONE.
        int expandedViewHeight = getHiddenViewHeight();
        int headerHeight = getViewHeight(getItemHeader());

        // The hidden part stays visible in both directions, so it is revealed or covered as the
        // height changes; a close sets it to GONE only when the animation ends.
        getItemHiddenPart().setVisibility(View.VISIBLE);
        if (isSelected) {
            // For example, a 60 px header and a 120 px hidden part animate the row from 60 to 180
            // px when opening, and from 180 back to 60 px when closing.
            currentAnimator = AnimationUtil.createHeightAnimator(itemView, headerHeight, headerHeight + expandedViewHeight, getAnimationDuration(), expandAnimatorListener, null);
            currentAnimator.start();
        } else {
            currentAnimator = AnimationUtil.createHeightAnimator(itemView, headerHeight + expandedViewHeight, headerHeight, getAnimationDuration(), closeAnimationListener, null);
            currentAnimator.start();
        }
    }

    private void updateHeaderViewAndState(boolean isSelected) {
        // isExpanded changes at once, before any animation finishes.
        isExpanded = isSelected;
        updateViewOnToggle(isSelected);
    }

    private int getHiddenViewHeight() {
        getItemHiddenPart().setVisibility(View.INVISIBLE);
        return getViewHeight(getItemHiddenPart());
    }

    private int getItemViewWidth() {
        itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return itemView.getMeasuredWidth();
    }

    private int getViewHeight(View view) {
        // Measures at the item's unconstrained width with a free height, which gives the height
        // the view wants at that width.
        view.measure(View.MeasureSpec.makeMeasureSpec(getItemViewWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before the running animation ends are dropped, not queued.
        if (canClick) {
            disableClick();
            if (!isExpanded) {
                // Only a click that expands a row asks the callback to close another row;
                // collapsing a row does not.
                if (mCollapsePreviousViewInterface != null && mCollapsePreviousViewInterface.get() != null) {
                    mCollapsePreviousViewInterface.get().collapsePreviousView(this);
                }
            }
            setIsExpanded(!isExpanded);
        }
    }

    /**
     * Subclasses can override this to change the duration used for both opening and closing.
     */
    protected int getAnimationDuration() {
        return ANIMATION_DURATION;

    }

    private Animator.AnimatorListener closeAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            getItemHiddenPart().setVisibility(View.GONE);
            enableClick();
            if (!isRecyclable()) {
                setIsRecyclable(true);
            }
            // Listeners receive the data and position tags stored by the most recent bind.
            if (!IterUtil.isEmpty(mOnItemExpandedListeners)) {
                for (WeakReference<OnItemClickListener<T>> listener : mOnItemExpandedListeners) {
                    if (listener.get() != null) {
                        listener.get().onClose(itemView, (T) itemView.getTag(DATA), (int) itemView.getTag(POSITION));
                    }
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private Animator.AnimatorListener expandAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            getItemHiddenPart().setVisibility(View.VISIBLE);
            enableClick();
            if (!isRecyclable()) {
                setIsRecyclable(true);
            }
            if (!IterUtil.isEmpty(mOnItemExpandedListeners)) {
                for (WeakReference<OnItemClickListener<T>> listener : mOnItemExpandedListeners) {
                    if (listener.get() != null) {
                        listener.get().onOpen(itemView, (T) itemView.getTag(DATA), (Integer) itemView.getTag(POSITION));
                    }
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    // Shared by all holders: clicks are blocked while any item animates
    private static boolean canClick = true;


    public synchronized void enableClick() {
        canClick = true;
    }

    public synchronized void disableClick() {
        canClick = false;
    }

    /**
     * Expects bind to have run first, since the position tag is unboxed directly.
     */
    public int getViewPosition() {
        return (Integer) itemView.getTag(POSITION);
    }

    @SuppressWarnings("unchecked")
    public T getViewData() {
        return (T) itemView.getTag(DATA);
    }
}
