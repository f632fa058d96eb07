/*
 * One page of opinion results, holding its productions and the raw next-page link. The link drives
 * hasNextPage and provides the cursor for fetching the following page.
 */
package com.galbelix.homesdk.model.object.myallocine.opinion;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.model.utils.Pageable;

import java.util.List;

public class OpinionList implements Pageable {

    @Nullable
    private String mNextLink;
    private List<CollectionProduction> mCollectionProductions;

    public OpinionList(@Nullable String nextLink, List<CollectionProduction> collectionProductions) {
        mNextLink = nextLink;
        mCollectionProductions = collectionProductions;
    }

    @Nullable
    public String getNextLink() {
        return mNextLink;
    }

    public List<CollectionProduction> getCollectionProductions() {
        return mCollectionProductions;
    }

    @Override
    public boolean hasNextPage() {
        // Null and empty links both mean there is no further page.
        return !TextUtils.isEmpty(mNextLink);
    }

    /**
     * Pulls the "cursor" query parameter out of the next link: "opinions?cursor=abc" gives "abc".
     * Returns null with no link, or when the link has no cursor parameter.
     */
    @Nullable
    public String getCursorId() {
        if (TextUtils.isEmpty(mNextLink)) {
            return null;
        }
        Uri uri = Uri.parse(mNextLink);
        return uri.getQueryParameter("cursor");
    }
}
