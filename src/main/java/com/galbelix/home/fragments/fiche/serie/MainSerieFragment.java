/*
 * Shows the page for one series: header, seasons, critics, cast, trailers, similar series, TV and
 * catalog offers, a follow button and an ad banner. The arguments hold either a series object or
 * only its code. When an object is present, the page is drawn from it right away with a poster
 * transition, and the full series is then requested. The success callback keeps the loaded series
 * in mLoadedSerie, draws the page again and loads the banner. Sections that need the full data are
 * only filled when updateLayout gets that exact object. onResume and isFromCreation work together
 * so that the banner is loaded again when the user returns to the screen, but not on the first
 * resume.
 */
package com.galbelix.home.fragments.fiche.serie;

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
import com.galbelix.home.activities.serie.SerieActivityParams;
import com.galbelix.home.ads.model.SmartIds;
import com.galbelix.home.ads.model.SmartTarget;
import com.galbelix.home.ads.view.BaseSASAdResponseHandler;
import com.galbelix.home.ads.view.CommonTaggerListener;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.base.BaseToolbarFragment;
import com.galbelix.home.fragments.fiche.FicheUtil;
import com.galbelix.home.fragments.fiche.similar.listing.SimilarSerieHorizontalListing;
import com.galbelix.home.fragments.listing.casting.HorizontalProductionCastingListing;
import com.galbelix.home.fragments.listing.trailer.SerieHorizontalTrailerListing;
import com.galbelix.home.fragments.listing.tv.fiche.SerieFicheTvListing;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.ShareUtil;
import com.galbelix.home.utils.animation.TransitionCollection;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.bam.MainBAMView;
import com.galbelix.home.views.link.GalbelixLinkView;
import com.galbelix.home.views.production.ProductionCatalogOfferView;
import com.galbelix.home.views.serie.FollowSerieButton;
import com.galbelix.home.views.serie.LastSeenEpisodeView;
import com.galbelix.home.views.serie.SerieHeader;
import com.galbelix.home.views.serie.SerieHeaderDetails;
import com.galbelix.home.views.serie.SerieHeaderImg;
import com.galbelix.home.views.serie.SerieSeasonsView;
import com.galbelix.home.views.serie.SerieSectionPressCriticView;
import com.galbelix.home.views.serie.SerieSectionUserCriticView;
import com.galbelix.home.views.serie.SerieSynopsisView;
import com.galbelix.home.views.serie.SerieTagView;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.data.wishlist.model.ViewingProgression;
import com.galbelix.homesdk.deeplink.DeeplinkBuilders;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;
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
import com.gardenor.util.collection.IterUtil;

import rx.Subscriber;

/**
 * Abstract, so a subclass supplies the concrete screen. The follow button and last-seen-episode
 * callbacks below update the series wishlist.
 */
