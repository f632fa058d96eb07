/*
 * Fills request parameters for the wishlist rows, changing the passed object in place. The filter
 * is always set; only for a user who is not logged in is the locally kept wishlist split into
 * movie and series codes, each sent as a comma-joined list.
 */
package de.obnetec.home.fragments.listing.production;

import android.text.TextUtils;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;

import java.util.ArrayList;
import java.util.List;

public class MPHomeCollectionListingHelper
{
	public static void configParams(GalbelixApiRequestParams requestparams)
	{
		requestparams.filter = "offers-following";

		// Logged-in users get only the filter here, with no codes added.
		if (AccountManager.get().isLogin() == false)
		{
			List<String> movieIds = new ArrayList<>();
			List<String> seriesIds = new ArrayList<>();

			List<CollectionProduction> collectionProducions = MyWishlist.get().getCompleteOrderedWishlist();
			for (CollectionProduction collectionProduction : collectionProducions)
			{
				// Because of the else-if, an item that reports both series and movie counts only
				// as a series, and an item that is neither is dropped.
				if (collectionProduction.isSerie())
				{
					seriesIds.add(collectionProduction.getCode());
				}
				else if (collectionProduction.isMovie())
				{
					movieIds.add(collectionProduction.getCode());
				}
			}

			// An empty list leaves the field untouched rather than sending an empty string. For
			// example, a wishlist of series S1, movie M1 and movie M2 gives movieIds "M1,M2" and
			// seriesIds "S1".
			if (!movieIds.isEmpty())
			{
				requestparams.movieIds = TextUtils.join(",", movieIds);
			}

			if (!seriesIds.isEmpty())
			{
				requestparams.seriesIds = TextUtils.join(",", seriesIds);
			}
		}
	}
}
