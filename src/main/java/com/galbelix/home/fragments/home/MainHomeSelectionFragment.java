/*
 * Builds the home selection screen by inflating one layout and keeping references to its sections:
 * a favorites preview, collection, TV and replay listings, a banner ad and a native ad card.
 * update() refreshes the listing sections one after another. requestAds() posts a task that loads
 * the banner and the native card. onDetach() tears the banner down, and scrollToTop() moves the
 * nested scroll view back to its origin. All these references are assigned only in onCreateView,
 * so every other method here depends on it having run first.
 */
package com.galbelix.home.fragments.home;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.ads.model.SmartIds;
import com.galbelix.home.ads.model.SmartTarget;
import com.galbelix.home.ads.view.BaseSASAdResponseHandler;
import com.galbelix.home.ads.view.CommonTaggerListener;
import com.galbelix.home.ads.view.SmartControllerView;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.fragments.listing.production.HomeCollectionListing;
import com.galbelix.home.fragments.listing.replay.HorizontalReplayListing;
import com.galbelix.home.fragments.listing.tv.base.MainHorizontalTvListing;
import com.galbelix.home.views.base.BaseNestedScrollView;
import com.galbelix.home.views.behavior.Scrollable;
import com.galbelix.home.views.favorite.FavoriteListPreview;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.ads.smart.views.EasySASBannerView;

public class MainHomeSelectionFragment extends BaseFragment implements Scrollable
{
    /**
     * Scroll container that scrollToTop animates back to the top.
     */
    protected BaseNestedScrollView  mBaseNestedScrollView;
    /**
     * Container that gets a LayoutTransition just before the banner loads, so later child changes
     * inside it are animated.
     */
    protected ViewGroup             mView;

    protected FavoriteListPreview               mFavoriteListPreview;
    protected HomeCollectionListing             mHomeCollectionListing;
    protected HorizontalReplayListing           mHorizontalReplayListing;
    protected EasySASBannerView                 mSASBannerView;
    protected SmartControllerView               mSmartControllerView;
    protected MainHorizontalTvListing           mHorizontalTvListing;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate( R.layout.fragment_home_selection, container, false );

        mFavoriteListPreview = view.findViewById( R.id.selection_favorite );
        mHomeCollectionListing = view.findViewById( R.id.selection_collection );
        mSASBannerView = view.findViewById( R.id.home_selection_banner );
        mSmartControllerView = view.findViewById( R.id.selection_native_card );
        mBaseNestedScrollView = view.findViewById( R.id.nested );
        mView = view.findViewById( R.id.selection_container );
        mHorizontalTvListing = view.findViewById( R.id.selection_tv );
        mHorizontalReplayListing = view.findViewById( R.id.selection_replay );

        return view;
    }

    @Override
    public void tagScreen()
    {
        super.tagScreen();
        // The screen is reported to two trackers, and each receives its own screen name.
        TagManager.ga().screen("Selection_Main").tag();
        TagManager.loca().tagScreen("Selection_Summary");
    }

    @Override
    public void update()
    {
        super.update();

        // The collection listing is refreshed only if the layout supplied it, while the favorites,
        // TV and replay sections are called directly and must be present.
        if(mHomeCollectionListing != null) {
            mHomeCollectionListing.update();
        }
        mFavoriteListPreview.update();
        mHorizontalTvListing.update();
        mHorizontalReplayListing.update();
    }

    @Override
    public void requestAds()
    {
        super.requestAds();
        loadBanner();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Releases the banner when the fragment leaves its activity, so the banner view must
        // already have been found in onCreateView.
        mSASBannerView.onDestroy();
    }

    protected void loadBanner()
    {
        // Posting to a Handler bound to the calling thread's looper runs the load after the
        // current message finishes, and the fragment may have been detached by then.
        new Handler().post( new Runnable()
        {
            @Override
            public void run()
            {
                // Skip when the fragment is no longer attached
                Context context = getContext();
                if ( context == null ) {
                    return;
                }

                // Setting the transition inside the posted task means only changes made from this
                // point on, such as the banner appearing, are animated.
                mView.setLayoutTransition( new LayoutTransition() );

                // The site, page, format and master ids and the targeting are all resolved from
                // the same live context, and the response handler is given the banner view it
                // reports to.
                mSASBannerView.loadAd(
                        SmartIds.getSiteId( context ),
                        SmartIds.getSelectionPageId( context ),
                        SmartIds.getBannerFormatId( context ),
                        SmartIds.getSelectionBannerMaster( context ),
                        SmartTarget.getSelectionBannerSmartTargets( context ),
                        new BaseSASAdResponseHandler( mSASBannerView ) );
                // Opening the banner is reported through the shared tagger listener.
                mSASBannerView.setOnOpenListener( new CommonTaggerListener() );
                // The native card is requested in the same pass, with arguments taken from the
                // same context.
                mSmartControllerView.requestAd( SmartIds.getSelectionNativeCardArgs( context ) );
            }
        });
    }

    @Override
    public void scrollToTop() {
        // Smooth scrolling to (0,0) animates the move back to the top instead of jumping there.
        mBaseNestedScrollView.smoothScrollTo(0,0);
    }
}
