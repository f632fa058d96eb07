/*
 * A horizontal strip of onboarding step cells that moves only when select scrolls a step to the
 * screen center. init measures the first cell, pads the scroll view so any cell can be centered,
 * and registers this view as the click listener of every cell. select moves the highlight from the
 * previous step to the new one. onClick maps a tapped cell back to its index for the
 * OnStepCellClicked listener.
 */
package com.galbelix.home.views.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.onboarding.AnimationOnboarding;
import com.galbelix.home.views.base.CustomLayout;
import com.gardenor.util.screen.ScreenUtil;

public class HorizontalOnboardingMenu extends CustomLayout implements View.OnClickListener {
    
    public interface OnStepCellClicked {
        void onCellClicked(int position);
    }
    
    /**
     * Width of the first cell, which the centering padding uses as the width of every cell.
     */
    int cellWidth = 0;
    protected HorizontalScrollView mHorizontalScrollView;
    protected OnStepCellClicked mOnStepCellClicked;
    private Integer mCurrentSelection;

    public HorizontalOnboardingMenu(Context context) {
        super(context);
    }

    public HorizontalOnboardingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalOnboardingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorizontalOnboardingMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_horizontal_onboarding_menu, this);
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.onboarding_menu_scrollview);
        // Disable scroll
        mHorizontalScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mHorizontalScrollView.setClipToPadding(false);
        View item = getItemMenu(0);
        // Important step otherwise the call to get(Measured)Width below return 0 ...
        item.measure(0, 0);
        cellWidth = item.getMeasuredWidth();

        // Side padding so that any step can be centered on screen
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        // Example: a 1080 px screen and a 200 px cell give 440 px on each side. Scrolled to a
        // cell's left edge, that cell spans 440 to 640, centered at 540. Integer division rounds
        // each half down.
        int padding = (screenWidth / 2) - (cellWidth / 2);
        mHorizontalScrollView.setPadding(padding, 0, padding, 0);

        // Set onClickListener on each step
        int menuSize = getItemCount();
        for (int i = 0; i < menuSize; i++) {
            ViewGroup stepCell = (ViewGroup) getItemMenu(i);
            stepCell.setOnClickListener(this);
        }
    }


    /**
     * Shrinks the previous step's icon and hides its label before growing the new one; selecting
     * the same step again runs both on that step. The scroll is posted so it runs after pending
     * layout, when the cell's left position is known.
     */
    public void select(final int position) {

        if(mCurrentSelection != null){
            View previousIcon = getSelectedImage(mCurrentSelection);
            AnimationOnboarding.scaleDown(previousIcon);
            getText(mCurrentSelection).setVisibility(View.GONE);
        }
        mCurrentSelection = position;
        View selectedIcon = getSelectedImage(position);
        getText(mCurrentSelection).setVisibility(View.VISIBLE);
        AnimationOnboarding.scaleUp(selectedIcon);

        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup ic = getItemMenu(position);
                // The centering padding already accounts for half a cell.
                mHorizontalScrollView.smoothScrollTo(ic.getLeft(), 0);
            }
        });
    }

    public int getItemCount() {
        return ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildCount();
    }

    /**
     * Cells are the children of the scroll view's single child container.
     */
    public ViewGroup getItemMenu(int position) {
        return (ViewGroup) ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(position);
    }

    /**
     * Expects each cell's first child to be a container whose second child is the image.
     */
    public View getSelectedImage(int index){
        ViewGroup currentCell = getItemMenu(index);
        ViewGroup frameLayout = (ViewGroup) currentCell.getChildAt(0);
        return frameLayout.getChildAt(1);
    }

    /**
     * Expects the label to be the cell's second child.
     */
    public TextView getText(int index){
        return  (TextView) getItemMenu(index).getChildAt(1);
    }

    /**
     * Does nothing without a listener. Otherwise it reports the index of the clicked cell, or
     * reports nothing if v is not one of the cells.
     */
    @Override
    public void onClick(View v) {
        if (mOnStepCellClicked == null) {
            return;
        }

        int menuSize = getItemCount();
        for (int i = 0; i < menuSize; i++) {
            ViewGroup stepCell = (ViewGroup) getItemMenu(i);
            if (stepCell.equals(v)) {
                mOnStepCellClicked.onCellClicked(i);
                break;
            }
        }
    }

    public void setOnStepCellClicked(OnStepCellClicked onStepCellClicked) {
        mOnStepCellClicked = onStepCellClicked;
    }
}
