/*
 * Wraps a ListView BaseAdapter and shows one extra ad row at adPosition, so rows before it map one
 * to one onto the wrapped adapter and rows after it map to position minus one. The ad row is a
 * single AdapterAdContentView held in adView, which getView returns for that position and which
 * stays one pixel high until setAdInserted(true). Data observers are registered on the wrapped
 * adapter, so change and invalidation calls are passed on to it. SectionIndexer calls go through
 * the same shift when the wrapped adapter implements that interface.
 */
package tv.melsadex.sdk.adContainer.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.ExpandableAdapterAdContainer;
import tv.melsadex.sdk.adContent.views.AdContentView;
import tv.melsadex.sdk.adContent.views.AdapterAdContentView;
import tv.melsadex.utils.MelsadexRes;

public class MelsadexListViewAdapter extends BaseAdapter implements SectionIndexer, MelsadexAdapter {
    private LayoutInflater inflater;
    private Context context;

    /**
     * One view is reused for the ad row on every getView call; it is inflated again only if it is
     * null.
     */
    @Nullable
    private AdapterAdContentView adView;
    private ListView listView;

    @NonNull
    private final BaseAdapter wrappedAdapter;
    private ExpandableAdapterAdContainer adContainer;
    /**
     * A plain int that defaults to 0, so the ad row sits first until setAdPosition is called.
     */
    private int adPosition;
    /**
     * While this is false, each bind of the ad view sets its height to 1.
     */
    private boolean adInserted = false;

    public MelsadexListViewAdapter(
            @NonNull Context context,
            @NonNull BaseAdapter wrappedAdapter,
            ListView listView) {
        this.context = context;
        this.wrappedAdapter = wrappedAdapter;
        this.listView = listView;

        inflater = LayoutInflater.from(context);

        adInserted = false;
        // It is inflated with a null parent, so its layout params come from
        // onBindListViewNativeVideoLayout.
        adView = (AdapterAdContentView) inflater.inflate(
                MelsadexRes.getResId(this.context, "layout", "melsadex_ad_view_adapter"), null);
        if (adView != null) {
            adView.setId(MelsadexRes.getResId(this.context, "id", "melsadex_NativeVideoLayout"));
        }
        // adContainer is still null at this point, so the ad view gets a null layout listener
        // until getView binds it again.
        onBindListViewNativeVideoLayout(adView);
    }

    @Override
    public void clean() {

    }

