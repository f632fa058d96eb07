/*
 * Builds the movie detail screen from fragment arguments that carry either a full movie or only
 * its code, parsed in onCreate. createContentView binds the child views and, when a movie object
 * was passed, fills them at once and starts the poster transition. request() fetches the movie
 * feed, stores the result in mLoadedMovie, then refreshes the menu, toolbar title, layout and
 * banner from it. Sections that need the fetched data are filled only when updateLayout receives
 * mLoadedMovie itself. Each resume after a successful fetch refreshes the BAM view, and resumes
 * after the first one also reload the banner and catalog offer.
 */
package com.galbelix.home.fragments.fiche.movie;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.movie.MovieActivityParams;
import com.galbelix.home.ads.model.SmartIds;
import com.galbelix.home.ads.model.SmartTarget;
import com.galbelix.home.ads.view.BaseSASAdResponseHandler;
import com.galbelix.home.ads.view.CommonTaggerListener;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.base.BaseToolbarFragment;
import com.galbelix.home.fragments.fiche.FicheUtil;
import com.galbelix.home.fragments.fiche.similar.listing.SimilarMovieHorizontalListing;
import com.galbelix.home.fragments.listing.casting.HorizontalProductionCastingListing;
import com.galbelix.home.fragments.listing.trailer.MovieHorizontalTrailerListing;
import com.galbelix.home.fragments.listing.tv.fiche.MovieFicheTvListing;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.ShareUtil;
import com.galbelix.home.utils.animation.TransitionCollection;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.bam.MainBAMView;
import com.galbelix.home.views.link.GalbelixLinkView;
import com.galbelix.home.views.movie.MovieHeader;
import com.galbelix.home.views.movie.MovieHeaderDetails;
import com.galbelix.home.views.movie.MovieHeaderImg;
import com.galbelix.home.views.movie.MovieSectionPressCriticView;
import com.galbelix.home.views.movie.MovieSectionUserCriticView;
import com.galbelix.home.views.movie.MovieSynopsisView;
import com.galbelix.home.views.movie.MovieTagView;
import com.galbelix.home.views.production.ProductionCatalogOfferView;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.deeplink.DeeplinkBuilders;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.rx.IErrorable;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.core.ads.smart.views.EasySASBannerView;
import com.gardenor.core.coordinator.models.EasyExpandableToolbarParams;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.core.share.managers.EasySharerManager;
import com.gardenor.core.share.models.EasyShareEvent;
import com.gardenor.core.share.views.EasySharerDialog;
import com.gardenor.core.transition.helpers.EasyTransitionHelper;

import rx.Subscriber;

/**
 * Subclasses extend updateLayout and updateAfterResume to fill extra views, so they rely on the
 * fields bound in createContentView.
 */
public abstract class MainMovieFragment extends BaseToolbarFragment implements IErrorable, EasySharerManager.OnShareListener {

    /**
     * Set in onCreate from the arguments; whether it holds a full Movie or only a code decides
     * whether views are filled before the request returns.
     */
    protected MovieActivityParams mMovieActivityParams;

    // Views
    protected MovieHeader mMovieHeader;
    /**
     * Like several other views here, this one is null-checked before use, because findViewById
     * returns null when the inflated layout has no such id.
     */
    protected MovieHeaderDetails mMovieHeaderDetails;
    protected MainBAMView mBAMView;
    private MovieSynopsisView mSynopsisView;
    private ProductionCatalogOfferView mCatalogOfferView;
    protected EasySASBannerView mEasySASBannerView;
    private MovieSectionPressCriticView mSectionPressCriticView;
    private MovieSectionUserCriticView mSectionUserCriticView;
    private SimilarMovieHorizontalListing mSimilarListingView;
    private HorizontalProductionCastingListing mCastingView;
    private MovieFicheTvListing movieTvSectionView;
    /**
     * Not taken from the layout. On phones createContentView's toolbar setup creates it lazily as
     * the expanded toolbar view, and on tablets it stays null, which is why updateLayout checks
     * it.
     */
    private MovieHeaderImg mMovieHeaderImg;
    private GalbelixLinkView mGalbelixLinkView;
    private MovieTagView mTagView;
    private MovieHorizontalTrailerListing mMovieTrailerView;

    // Model
    protected Movie mLoadedMovie;

    // Skips the banner reload on the first resume after creation
    protected boolean isFromCreation = true;

    /**
     * Puts the whole movie in the arguments, so onCreate finds a movie object and
     * createContentView can fill the header before the fetch ends.
     */
    protected static void configureInstance(MainMovieFragment instance, Movie movie) {
        new BundleManager()
                .attachMovie(movie)
                .into(instance);
    }

