/*
 * Places an inRead ad inside a list. Setup wraps the list's adapter in a Melsadex adapter that
 * knows this container and the ad position. A placeholder row view stands for the ad until the
 * list attaches the real row, which the container then adopts and fills with any ad already
 * loaded. Display and reset toggle the adapter's inserted flag, which adds or removes the row.
 */
package tv.melsadex.sdk.adContainer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import tv.melsadex.sdk.adContainer.adapter.DecoratedRecyclerViewAdapter;
import tv.melsadex.sdk.adContainer.adapter.MelsadexAdapter;
import tv.melsadex.sdk.adContainer.adapter.MelsadexListViewAdapter;
import tv.melsadex.sdk.adContent.views.AdapterAdContentView;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;

/**
 * Container of an inRead ad shown as one row of a publisher ListView or RecyclerView. The list's
 * adapter is wrapped (unless it is a Melsadex adapter already) so that the ad row sits at the
 * configured position; the row's view becomes the ad view when the list attaches it.
 */
public class ExpandableAdapterAdContainer extends ExpandableAdContainer {

    private ViewGroup listView;
    private MelsadexAdapter adapter;

    public ExpandableAdapterAdContainer(@NonNull Context context, @NonNull AdContainerCallbacks callbacks,
                                        ViewGroup listView, @NonNull MelsadexConfiguration configuration) {
        // No extra view groups apply to a list, so the last three arguments are null.
        super(context, callbacks, listView, configuration, null, null, null);
    }

    @Override
    protected void initAdContentView(ViewGroup listView, @NonNull MelsadexConfiguration configuration,
                                     @Nullable ViewGroup firstGroup, @Nullable ViewGroup secondGroup) {
        // Stored first because adoptRowView passes listView to the row view.
        this.listView = listView;
        containerType = AdContainerType.Adapter;
        // Stands for the ad row until the list attaches it
        AdapterAdContentView rowView = new AdapterAdContentView(context);
        // The placeholder spans the full list width and takes its height from its content.
        rowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adoptRowView(rowView);

        // An adapter that is already a MelsadexAdapter is reused as is, so the list's adapter is
        // never wrapped twice.
        adapter = wrapAdapter(listView);
        adapter.setAdContainer(this);
        adapter.setAdPosition(configuration.adPosition);
        // A row can always be inserted into a list, so the slot counts as available from setup on.
        slotAvailable = true;
    }

    @SuppressWarnings("unchecked")
    private MelsadexAdapter wrapAdapter(ViewGroup listView) {
        // Any view that is not a RecyclerView is cast to ListView, whose adapter must be a
        // BaseAdapter. Any other view group throws ClassCastException.
        if (listView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) listView;
            if (recyclerView.getAdapter() instanceof MelsadexAdapter) {
                return (MelsadexAdapter) recyclerView.getAdapter();
            }
            // Unchecked cast: the publisher's adapter is treated as one that takes plain
            // ViewHolders.
            DecoratedRecyclerViewAdapter decorated = new DecoratedRecyclerViewAdapter(this,
                    (RecyclerView.Adapter<RecyclerView.ViewHolder>) recyclerView.getAdapter());
            // The wrapper replaces the publisher's adapter on the list and receives the old
            // adapter in its constructor.
            recyclerView.setAdapter(decorated);
            return decorated;
        }
        ListView list = (ListView) listView;
        if (list.getAdapter() instanceof MelsadexAdapter) {
            return (MelsadexAdapter) list.getAdapter();
        }
        MelsadexListViewAdapter wrapped = new MelsadexListViewAdapter(context, (BaseAdapter) list.getAdapter(), list);
        list.setAdapter(wrapped);
        return wrapped;
    }

    private void adoptRowView(AdapterAdContentView rowView) {
        rowView.setContainerView(listView);
        adContentView = rowView;
        // Uses the parent of the media container when the row has one, and the row itself
        // otherwise.
        mediaContainerParent = rowView.getMediaContainer() != null ? (View) rowView.getMediaContainer().getParent() : rowView;
    }

    @Override
    public void onViewAttached(View view) {
        // Only a row view other than the current one is adopted. A repeated attach of the same
        // view just runs the parent's handling.
        if (view != adContentView && view instanceof AdapterAdContentView) {
            adoptRowView((AdapterAdContentView) view);
            // When the ad is already loaded, the new row gets the ad data, the aspect ratio of the
            // picked media file, and the ad content.
            if (getAdContent() != null) {
                adContentView.configure(getAdContent().getAdData());
                adContentView.setRatio(getAdContent().getAdData().getMediaFile());
                setAdContentView();
            }
        }
        // Runs on every attach, after any new row has been adopted.
        super.onViewAttached(view);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Added after the parent's listeners, with the list as the view it watches.
        adContentView.setTouchListener(listView, this);
    }

    @Override
    protected void removeViewListener() {
        // Removed in the reverse order of setViewListener.
        adContentView.removeTouchListener();
        super.removeViewListener();
    }

    @Override
    public void displayAdContent() {
        // The inserted flag is set before the parent shows the content; resetAdContainer clears it
        // before the parent resets.
        adapter.setAdInserted(true);
        super.displayAdContent();
    }

    @Override
    public void resetAdContainer() {
        adapter.setAdInserted(false);
        super.resetAdContainer();
    }

    @Override
    public void clean() {
        adapter.clean();
        super.clean();
    }

    /**
     * Called once the list has animated the rows around the ad.
     */
    public void onAdapterAnimationFinished() {
        // Visibility is recomputed only after the animation, once the ad row has its final place.
        updateVisibility();
    }

    /**
     * Called while the ad row is out of the list's visible rows: the ad stops playing.
     */
    public void onAdNotVisible(@Nullable Bundle state) {
        // The saved state is not used; only playback stops.
        setPlaying(false, false);
    }
}
