package tv.melsadex.sdk.adContainer.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Gives the ad row the full span count so it fills a whole grid row; other positions are shifted
 * by one and delegated. Span indices from the ad row on are computed from these span sizes.
 */
public class MelsadexSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private GridLayoutManager.SpanSizeLookup delegate;
    private int adPosition;
    private GridLayoutManager layoutManager;

    public MelsadexSpanSizeLookup(GridLayoutManager gridLayoutManager,
            GridLayoutManager.SpanSizeLookup delegate, int adPosition) {
        this.delegate = delegate;
        this.adPosition = adPosition;
        this.layoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adPosition == position) {
            return layoutManager.getSpanCount();
        }

        if (adPosition < position) {
            return delegate.getSpanSize(position - 1);
        }

        return delegate.getSpanSize(position);
    }

    @Override
    public void setSpanIndexCacheEnabled(boolean cacheSpanIndices) {
        delegate.setSpanIndexCacheEnabled(cacheSpanIndices);
    }

    @Override
    public void invalidateSpanIndexCache() {
        delegate.invalidateSpanIndexCache();
    }

    @Override
    public boolean isSpanIndexCacheEnabled() {
        return delegate.isSpanIndexCacheEnabled();
    }

    @Override
    public int getSpanIndex(int position, int spanCount) {
        // From the ad position on, the default computation is used, which calls this object's
        // getSpanSize and so counts the ad row's full span.
        if (position >= adPosition) {
            return super.getSpanIndex(position, spanCount);
        }

        return delegate.getSpanIndex(position, spanCount);
    }

    @Override
    public int getSpanGroupIndex(int position, int spanCount) {
        if (position >= adPosition) {
            return super.getSpanGroupIndex(position, spanCount);
        }

        return delegate.getSpanGroupIndex(position, spanCount);
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }
}