    /**
     * Puts only the code in the arguments, so the views stay unfilled until the request succeeds.
     */
    protected static void configureInstance(MainMovieFragment instance, String movieCode) {
        new BundleManager()
                .attachMovieCode(movieCode)
                .into(instance);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the arguments written by configureInstance; both createContentView and
        // launchMovieRequest depend on this field.
        mMovieActivityParams = MovieActivityParams.from(new BundleManager().from(this));
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_movie, container, false);
        activateHomeAsUp();
        mMovieHeader = view.findViewById(R.id.movie_header);
        mMovieHeaderDetails = view.findViewById(R.id.movie_details);
        mBAMView = view.findViewById(R.id.movie_bam);
        mSynopsisView = view.findViewById(R.id.movie_synopsis);
        mCatalogOfferView = view.findViewById(R.id.movie_catalog_offer);
        mSectionPressCriticView = view.findViewById(R.id.movie_critic_press);
        mSectionUserCriticView = view.findViewById(R.id.movie_critic_user);
        mSimilarListingView = view.findViewById(R.id.movie_similar_listing);
        mCastingView = view.findViewById(R.id.movie_casting_listing);
        movieTvSectionView = view.findViewById(R.id.movie_tv_program);
        mGalbelixLinkView = view.findViewById(R.id.ac_deeplink);
        mTagView = view.findViewById(R.id.movie_tag_listing);
        mMovieTrailerView = view.findViewById(R.id.movie_trailers);

        mEasySASBannerView = view.findViewById(R.id.movie_banner);

