/*
 * Wraps a RecyclerView.Adapter so that BaseRecyclerViewAdapter can place one ad row among its
 * items. The base class does the position shifting around the ad, then calls the on… hooks, and
 * this class passes each hook to the wrapped adapter unchanged. Observer registration is forwarded
 * too, so observers are held by the wrapped adapter and receive the notify calls these hooks make
 * on it. Until setAdPosition is called, the base class keeps adPosition null and every call passes
 * straight through.
 */
package tv.melsadex.sdk.adContainer.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tv.melsadex.sdk.adContainer.ExpandableAdapterAdContainer;

public class DecoratedRecyclerViewAdapter extends BaseRecyclerViewAdapter {

    @NonNull
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    /**
     * The container is stored through the base setter, and the ad rows bound later get it as their
     * layout listener.
     */
    public DecoratedRecyclerViewAdapter(ExpandableAdapterAdContainer adContainer,
                                        @NonNull RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter) {
        super();

        setAdContainer(adContainer);
        this.wrappedAdapter = wrappedAdapter;
    }

    @Override
    public void notifyDataSetChangedDelegated() {
        wrappedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNotifyItemChanged(int position) {
        wrappedAdapter.notifyItemChanged(position);
    }

    @Override
    public void onNotifyItemInserted(int position) {
        wrappedAdapter.notifyItemInserted(position);
    }

    @Override
    public void onNotifyItemRangeInserted(int positionStart, int itemCount) {
        wrappedAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onNotifyItemRemoved(int position) {
        wrappedAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onNotifyItemRangeRemoved(int positionStart, int itemCount) {
        wrappedAdapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void onNotifyItemMoved(int fromPosition, int toPosition) {
        wrappedAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onNotifyItemRangeChanged(int positionStart, int itemCount) {
        wrappedAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    /**
     * The base class has already removed the ad offset, so position indexes the wrapped items; the
     * ad row never reaches this method and uses its own position as its id.
     */
    @Override
    public long onGetItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int onGetItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int onGetItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onOnViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onOnViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    /**
     * Reached only for view types other than MELSADEX_VH_TYPE, because the base class inflates the
     * ad row itself.
     */
    @Override
    public RecyclerView.ViewHolder onOnCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * Positions after the ad arrive already lowered by one, so the wrapped adapter binds its own
     * item index.
     */
    @Override
    public void onOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        wrappedAdapter.setHasStableIds(hasStableIds);
    }

    /**
     * The RecyclerView's observer is attached to the wrapped adapter, so it sees the changes that
     * the wrapped adapter reports.
     */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    /**
     * A full refresh goes to the wrapped adapter with no position mapping, since every row is
     * rebound anyway.
     */
    @Override
    public void melsadexNotifyDataSetChanged() {
        wrappedAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidatedDelegated() {

    }

    @Override
    public void melsadexNotifyDataSetInvalidated() {

    }
}
