/*
 * Shows the empty state for a movie or series rating collection. The production type comes from
 * the fragment arguments and picks the no-rated, explanation and sync texts. Each text is parsed
 * as HTML. A login button opens the login screen. The sync text and the button are hidden once the
 * user is logged in.
 */
package com.galbelix.home.fragments.listing.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.galbelix.home.R;
import com.galbelix.home.activities.authentication.LoginActivity;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.home.utils.bitmap.BitmapUtil;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.util.compat.CompatUtil;

public class EmptyRatingCollectionFragment extends BaseFragment {

    protected Button mButtonConnexion;
    protected ProductionType mProductionType;
    protected TextView mNoRatedMediaText;
    protected TextView mRatingExplanationText;
    protected TextView mSynchronizeText;

    /**
     * Stores the type in the arguments bundle, which the framework keeps across fragment
     * re-creation, instead of a field.
     */
    public static EmptyRatingCollectionFragment getInstance(ProductionType type) {
        EmptyRatingCollectionFragment fragment = new EmptyRatingCollectionFragment();
        new BundleManager().attachProductionType(type).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the type back from the arguments; it must be set before `onCreateView`, whose
        // string getters depend on it.
        mProductionType = new BundleManager().from(this).extractProductionType();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(getLayoutId(), container, false);

        mNoRatedMediaText = (TextView) root.findViewById(R.id.no_rated_movie_text);
        // String resources are passed through `HtmlCompat.fromHtml`, so they may contain HTML
        // markup.
        mNoRatedMediaText.setText(HtmlCompat.fromHtml(getString(getNoRatedMediaStr())));

        mRatingExplanationText = (TextView) root.findViewById(R.id.no_rated_explanations_text);
        mRatingExplanationText.setText(HtmlCompat.fromHtml(getString(getExplanationStr())));

        mSynchronizeText = (TextView) root.findViewById(R.id.no_rated_synch_text);
        mSynchronizeText.setText(HtmlCompat.fromHtml(getString(getSynchStr())));

        mButtonConnexion = (Button) root.findViewById(R.id.no_rated_connexion_button);
        mButtonConnexion.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginActivity.openMe(getContext());
                    }
                });

        // Uses a compressed decode of the background drawable rather than setting the resource
        // directly.
        CompatUtil.setBackground(root, BitmapUtil.getCompressedBitmapResource(getContext(), R.drawable.collection_vue_vide_bg));
        // Must run after the views are looked up above, because it touches `mSynchronizeText` and
        // `mButtonConnexion`. Called earlier, both would still be null.
        updateViewVisibility();

        return root;
    }

    @StringRes
    public int getNoRatedMediaStr() {
        // Any type other than `MOVIE`, including null, falls to the series string; the two getters
        // below follow the same rule.
        return ProductionType.MOVIE.equals(mProductionType) ?
                R.string.no_rated_movie : R.string.no_rated_serie;
    }

    @StringRes
    public int getExplanationStr() {
        return ProductionType.MOVIE.equals(mProductionType)?
                R.string.rate_movies_from_fiche : R.string.rate_series_from_fiche;
    }

    @StringRes
    public int getSynchStr() {
        return ProductionType.MOVIE.equals(mProductionType)?
                R.string.or_synch_your_ac_movie_collection : R.string.or_synch_your_ac_serie_collection;
    }

    /**
     * Public so the login-dependent views can be refreshed after the view exists. It uses only the
     * current login state.
     */
    public void updateViewVisibility() {
        // `INVISIBLE` hides the sync text and button but keeps their space, so the layout does not
        // shift when the login state changes.
        int visibility = AccountManager.get().isLogin() ? View.INVISIBLE : View.VISIBLE;
        mSynchronizeText.setVisibility(visibility);
        mButtonConnexion.setVisibility(visibility);
    }

    @LayoutRes
    public int getLayoutId() {
        return R.layout.fragment_empty_collection_rating;
    }
}
