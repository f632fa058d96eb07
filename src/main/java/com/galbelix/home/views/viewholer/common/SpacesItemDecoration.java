/*
 * Adds spacing around RecyclerView items and picks grid or list rules from the parent's layout
 * manager each time offsets are asked for. Outer edges get the full space and inner edges get
 * half, so two neighbours together make one full gap. Items before startIndex get no offsets. In
 * grid mode, items whose view type was registered through excludedViewType also get none and are
 * skipped when counting columns.
 */
package com.galbelix.home.views.viewholer.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Space per side as whole ints, used as Rect offsets; startIndex is the first adapter position
     * that gets any offset.
     */
    protected int left,right,top,bottom,startIndex=0;
    /**
     * View types that get no offsets in grid mode and are left out of column counting; only
     * offsetGrid reads this list.
     */
    protected List<Integer> listExcludedViewType = new ArrayList<>();

    public SpacesItemDecoration(int top,int bottom, int left, int right) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.startIndex=0;
    }
    /**
     * The casts truncate toward zero, so 7.9f becomes 7.
     */
    public SpacesItemDecoration(float top,float bottom, float left, float right) {
        this((int)top,(int)bottom,(int)left,(int)right);
    }
    /**
     * vertical fills both top and bottom, horizontal fills left and right.
     */
    public SpacesItemDecoration(int vertical, int horizontal) {
        this(vertical,vertical,horizontal,horizontal);
    }
    public SpacesItemDecoration(float vertical, float horizontal) {
        this((int)vertical,(int)horizontal);
    }
    public SpacesItemDecoration(int space) {
        this(space,space,space,space);
    }
    public SpacesItemDecoration(float space) {
        this((int)space);
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Only a GridLayoutManager selects the grid rules; any other manager goes to offsetList, which
     * casts it to LinearLayoutManager.
     */
    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        if(parent.getLayoutManager() instanceof GridLayoutManager){
            offsetGrid(outRect,view,parent,state);
        }else{
            offsetList(outRect,view,parent,state);
        }
    }

    protected void offsetGrid(Rect outRect,
                              View view,
                              RecyclerView parent,
                              RecyclerView.State state){
        GridLayoutManager layoutManager=(GridLayoutManager) parent.getLayoutManager();
        int index=parent.getChildAdapterPosition(view);
        // With a non-negative startIndex, this also leaves NO_POSITION (-1) with a zero rect.
        if(index<startIndex) return;
        int viewType=parent.getAdapter().getItemViewType(index);
        if(listExcludedViewType.contains(viewType)) {
            return;
        }
        int spanCount=layoutManager.getSpanCount();
        // Example: startIndex 1, spanCount 3, no exclusions: position 1 becomes index 0 (first
        // column), position 3 becomes index 2 (last column).
        // Excluded items before this one are counted from the adapter; with no excluded types there
        // is nothing to count.
        int countExcluded=0;
        if(!listExcludedViewType.isEmpty()){
            for(int i=startIndex;i<index;i++){
                if(listExcludedViewType.contains(parent.getAdapter().getItemViewType(i))) countExcluded++;
            }
        }
        // Rebases the position so the first counted item is 0; e.g. position 5 with startIndex 1
        // and one excluded item before it gives 3.
        index=index-startIndex-countExcluded;
        // Only the first row gets top space, while every row gets bottom space, so rows are
        // separated by bottom alone.
        if(index<spanCount){
            outRect.top=top;
        }
        // The column comes from index % spanCount: the first column takes full left and half
        // right, the last takes half left and full right, and middle columns take halves on both
        // sides. With spanCount 1 every item matches the first branch, so its right is right/2.
        if(index%spanCount==0){
            outRect.left=left;
            outRect.right=right/2;
        }else if((index+1)%spanCount==0){
            outRect.left=left/2;
            outRect.right=right;
        }else{
            outRect.left=left/2;
            outRect.right=right/2;
        }
        outRect.bottom=bottom;
    }

    protected void offsetList(Rect outRect,
                              View view,
                              RecyclerView parent,
                              RecyclerView.State state){
        LinearLayoutManager layoutManager=(LinearLayoutManager) parent.getLayoutManager();
        int index=parent.getChildAdapterPosition(view);
        if(index<startIndex) return;
        if(layoutManager.getOrientation()==LinearLayoutManager.HORIZONTAL){
            // The index here is the raw adapter position, not rebased by startIndex, so with
            // startIndex above 0 the first decorated item gets the middle-item halves.
            if(index==0){
                outRect.left=left;
                outRect.right=right/2;
            }else if(index==state.getItemCount()-1){
                outRect.left=left/2;
                outRect.right=right;
            }else{
                outRect.right=right/2;
                outRect.left=left/2;
            }
            outRect.bottom=bottom;
            outRect.top=top;
        }else if(layoutManager.getOrientation()==LinearLayoutManager.VERTICAL){
            if(index==0){
                outRect.top=top;
                outRect.bottom=bottom/2;
            }else if(index==state.getItemCount()-1){
                outRect.top=top/2;
                outRect.bottom=bottom;
            }else{
                outRect.top=top/2;
                outRect.bottom=bottom/2;
            }
            outRect.left=left;
            outRect.right=right;
        }

    }


    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Duplicates are added again; contains() gives the same result either way.
     */
    public void excludedViewType(int viewType) {
        listExcludedViewType.add(viewType);
    }
    public void excludedViewType(Integer... viewType) {
        for(int i=0;i<viewType.length;i++)
            listExcludedViewType.add(viewType[i]);
    }
}
