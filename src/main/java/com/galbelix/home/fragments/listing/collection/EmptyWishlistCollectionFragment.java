/*
 * Shows the empty state for a movie or series wishlist. The production type comes from the
 * fragment arguments and picks the texts. The explanation text gets a like pictogram drawn over
 * its last character. A login button opens the login screen. The sync text and the button are
 * hidden once the user is logged in. The fields keep their rating-style names but hold the views
 * of the wishlist layout.
 */
package com.galbelix.home.fragments.listing.collection;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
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

public class EmptyWishlistCollectionFragment extends BaseFragment {

    protected Button mButtonConnexion;
    protected ProductionType mProductionType;
    protected TextView mNoRatedMediaText;
    protected TextView mRatingExplanationText;
    protected TextView mSynchronizeText;

    /**
     * The type goes into the arguments bundle so that `onCreate` can read it back after fragment
     * re-creation.
     */
    public static EmptyWishlistCollectionFragment getInstance(ProductionType type) {
        EmptyWishlistCollectionFragment fragment = new EmptyWishlistCollectionFragment();
        new BundleManager().attachProductionType(type).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must be set before `onCreateView`, because all three string getters branch on it.
        mProductionType = new BundleManager().from(this).extractProductionType();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(getLayoutId(), container, false);

        mNoRatedMediaText = (TextView) root.findViewById(R.id.no_wishlist_movie_text);
        mNoRatedMediaText.setText(HtmlCompat.fromHtml(getString(getNoWishlistMediaStr())));

        mRatingExplanationText = (TextView) root.findViewById(R.id.no_wishlist_explanations_text);
        // Wraps the HTML-parsed text in a `SpannableString` so an image span can be attached to
        // it.
        SpannableString wordtoSpan = new SpannableString(HtmlCompat.fromHtml(getString(getExplanationStr())));
        // The span covers only the final character (from length - 1 to length), so the like
        // pictogram replaces it. The explanation string should therefore end with a placeholder
        // character. An empty string would give a start of -1, and `setSpan` would throw.
        wordtoSpan.setSpan(new ImageSpan(getContext(), R.drawable.empty_state_picto_like), wordtoSpan.length() - 1, wordtoSpan.length(), 0);
        // `BufferType.SPANNABLE` keeps the text spannable, so the image span stays attached.
        mRatingExplanationText.setText(wordtoSpan, TextView.BufferType.SPANNABLE);


        mSynchronizeText = (TextView) root.findViewById(R.id.no_wishlist_synch_text);
        // Parsed as HTML like the other texts, but without an image span.
        mSynchronizeText.setText(HtmlCompat.fromHtml(getString(getSynchStr())));

        mButtonConnexion = (Button) root.findViewById(R.id.no_wishlist_connexion_button);
        mButtonConnexion.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginActivity.openMe(getContext());
                    }
                });

        // Same compressed background decode as the rating empty state.
        CompatUtil.setBackground(root, BitmapUtil.getCompressedBitmapResource(getContext(), R.drawable.collection_vue_vide_bg));
        // Must follow the view lookups, since it changes the visibility of `mSynchronizeText` and
        // `mButtonConnexion`.
        updateViewVisibility();

        return root;
    }

    @StringRes
    public int getNoWishlistMediaStr() {
        // Any type other than `MOVIE`, including null, yields the series wording; the getters
        // below follow the same rule.
        return ProductionType.MOVIE.equals(mProductionType) ?
                R.string.no_movie_in_wishlist : R.string.no_serie_in_wishlist;
    }

    @StringRes
    public int getExplanationStr() {
        return ProductionType.MOVIE.equals(mProductionType)?
                R.string.add_your_favorite_movie_to_wishlist : R.string.add_your_favorite_serie_to_wishlist;
    }

    @StringRes
    public int getSynchStr() {
        return ProductionType.MOVIE.equals(mProductionType)?
                R.string.or_synch_your_ac_movie_wishlist : R.string.or_synch_your_ac_serie_wishlist;
    }

    public void updateViewVisibility() {
        // `INVISIBLE` rather than `GONE` keeps the space of the hidden views, so the rest of the
        // layout stays where it is.
        int visibility = AccountManager.get().isLogin() ? View.INVISIBLE : View.VISIBLE;
        mSynchronizeText.setVisibility(visibility);
        mButtonConnexion.setVisibility(visibility);
    }

    @LayoutRes
    public int getLayoutId() {
        return R.layout.fragment_empty_collection_wishlist;
    }
}