        if (mMovieActivityParams.isMovieObjectAvailable()) {
            final Movie movie = mMovieActivityParams.getMovie();
            // With a poster, the shared transition targets the header's poster image; without one,
            // it is started immediately with no target view.
            if (movie.getPoster() != null) {
                EasyTransitionHelper.getBuilder(getActivity())
                        .startTransition(mMovieHeader.imagePoster, TransitionCollection.POSTER);
            } else {
                EasyTransitionHelper.getBuilder(getActivity())
                        .startTransitionImmediately();
            }
            // mLoadedMovie is still null here, so updateLayout fills only the sections that do not
            // need the fetched data.
            updateLayout(movie);
        }
        return view;
    }

    /**
     * Loads the ad with the fiche page ids and targets built from the movie. It runs when the
     * request succeeds and again on each resume after the first.
     */
    protected void loadBanner(Movie movie) {

        mEasySASBannerView.loadAd(
                SmartIds.getSiteId(getContext()),
                SmartIds.getFicheMoviePageId(getContext()),
                SmartIds.getBannerFormatId(getContext()),
                SmartIds.getFicheMovieBannerMaster(getContext()),
                SmartTarget.getFicheSmartTargets(getContext(), movie),
                new BaseSASAdResponseHandler(mEasySASBannerView, FicheUtil.getMinusBannerWidth(getContext(), mEasySASBannerView))
        );
        mEasySASBannerView.setOnOpenListener(new CommonTaggerListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the request succeeds there is nothing to refresh.
        if (mLoadedMovie != null) {
            updateAfterResume(mLoadedMovie);
        }
        // Cleared after the first resume, so later resumes (for example returning from another
        // screen) also reload the banner and catalog offer.
        isFromCreation = false;
    }

    protected void updateAfterResume(@NonNull Movie movie) {
        mBAMView.update(movie);
        if (!isFromCreation) {
            loadBanner(movie);
            mCatalogOfferView.update();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Notifies the banner view that it is being destroyed when the fragment detaches.
        mEasySASBannerView.onDestroy();
    }

    private Menu mFicheMenu;

    /**
     * Items are shown only once a movie has been fetched, because sharing reads mLoadedMovie. This
     * runs both when the menu is created and when the request succeeds, so whichever of the two
     * happens last sets the final state.
     */
    public void updateMenuItemsVisibility() {
        if (mFicheMenu == null) {
            return;
        }
        for (int i = 0; i < mFicheMenu.size(); i++) {
            mFicheMenu.getItem(i).setVisible(mLoadedMovie != null);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fiche_movie, menu);
        // Kept so that a request finishing after menu creation can still update item visibility.
        mFicheMenu = menu;
        updateMenuItemsVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            share();
        }
        // Sharing is triggered here, but the base handling still runs and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    // ------------------
    // Manage request movie
    // ------------------

    @Override
    public void request() {
        launchMovieRequest();
    }

    /**
     * Static helper that builds production request params from the code and subscribes the given
     * subscriber to the movie observable from ObservableCache.
     */
    public static void requestMovie(String code, Subscriber<FeedMovie> subscriber) {
        ObservableCache.get()
                .getMovie(GalbelixApiRequestParams.buildProductionParams(code))
                .subscribe(subscriber);
    }

    private void launchMovieRequest() {
        requestMovie(
                mMovieActivityParams.getCode(),
                new SmartBaseSubscriber<FeedMovie>(this, !mMovieActivityParams.isMovieObjectAvailable()) {
                    @Override
                    public void success(FeedMovie feedMovie) {
                        // Wraps the feed's movie in a new Movie and strips its product and replay
                        // data before any view sees it.
                        mLoadedMovie = new Movie(feedMovie.getMovie());
                        mLoadedMovie.removeProduct();
                        mLoadedMovie.removeReplay();

                        FicheUtil.createToolbarTitleBehavior(getEasyDelegate(), mLoadedMovie.getTitle());

                        // updateLayout now sees movie == mLoadedMovie, so it also fills the
                        // sections that wait for fetched data; the banner is loaded after that.
                        updateMenuItemsVisibility();
                        updateLayout(mLoadedMovie);
                        loadBanner(mLoadedMovie);
                    }

                    // Overridden empty, so completion triggers nothing further.
                    @Override
                    public void onCompleted() {
                    }
                }
        );
    }

    // ------------------
    // Required to be inherit to add more component
    // ------------------

    protected void updateLayout(Movie movie) {
        if (!isAdded()) {
            // Skip when the fragment is not attached
            return;
        }
        mMovieHeader.setData(movie);
        if (mSectionPressCriticView != null) {
            mSectionPressCriticView.setData(movie, getChildFragmentManager());
        }
        mSectionUserCriticView.setData(movie, getChildFragmentManager());
        mTagView.setData(movie);

        // Identity check: false for the argument movie used in createContentView and true only for
        // the fetched result. So catalog offer, similar movies, BAM, TV, casting and app indexing
        // are filled only from fetched data.
        if (movie == mLoadedMovie) {
            mCatalogOfferView.setData(movie, getChildFragmentManager());
            mSimilarListingView.setMovie(movie);
            mBAMView.update(movie);
            if (movieTvSectionView != null)
                movieTvSectionView.setMovie(movie);
            mCastingView.setProduction(movie);

            // Registers the page for app indexing with the deeplink and web page URI of the
            // fetched movie.
            startAppIndexingView(
                    movie.getTitle(),
                    DeeplinkBuilders.GALBELIX_HOME.buildMovieDeeplink(mLoadedMovie),
                    Uri.parse(mLoadedMovie.getGalbelixWebPage())
            );
        }

        mGalbelixLinkView.bind(movie);

        if (mMovieHeaderImg != null) {
            mMovieHeaderImg.setData(movie);
        }
        if (mMovieHeaderDetails != null) {
            mMovieHeaderDetails.setData(movie);
        }
        if (mSynopsisView != null) {
            mSynopsisView.setData(movie, getChildFragmentManager());
        }
        if (mMovieTrailerView != null) {
            mMovieTrailerView.setMovie(movie);
        }
    }

    // ------------------
    // Toolbar
    // ------------------

    @Override
    public EasyToolbarParams createToolbarParams() {
        // Tablets get a plain toolbar, while phones get an expandable one whose expanded area
        // shows the header image.
        if (DeviceConfig.isTablet()) {
            EasyToolbarParams params = new EasyToolbarParams();
            params.isCollapsing = FicheUtil.isCollapsingToolbarWorking();
            return params;
        } else {
            EasyExpandableToolbarParams params = new EasyExpandableToolbarParams();

            // Created once and reused on later calls, so updateLayout fills the same instance that
            // the toolbar shows.
            if (mMovieHeaderImg == null) {
                mMovieHeaderImg = new MovieHeaderImg(getContext());
            }
            params.expandedViewHeight = getResources().getDimensionPixelOffset(R.dimen.fiche_top_image_height);
            params.expandedView = mMovieHeaderImg;
            params.isCollapsing = FicheUtil.isCollapsingToolbarWorking();
            params.fitSystemWindows = true;
            return params;
        }
    }
    // ------------------
    // Social
    // ------------------

    protected void share() {
        // Reads mLoadedMovie; the share item is only visible once that field is set.
        EasySharerDialog.Builder.with(getChildFragmentManager(), ShareUtil.buildShareProductionIntent(getContext(), mLoadedMovie)).show();
    }

    @Override
    public void onShare(EasyShareEvent shareEvent) {
        // Sends a CRM "Share" event with the movie's custom dimensions to the ga tracker, then a
        // user-action event to the loca tracker.
        TagManager.ga()
                .event(Category.CRM, "Share")
                .label("Share_Movie")
                .customDimens(new CustomDimGABuilder()
                        .buildMovie(mLoadedMovie)
                        .build())
                .tag();

        TagManager.loca()
                .event("Item_User_Actions")
                .attribute("Share", HelperLoca.getValue(mLoadedMovie))
                .tag();
    }
}
