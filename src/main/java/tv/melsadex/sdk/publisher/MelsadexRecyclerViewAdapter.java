/*
 * Adapter base for publishers, who implement the melsadex* methods. The final on* overrides
 * forward the hooks declared by BaseRecyclerViewAdapter to those methods. Change notifications are
 * closed off: the final melsadexNotify* methods and every onNotify* hook do nothing. Only
 * notifyDataSetChangedDelegated acts, by calling RecyclerView's notifyDataSetChanged. Since all of
 * these are final, a subclass cannot change this routing.
 */
package tv.melsadex.sdk.publisher;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import tv.melsadex.sdk.adContainer.adapter.BaseRecyclerViewAdapter;

/**
 * Publisher adapter base. The publisher implements the melsadex* methods and the base class routes
 * the RecyclerView calls to them.
 */
public abstract class MelsadexRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends BaseRecyclerViewAdapter<VH> {

    public static final String LOG_TAG = "MelsadexRecyclerViewAd";

    /**
     * Returns 0 by default, so every item shares one view type unless overridden.
     */
    public               int    melsadexGetItemViewType(int position) { return 0; }
    public abstract      VH     melsadexOnCreateViewHolder(ViewGroup parent, int viewType);
    public abstract      void   melsadexOnBindViewHolder(VH holder, int position);
    public               void   melsadexOnViewAttachedToWindow(VH holder) {}
    public               void   melsadexOnViewDetachedFromWindow(VH holder) {}
    public abstract      int    melsadexGetItemCount();
    /**
     * -1 equals RecyclerView.NO_ID, so by default items have no stable ids.
     */
    public               long   melsadexGetItemId(int position) { return -1L; }
    /**
     * Final and empty, so publisher code cannot react to these two notifications.
     */
    @Override public        final  void   melsadexNotifyDataSetChanged() {}
    @Override public        final  void   melsadexNotifyDataSetInvalidated() {}


    // WRAPPING
    @Override public final          void  notifyDataSetChangedDelegated() {notifyDataSetChanged(); }
    /**
     * This and the per-item and range hooks below are empty, so only a full data-set change
     * reaches RecyclerView.
     */
    @Override public final          void   notifyDataSetInvalidatedDelegated() { }
    @Override public final          void   onNotifyItemChanged(int position) { }
    @Override public final         void   onNotifyItemInserted(int position) { }
    @Override public final         void   onNotifyItemMoved(int fromPosition, int toPosition) { }
    @Override public final         void   onNotifyItemRangeChanged(int positionStart, int itemCount) { }
    @Override public final          void   onNotifyItemRangeInserted(int positionStart, int itemCount) { }
    @Override public final         void   onNotifyItemRangeRemoved(int positionStart, int itemCount) { }
    @Override public final         void   onNotifyItemRemoved(int position) { }


    /**
     * These final bridges forward each call unchanged to the publisher's melsadex* counterpart.
     */
    @Override public final          int    onGetItemViewType(int position) {return melsadexGetItemViewType(position);}
    /**
     * Creation, binding and melsadexGetItemCount are abstract, so each subclass must supply them.
     */
    @Override public final          VH     onOnCreateViewHolder(ViewGroup parent, int viewType) {return melsadexOnCreateViewHolder(parent, viewType);}
    @Override public final          void   onOnBindViewHolder(VH holder, int position) {melsadexOnBindViewHolder(holder, position);}
    @Override public final          void   onOnViewAttachedToWindow(VH holder) {melsadexOnViewAttachedToWindow(holder);}
    @Override public final          void   onOnViewDetachedFromWindow(VH holder) {melsadexOnViewDetachedFromWindow(holder);}
    @Override public final          int    onGetItemCount() {return melsadexGetItemCount();}
    @Override public final          long   onGetItemId(int position) {return melsadexGetItemId(position);}

}
