/*
 * Declares what a paged list source supplies to the recycler: first and next page loading,
 * on-demand inserts at list positions, error state, its sections and display containers, and a
 * native ad configuration.
 */
package com.gardenor.core.recycler.interfaces;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.gardenor.core.ads.easy.nativead.util.EasyNativeAdRecyclerConfiguration;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.models.Section;

import java.util.List;

public interface EasyDatasource {
    boolean hasNextPage();

    void loadFirstPage(boolean force);

    void loadNextPage();

    void loadInsert(int position);

    boolean shouldLoadInsert(int position);

    int getRealDataSize();

    boolean isInError();

    SparseArray<Section> getSections();

    List<DataContainer> getContainers();

    @NonNull
    EasyNativeAdRecyclerConfiguration getNativeAdConfiguration();
}
