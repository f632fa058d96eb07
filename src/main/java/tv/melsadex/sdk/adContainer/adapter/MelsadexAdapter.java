/*
 * Contract for a publisher list adapter that holds one ad row. The SDK gives the adapter the row's
 * position and container, asks whether the row is inserted and visible, and binds the ad layout.
 * Data-set notifications go through the Delegated methods.
 */
package tv.melsadex.sdk.adContainer.adapter;

import tv.melsadex.sdk.adContainer.ExpandableAdapterAdContainer;
import tv.melsadex.sdk.adContent.views.AdapterAdContentView;

/**
 * A publisher list adapter with one ad row inserted.
 */
public interface MelsadexAdapter {

    void setAdPosition(int adPosition);

    void setAdContainer(ExpandableAdapterAdContainer adContainer);

    int getItemCount();

    boolean isAdVisible();

    void setAdInserted(boolean adInserted);

    boolean isAdInserted();

    void onBindListViewNativeVideoLayout(AdapterAdContentView nativeVideoLayout);

    void notifyDataSetChangedDelegated();

    void notifyDataSetInvalidatedDelegated();

    /**
     * The position of the item in the publisher's own list, without the ad row.
     */
    int getMelsadexAdapterPosition(Object viewHolder);

    void clean();
}
