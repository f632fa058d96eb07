/*
 * Lists productions for one editorial tag, ordered by "rating:user" and limited to the activated
 * catalogs, and reports the feed's title to an optional listener. getGalbelixApiRequestParams
 * copies mEditorialTag into each request, and request pages through production editos. Each
 * successful page passes through updateTitle before its productions reach onPageLoaded.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultProductionEdito;
import com.galbelix.homesdk.model.container.FeedProductionEdito;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public class MPVerticalProductionEditoListing extends VerticalMediaProviderListing {

    /**
     * Sent as editorialtags. It stays 0 when the listing is built with the AttributeSet
     * constructors, unless setEditorialTag is called before a request.
     */
    private int mEditorialTag;
    /**
     * May be null, in which case updateTitle skips the title entirely.
     */
    private OnTitleChangedListener mListener;

    public void setOnTitleChangedListener(OnTitleChangedListener listener) {
        this.mListener = listener;
    }

    public MPVerticalProductionEditoListing(Context context, int editorialTag) {
        super(context);
        mEditorialTag = editorialTag;
    }

    public MPVerticalProductionEditoListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalProductionEditoListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Affects only requests built after this call, since the tag is read in
     * getGalbelixApiRequestParams.
     */
    public void setEditorialTag(int editorialTag) {
        mEditorialTag = editorialTag;
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh) {
        GalbelixApiRequestParams galbelixApiRequestParams = super.getGalbelixApiRequestParams(refresh);
        galbelixApiRequestParams.editorialtags = mEditorialTag;
        galbelixApiRequestParams.order = "rating:user";
        galbelixApiRequestParams.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        return galbelixApiRequestParams;
    }

    @Override
    protected void request(final boolean refresh, final GalbelixApiRequestParams params) {
        params.page = incrementCurrentPage();
        ObservableCache
                .get().getProductionEditos(params, refresh).subscribe(new SmartBaseSubscriber<ApiResultProductionEdito>(this) {
            @Override
            public void success(ApiResultProductionEdito result) {
                // Runs before the feed is cast, so the title is refreshed on every successful
                // page, not only the first.
                updateTitle(result);
                FeedProductionEdito feedProductionList = (FeedProductionEdito) result.getFeed();
                onPageLoaded(feedProductionList.getProductions());
            }
        });
    }

    private void updateTitle(ApiResultProductionEdito result) {
        if(mListener != null) {
            // TextUtils.isEmpty catches both a null and an empty title, so the listener only ever
            // receives a non-empty string.
            if(result == null || result.getFeed() == null || TextUtils.isEmpty(result.getFeed().getTitle())){
                return;
            }
            mListener.onTitleChanged(result.getFeed().getTitle());
        }
    }

    public interface OnTitleChangedListener{

        void onTitleChanged(String title);
    }
}