    @Override
    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    @Override
    public void setAdContainer(ExpandableAdapterAdContainer adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getCount() {
        // For example, with 5 wrapped items: adPosition 5 gives 6 rows with the ad last, while
        // adPosition 6 gives 5 rows and no ad row.
        if (adPosition > wrappedAdapter.getCount()) {
            return wrappedAdapter.getCount();
        }

        return wrappedAdapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Is ad?
        if (position == adPosition) {
            // The ad row has no data item, so it is reported as the Integer -1.
            return -1;
        }

        if (position > adPosition) {
            return wrappedAdapter.getItem(position - 1);
        } else {
            return wrappedAdapter.getItem(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (position > adPosition) {
            return wrappedAdapter.getItemId(position - 1);
        } else if (position == adPosition) {
            // The ad row's id is its own position, as in the RecyclerView adapter.
            return position;
        } else {
            return wrappedAdapter.getItemId(position);
        }
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (position == adPosition) {
            if (adView == null) {
                adView = (AdapterAdContentView) inflater.inflate(
                        MelsadexRes.getResId(context, "layout", "melsadex_ad_view_adapter"), null);
                adView.setId(MelsadexRes.getResId(this.context, "id", "melsadex_NativeVideoLayout"));
            }

            onBindListViewNativeVideoLayout(adView);

            return adView;
        } else {
            if (position > adPosition) {
                position = position - 1;
            }

            // Each time a non-ad row is fetched while the ad is inserted but outside the visible
            // range, the container is told the ad is not visible, so scrolling can report this
            // many times.
            if (adContainer != null) {
                if (!isAdVisible() && adInserted) {
                    adContainer.onAdNotVisible((Bundle) null);
                }
            }

            // A recycled ad view is not handed to the wrapped adapter; it gets null instead and
            // builds a fresh row.
            if (convertView instanceof AdContentView) {
                // Empty convert view
                return wrappedAdapter.getView(position, null, parent);
            }
            return wrappedAdapter.getView(position, convertView, parent);
        }
    }

    @Override
    public boolean isAdVisible() {
        // For example, with visible rows 3 to 9, an ad at 10 is not visible and an ad at 9 is.
        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();

        return adPosition >= firstVisible && adPosition <= lastVisible;
    }

    @Override
    public void setAdInserted(boolean adInserted) {
        this.adInserted = adInserted;
    }

    @Override
    public boolean isAdInserted() {
        return adInserted;
    }

    @Override
    public void onBindListViewNativeVideoLayout(final AdapterAdContentView nativeVideoLayout) {
        if (!adInserted) {
            ConsoleLog.d("MelsadexInReadAdapter", "Ad Not inserted, setting default height");

            // New AbsListView params replace whatever the view had, giving full width and a height
            // of 1 so the row is almost hidden.
            AbsListView.LayoutParams layoutParams =
                    new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = 1;
            nativeVideoLayout.setLayoutParams(layoutParams);
            nativeVideoLayout.requestLayout();
        } else {
            ConsoleLog.d("MelsadexInReadAdapter", "Ad inserted");
        }

        // Called again on every bind, so the listener follows the current adContainer.
        nativeVideoLayout.setLayoutListener(adContainer, true);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrappedAdapter.areAllItemsEnabled();
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return wrappedAdapter.getDropDownView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are shifted past the ad row here and in isEnabled, as in getItem and getView.
        // The extra count in getViewTypeCount reserves room for the ad.
        if (position == adPosition) {
            // The wrapped types run from 0 to count minus 1, so the ad takes the next free value:
            // with 2 wrapped types (0 and 1) the ad type is 2 and getViewTypeCount returns 3.
            return wrappedAdapter.getViewTypeCount();
        }
        return wrappedAdapter.getItemViewType(position > adPosition ? position - 1 : position);
    }

    @Override
    public int getViewTypeCount() {
        return wrappedAdapter.getViewTypeCount() + 1;
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Only the wrapped items count here, so a list that would show nothing but the ad row
        // still reports empty.
        return wrappedAdapter.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        if (position == adPosition) {
            // The ad row is always enabled, whatever the wrapped adapter reports for its own rows.
            return true;
        }
        return wrappedAdapter.isEnabled(position > adPosition ? position - 1 : position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // Observers are registered on the wrapped adapter, so it is notified for every type,
        // including ArrayAdapter.
        wrappedAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChangedDelegated() {
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Only the wrapped adapter is invalidated, because the observers are registered there.
        wrappedAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void notifyDataSetInvalidatedDelegated() {
        notifyDataSetInvalidated();
    }

    @Override
    public int getMelsadexAdapterPosition(Object viewHolder) {
        // ListView has no view holders, so this always logs a warning and returns 0.
        ConsoleLog.w(
                "MelsadexInReadAdapter",
               "This method is implemented only for RecyclerView." );
        return 0;

    }

    @Override
    public void registerDataSetObserver(@NonNull DataSetObserver observer) {
        // ListView's observer listens to the wrapped adapter directly, so changes there reach the
        // list without going through this class.
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(@NonNull DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (wrappedAdapter instanceof SectionIndexer) {
            SectionIndexer indexer = (SectionIndexer) wrappedAdapter;

            int position = indexer.getPositionForSection(sectionIndex);
            // A section that starts at or after the ad is pushed one row down; for example, with
            // the ad at 4, a section starting at wrapped position 4 starts at list row 5, after
            // the ad.
            return position >= adPosition ? position + 1 : position;
        }

        // Without a wrapped SectionIndexer, every section maps to row 0.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (wrappedAdapter instanceof SectionIndexer) {
            SectionIndexer indexer = (SectionIndexer) wrappedAdapter;

            // The ad row itself is not shifted, so it reports the section of the wrapped item that
            // follows it.
            return indexer.getSectionForPosition(position > adPosition ? position - 1 : position);
        }

        return 0;
    }

    @NonNull
    @Override
    public Object[] getSections() {
        if (wrappedAdapter instanceof SectionIndexer) {
            SectionIndexer indexer = (SectionIndexer) wrappedAdapter;

            return indexer.getSections();
        }

        // An empty array is returned rather than null when the wrapped adapter has no sections.
        return new Object[0];
    }
}
