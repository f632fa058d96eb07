/*
 * Shows productions for a term through the inherited ordered-listing screen, using the ambiance
 * fragment. All openMe overloads funnel into the six-argument one, which stores the term, catalog,
 * origin, selected type and sort order with the inherited attachParams. getContentFragment reads
 * four of these back from the inherited parameter object. createActivityParams takes the parent's
 * favorite parameters and marks the list as a productions list.
 */
package de.obnetec.home.activities.media;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.activities.media.OrderedProductionByTermActivity;
import com.galbelix.home.fragments.section.MPAmbianceOrderedProductionByTermFragment;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteListType;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;

public class MPAmbianceOrderedProductionByTermActivity extends OrderedProductionByTermActivity {

    public MPAmbianceOrderedProductionByTermActivity() {
    }

    @Override
    public Fragment getContentFragment() {
        // The values come from mOrderedProductionByTermActivityParams, which the parent fills from
        // the extras written by attachParams; fromId is not passed to the fragment.
        return MPAmbianceOrderedProductionByTermFragment.getInstance(mOrderedProductionByTermActivityParams.getTerm(),
                mOrderedProductionByTermActivityParams.getCatalog(),
                mOrderedProductionByTermActivityParams.getSelectedProductionType(),
                mOrderedProductionByTermActivityParams.getProductionListOrderType());
    }

    public static void openMe(Context context, final Term term, @Nullable FromId fromId) {
        // Catalog, selected type and sort type are left null, so the fragment gets the defaults
        // the parent applies to missing values.
        openMe(context, term, fromId, null, null, null);
    }

    public static void openMe(Context context, final Term term, @Nullable FromId fromId, @Nullable Catalog catalog, @Nullable ProductionType selectedType, @Nullable ProductionListOrderType sortType) {
        final Intent intent = new Intent(context, MPAmbianceOrderedProductionByTermActivity.class);
        // Argument order differs from this method's parameters: the catalog comes before fromId
        // here.
        attachParams(intent, term, catalog, fromId, selectedType, sortType);
        context.startActivity(intent);
    }

    public static void openMe(Context context, final Term term) {
        // Shortest entry point: only a term, with no origin id.
        openMe(context, term, null);
    }

    @Override
    protected FavoriteListParams createActivityParams() {
        FavoriteListParams favoriteListParams = super.createActivityParams();
        // Only the favorite list type is changed; every other setting comes from the parent.
        favoriteListParams.activityParams.setFavoriteListType(FavoriteListType.PRODUCTIONS);
        return favoriteListParams;
    }
}