public abstract class MainSerieFragment extends BaseToolbarFragment implements IErrorable, EasySharerManager.OnShareListener,
        FollowSerieButton.OnClickLastEpisodeSeenButtonListener, LastSeenEpisodeView.OnSeasonEpisodeSetListener {
    /**
     * True until the first onResume ends, so only later resumes reload the banner.
     */
    protected boolean isFromCreation = true;
    /**
     * Full series from the API, with product and replay data removed; null until the request
     * succeeds.
     */
    protected Serie mLoadedSerie;

    protected SerieHeader mSerieHeader;
    protected SerieHeaderDetails mSerieHeaderDetails;

    private SerieSynopsisView mSynopsisView;
    private SerieFicheTvListing mSerieTvSectionView;
    private ProductionCatalogOfferView mSerieCatalogOfferView;
    private SerieSectionPressCriticView mSerieSectionPressCriticView;
    private SerieSectionUserCriticView mSerieSectionUserCriticView;
    private SimilarSerieHorizontalListing mSimilarListingView;
    protected MainBAMView mBAMView;
    private SerieTagView mSerieTagView;
    protected SerieActivityParams mSerieActivityParams;
    private SerieSeasonsView mSerieSeasonsView;
    private SerieHeaderImg mSerieHeaderImg;
    private HorizontalProductionCastingListing mSerieCastingView;
    private Menu mFicheMenu;
    protected EasySASBannerView mEasySASBannerView;
    private SerieHorizontalTrailerListing mSerieTrailerView;

    private GalbelixLinkView galbelixLinkView;
    private FollowSerieButton mFollowSerieButton;
    private LastSeenEpisodeView mLastSeenEpisodeView;

    /**
     * Takes a full or partial series object, which lets the layout be drawn before the request
     * returns.
     */
    protected static void configureInstance(MainSerieFragment fragment, Serie serie) {
        new BundleManager().attachSerie(serie).into(fragment);
    }

    /**
     * Takes only a code, so nothing is drawn until the request succeeds.
     */
    protected static void configureInstance(MainSerieFragment fragment, String serieCode) {
        new BundleManager().attachSerieCode(serieCode).into(fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the parameters are ready when the base class's onCreate
        // runs.
        mSerieActivityParams = SerieActivityParams.from(new BundleManager().from(this));

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        final View view = inflater.inflate(R.layout.fragment_serie, container, false);

        activateHomeAsUp();

        mSerieHeader = view.findViewById(R.id.serie_header);
        mSerieHeaderDetails = view.findViewById(R.id.serie_details);

        mBAMView = view.findViewById(R.id.serie_bam);

        galbelixLinkView = view.findViewById(R.id.ac_deeplink);

        mSynopsisView = view.findViewById(R.id.serie_synopsis);

        mSerieTvSectionView = view.findViewById(R.id.view_serie_on_tv);
        mSerieCatalogOfferView = view.findViewById(R.id.view_serie_catalog_offer);

        mSerieSectionPressCriticView = view.findViewById(R.id.view_serie_press_critic);
        mSerieSectionUserCriticView = view.findViewById(R.id.view_serie_user_critic);

        mSimilarListingView = view.findViewById(R.id.serie_similar_listing);
        mSerieCastingView = view.findViewById(R.id.view_serie_casting);

        mSerieSeasonsView = view.findViewById(R.id.view_serie_seasons);

        mSerieTagView = view.findViewById(R.id.view_tag_listing);
        mSerieTrailerView = view.findViewById(R.id.view_serie_trailers);

        mEasySASBannerView = view.findViewById(R.id.serie_banner);

        // Only a series passed in the arguments can be drawn now; otherwise the page stays empty
        // until the request succeeds.
        if (mSerieActivityParams.isSerieObjectAvailable()) {
            Serie serie = mSerieActivityParams.getSerie();

            // a partial serie may have no poster
            if (serie.getPoster() != null) {
                // we need to run the transition
                EasyTransitionHelper.getBuilder(getActivity()).startTransition(mSerieHeader.imagePoster, TransitionCollection.POSTER);
            } else {
                // With no poster to animate into, the pending transition is started at once so it
                // does not stay waiting.
                EasyTransitionHelper.getBuilder(getActivity()).startTransitionImmediately();
            }

            // Draws from the arguments object. Because it is not mLoadedSerie, the full-data
            // sections inside updateLayout are skipped on this call.
            updateLayout(serie);
        }
        return view;
    }

    protected void loadBanner(Serie serie) {
        // Targets the ad with the given series and passes a width adjustment from FicheUtil to the
        // response handler; the open listener handles tagging when the ad is opened.
        mEasySASBannerView.loadAd(SmartIds.getSiteId(getContext()),
                SmartIds.getFicheSeriePageId(getContext()),
                SmartIds.getBannerFormatId(getContext()),
                SmartIds.getFicheSerieBannerMaster(getContext()),
                SmartTarget.getFicheSmartTargets(getContext(),serie),
                new BaseSASAdResponseHandler(mEasySASBannerView, FicheUtil.getMinusBannerWidth(getContext(), mEasySASBannerView)));
        mEasySASBannerView.setOnOpenListener(new CommonTaggerListener());
    }

    @Override
    public void request() {
        launchSerieRequest();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fiche_serie, menu);
        mFicheMenu = menu;
        // The menu may exist before or after loading, so visibility is applied here and again when
        // the request succeeds.
        updateMenuItemsVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Does nothing until the series has loaded; on the first resume the success callback does
        // the drawing and banner loading.
        if (mLoadedSerie != null) {
            updateAfterResume(mLoadedSerie);
        }

        // Cleared after the check, so every later resume counts as a return to the screen.
        isFromCreation = false;
    }

    protected void updateAfterResume(@NonNull Serie serie) {
        // The BAM view is refreshed on every resume after loading, so state changed on other
        // screens shows here.
        mBAMView.update(serie);
        if (!isFromCreation) { //ici on recharge la banner au retour sur l'écran
            loadBanner(serie);
        }
    }

    public static void requestSerie(String serieCode, Subscriber<FeedSerie> callback) {
        // Static, so other code can fetch a series by code with its own subscriber.
        GalbelixApiRequestParams params = GalbelixApiRequestParams.buildProductionParams(serieCode);
        ObservableCache.get()
                .getSerie(params)
                .subscribe(callback);
    }

    private void launchSerieRequest() {
        // The second argument is true only when no series object was passed in the arguments.
        requestSerie(mSerieActivityParams.getCode(), new SmartBaseSubscriber<FeedSerie>(this, !mSerieActivityParams.isSerieObjectAvailable()) {
            @Override
            public void success(FeedSerie feedSerie) {
                // Wraps the response in a new Serie and drops product and replay data before
                // anything is drawn.
                mLoadedSerie = new Serie(feedSerie.getSerie());
                mLoadedSerie.removeProduct();
                mLoadedSerie.removeReplay();
                FicheUtil.createToolbarTitleBehavior(getEasyDelegate(), mLoadedSerie.getTitle());

                updateMenuItemsVisibility();
                updateLayout(mLoadedSerie);
                // The banner is loaded once here; after that, only onResume reloads it.
                loadBanner(mLoadedSerie);
            }
        });
    }

    protected void updateLayout(Serie serie) {
        // The response can arrive after the fragment is removed, and the child fragment manager
        // and views used below need an attached fragment.
        if (!isAdded()) {
            return;
        }

        mSerieHeader.setData(serie);

        if (mSerieTvSectionView != null) {
            mSerieTvSectionView.setSerie(serie);
        }

        mSerieSeasonsView.setData(serie);

        if (mSerieSectionPressCriticView != null) {
            mSerieSectionPressCriticView.setData(serie, getChildFragmentManager());
        }
        mSerieSectionUserCriticView.setData(serie, getChildFragmentManager());

        mSerieTagView.setData(serie);

        // Compares by reference: only the loaded object fills the catalog offer, similar, BAM,
        // cast, progression and app indexing. A partial series from the arguments never does.
        if (serie == mLoadedSerie) {
            mSerieCatalogOfferView.setData(serie, getChildFragmentManager());

            // similar and bam needs the non cache version of the serie
            mSimilarListingView.setSerie(mLoadedSerie);
            mBAMView.update(mLoadedSerie);

            mSerieCastingView.setProduction(serie);
            // Reached on every successful load; on tablets it returns at once, because no header
            // image exists there.
            updateProgression(serie);
            startAppIndexingView(serie.getTitle(), DeeplinkBuilders.GALBELIX_HOME.buildSerieDeeplink(serie), Uri.parse(serie.getGalbelixWebPage()));
        }

        galbelixLinkView.bind(serie);
        if (mSerieHeaderImg != null) {
            mSerieHeaderImg.setData(serie);
        }
        if (mSerieHeaderDetails != null) {
            mSerieHeaderDetails.setData(serie);
        }

        if (mSynopsisView != null) {
            mSynopsisView.setData(serie, getChildFragmentManager());
        }
        if (mSerieTrailerView != null) {
            mSerieTrailerView.setSerie(serie);
        }
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        final EasyToolbarParams easyToolbarParams;
        // Tablets get a plain toolbar. Phones get an expandable one whose expanded area is a
        // header image, created once and reused.
        if (DeviceConfig.isTablet()) {
            easyToolbarParams = new EasyToolbarParams();
            easyToolbarParams.isCollapsing = FicheUtil.isCollapsingToolbarWorking();
        } else {
            easyToolbarParams = new EasyExpandableToolbarParams();

            if (mSerieHeaderImg == null) {
                mSerieHeaderImg = new SerieHeaderImg(getContext());
            }

            ((EasyExpandableToolbarParams) easyToolbarParams).expandedViewHeight = getResources().getDimensionPixelOffset(R.dimen.fiche_top_image_height);
            ((EasyExpandableToolbarParams) easyToolbarParams).expandedView = mSerieHeaderImg;
            easyToolbarParams.isCollapsing = FicheUtil.isCollapsingToolbarWorking();
        }
        return easyToolbarParams;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the banner view's resources when the fragment detaches.
        mEasySASBannerView.onDestroy();
    }

    /**
     * The follow button sits in the phone's header image; the last-seen-episode sheet is added to
     * the page's coordinator once.
     */
    private void updateProgression(Serie serie) {
        // mSerieHeaderImg is only made in the phone branch of createToolbarParams, so tablets have
        // no follow button or last-seen sheet.
        if (mSerieHeaderImg == null) {
            return;
        }
        mFollowSerieButton = mSerieHeaderImg.findViewById(R.id.toolbar_header_serie_follow);
        mFollowSerieButton.setData(serie);
        mFollowSerieButton.setOnClickLastEpisodeSeenButtonListener(this);
        // The null check makes sure the sheet is added to the coordinator only once, even when the
        // series loads again; its data is still refreshed each time.
        if (mLastSeenEpisodeView == null) {
            mLastSeenEpisodeView = new LastSeenEpisodeView(getContext());
            mLastSeenEpisodeView.setOnSeasonEpisodeSetListener(this);
            getEasyDelegate().getEasyCoordinatorLayout().addView(mLastSeenEpisodeView);
        }
        mLastSeenEpisodeView.setData(serie);
        ViewingProgression progression = MyWishlist.get().getSerieWishlist().getViewingProgression(serie);
        // The button shows progress only for a series with seasons; when nothing has been saved,
        // −1 is passed for both season and episode.
        if (!IterUtil.isEmpty(serie.getSeasonsDesc())) {
            mFollowSerieButton.updateProgressionView(progression != null ? progression.getSeasonNumber() : -1,
                    progression != null ? progression.getEpisodeNumber() : -1);
        }
    }

    @Override
    public void onClickLastEpisodeSeenButton() {
        // The follow button's last-episode action opens the sheet created in updateProgression;
        // both exist only after a phone load.
        mLastSeenEpisodeView.expand();
    }

    @Override
    public void onClickFollowSeasonLessSerieButton() {
        // Toggles the series in the wishlist and shows the state that the toggle returns.
        mFollowSerieButton.updateFollowStateView(MyWishlist.get().getSerieWishlist().toggle(mLoadedSerie));
    }

    @Override
    public void onSeasonEpisodeSet(int seasonNumber, int episodeNumber) {
        // Saves the chosen season and episode as the series' progression, then shows the same
        // numbers on the button.
        MyWishlist.get().getSerieWishlist().setViewingProgression(mLoadedSerie, new ViewingProgression(seasonNumber, episodeNumber));
        mFollowSerieButton.updateProgressionView(seasonNumber, episodeNumber);
    }

    /**
     * Returns the code of the first exploitable season with that number, or null if no season
     * matches.
     */
    private String getSeasonCode(int seasonNumber) {
        for (Season season : mLoadedSerie.getExploitableSeasons()) {
            if (season.getSeasonNumber() == seasonNumber) {
                return season.getCode();
            }
        }
        return null;
    }

    protected void share() {
        // Shares the loaded series; the share menu item is hidden until mLoadedSerie is set.
        EasySharerDialog.Builder.with(getChildFragmentManager(), ShareUtil.buildShareProductionIntent(getContext(), mLoadedSerie)).show();
    }

    @Override
    public void onShare(EasyShareEvent shareEvent) {
        // Sends a GA share event with series custom dimensions, then a loca user-action event with
        // the loca value of the series.
        TagManager.ga().event(Category.CRM, "Share")
                .label("My_Episode_Seen")
                .customDimens(new CustomDimGABuilder().buildSerie(mLoadedSerie).build()).tag();

        TagManager.loca()
                .event("Item_User_Actions")
                .attribute("Share", HelperLoca.getValue(mLoadedSerie))
                .tag();
    }

    /**
     * Shows every item only when the full series is loaded, not when only a series from the
     * arguments is shown; it does nothing until the menu exists.
     */
    private void updateMenuItemsVisibility() {
        if (mFicheMenu == null) return;

        for (int i = 0; i < mFicheMenu.size(); i++) {
            MenuItem item = mFicheMenu.getItem(i);
            item.setVisible(mLoadedSerie != null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // The event still goes on to the superclass, so its handling of other items is kept.
            share();
        }

        return super.onOptionsItemSelected(item);
    }
}
