/*
 * Turns an incoming Uri into an app screen or an outside launch. openFromUri hands the Uri to
 * openFromUriImpl, which first reports any pending push open and sometimes stacks HomeActivity. It
 * then routes the Uri to the browser, to galbelixHomeDeeplink, to galbelixDeeplink, or to any app
 * that handles ACTION_VIEW. galbelixHomeDeeplink switches on the first path segment and calls one
 * handler per screen; the handlers read the later segments and query parameters through shared
 * lookups such as getProductionType, interpretDeeplinkEnd and getCatalogCode. Any malformed part
 * throws BadDeeplink, which openFromUri catches and reports through badDeeplink, so callers never
 * see it.
 */
package com.galbelix.home.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.R;
import com.galbelix.home.activities.authentication.LoginActivity;
import com.galbelix.home.activities.authentication.SignInActivity;
import com.galbelix.home.activities.browse.GenderBrowseListingActivity;
import com.galbelix.home.activities.browse.MapsActivity;
import com.galbelix.home.activities.browse.OrderedProductionByFilterActivity;
import com.galbelix.home.activities.browse.PeriodBrowseListingActivity;
import com.galbelix.home.activities.catalog.CatalogActivationActivity;
import com.galbelix.home.activities.edito.MovieEditoActivity;
import com.galbelix.home.activities.favorite.FavoriteListActivity;
import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.activities.media.OrderedProductionByTermActivity;
import com.galbelix.home.activities.movie.LatestMovieActivity;
import com.galbelix.home.activities.movie.LatestMovieByCatalogActivity;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.movie.PopularMovieActivity;
import com.galbelix.home.activities.movie.PopularMovieByCatalogActivity;
import com.galbelix.home.activities.replay.ReplayActivity;
import com.galbelix.home.activities.search.MainSearchActivity;
import com.galbelix.home.activities.serie.NewSerieActivity;
import com.galbelix.home.activities.serie.NewSerieByCatalogActivity;
import com.galbelix.home.activities.serie.PopularSerieActivity;
import com.galbelix.home.activities.serie.PopularSerieByCatalogActivity;
import com.galbelix.home.activities.serie.SerieActivity;
import com.galbelix.home.activities.serie.SerieSeasonActivity;
import com.galbelix.home.activities.settings.MentionActivity;
import com.galbelix.home.activities.settings.SettingsActivity;
import com.galbelix.home.activities.similar.SimilarMovieSearchActivity;
import com.galbelix.home.activities.similar.SimilarSerieSearchActivity;
import com.galbelix.home.activities.star.StarActivity;
import com.galbelix.home.activities.star.TopStarActivity;
import com.galbelix.home.activities.tv.TvActivity;
import com.galbelix.home.activities.video.VideoPlayerActivity;
import com.galbelix.home.analytics.loca.AttributeLoca;
import com.galbelix.home.fragments.authentication.signin.SignInFragment;
import com.galbelix.home.utils.IntentUtils;
import com.galbelix.home.utils.UriUtil;
import com.galbelix.home.views.navbar.BottomNavbar;
import com.galbelix.homesdk.deeplink.DeeplinkBuilders;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.utils.CollectionContentType;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.crashlytics.android.Crashlytics;
import com.localytics.android.Localytics;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.deeplink.exceptions.DeepLinkingException;
import com.gardenor.core.deeplink.interfaces.IDeepLinkingResolver;
import com.gardenor.util.application.IntentUtil;
import com.gardenor.util.application.GardenorApp;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.context.ContextUtil;

import java.util.List;

/**
 * This class is in charge of mapping the received Uri to the right ressource to open, checking needed components are there otherwise find a fallback.
 *
 * This class implement the IDeepLinkingResolver gardenor lib interface. And it is mainly used to parse Allociné Home specific deeplink architecture
 * In order to simplify classes implementation, they open the different activities depending on the deeplink
 */
public abstract class MainDeeplinkManager implements IDeepLinkingResolver {

    /**
     * Store listing opened by launchPlayStoreGalbelix when the package checked in galbelixDeeplink
     * is not installed; the referrer value is already percent-encoded inside the literal, so it
     * must stay encoded if edited.
     */
    public static final Uri GALBELIX_APP_INSTALL_LINK = Uri.parse("https://play.google.com/store/apps/details?id=com.galbelix.androidapp&referrer=utm_source%3DACHOME%26utm_medium%3Dintegration");

    /**
     * Holds the singleton; it is filled on the first get() call and never reset by this class.
     */
    private static MainDeeplinkManager instance;

    /**
     * Creates a DeeplinkManager, the concrete subclass, on the first call; every later call
     * returns that same object, so any state in the subclass is shared by all callers.
     */
    public static MainDeeplinkManager get() {
        if (instance == null) {
            instance = new DeeplinkManager();
        }
        return instance;
    }

    /**
     * Signals that a Uri does not match the shape a handler expects. It is an inner, non-static
     * class, so instances are created from within a manager. Both constructors put the Uri or text
     * into the message and write "null value" when given null.
     */
    public class BadDeeplink extends Exception {
        public BadDeeplink (Uri source) {
            super("Bad deeplink : " + ((source == null) ? "null value" : source.toString()));
        }
        public BadDeeplink (String source) {
            super("Bad deeplink : " + ((source == null) ? "null value" : source));
        }
    }

    /**
     * A null url is parsed as an empty string rather than passed on as null, and fromBrowser is
     * always sent as true.
     */
    public void openFromUrl(Context context, String url) throws DeepLinkingException {
        openFromUri(context, Uri.parse(url == null ? "" : url), true);
    }

    /**
     * Every BadDeeplink thrown anywhere in the routing chain ends here and becomes a report
     * through badDeeplink, so a malformed link does not propagate to the caller.
     */
    @Override
    public void openFromUri(Context context, Uri uri, boolean fromBrowser) throws DeepLinkingException {
        try {
            openFromUriImpl(context, uri);
        } catch (BadDeeplink e) {
            badDeeplink(context, uri);
        }
    }

    protected void openFromUriImpl(Context context, Uri uri) throws BadDeeplink {
        // scanForActivity looks for an activity behind the given context; when it yields null,
        // push tracking is skipped but routing still goes on.
        final AppCompatActivity activity = ContextUtil.scanForActivity(context);
        if (activity != null) {
            trackIfNecessary(activity);
        }
        // Links that are neither home deeplinks nor galbelix URLs first put HomeActivity on the
        // stack, so the browser, external app or error handling that follows has the home screen
        // beneath it. Home deeplinks such as "selection" or "catalog" skip this because their own
        // handler opens HomeActivity on a tab.
        if (!isHomeDeeplink(uri) && !UriUtil.isGalbelixUrl(uri)) {
            HomeActivity.openMe(context);
        }
        // Branch order matters: the web URL test runs before the galbelix tests, so any URL that
        // UriUtil.isWebUrl accepts goes to the browser even when it would also match an galbelix
        // pattern.
        if (UriUtil.isWebUrl(uri)) {
            IntentUtils.openInBrowser(context, uri);
        } else if (UriUtil.isGalbelixHomeUrl(uri)) {
            galbelixHomeDeeplink(context, uri);
        } else if (UriUtil.isGalbelixUrl(uri)) {
            galbelixDeeplink(context, uri);
        } else if (isResolvable(context, uri)) {
            actionView(context, uri);
        } else {
            // Reached for a Uri that is neither a web URL nor matched by the galbelix tests, and
            // for which isResolvable is false. A Uri using the home scheme always counts as not
            // resolvable there.
            throw new BadDeeplink(uri);
        }
    }

    protected void galbelixHomeDeeplink(Context context, Uri uri) throws BadDeeplink {
        // A home URL with no path segments opens HomeActivity on its default tab.
        if (IterUtil.isEmpty(uri.getPathSegments())) {
            HomeActivity.openMe(context);
            return;
        }
        // Routing looks only at the first path segment; each handler re-reads getPathSegments()
        // and checks its own length and parameters. Example: path movie with code_movie=123 goes
        // to movie(), which opens MovieActivity for "123".
        switch (uri.getPathSegments().get(0)) {
            case "top_stars":
                TopStarActivity.openMe(context);
                break;
            case "saved_lists":
                FavoriteListActivity.openMe(context);
                break;
            case "browse":
                HomeActivity.openMe(context, BottomNavbar.HomeTabs.BROWSE);
                break;
            case "collection":
                collection(context, uri);
                break;
            case "catalog":
                catalog(context, uri);
                break;
            case "selection":
                selection(context, uri);
                break;
            case "similar":
                similar(context, uri);
                break;
            case "search":
                search(context, uri);
                break;
            case "settings":
                settings(context, uri);
                break;
            case "connexion":
                connexion(context, uri);
                break;
            case "movie":
                movie(context, uri);
                break;
            case "tvseries":
                serie(context, uri);
                break;
            case "person":
                person(context, uri);
                break;
            case "video":
                video(context, uri);
                break;
            case "season":
                season(context, uri);
                break;
            case "popular_movies":
                popularMovie(context, uri);
                break;
            case "last_movies":
                lastMovie(context, uri);
                break;
            case "new_tvseries":
                newSerie(context, uri);
                break;
            case "popular_tvseries":
                popularSerie(context, uri);
                break;
            case "edito":
                edito(context, uri);
                break;
            case "tv":
                tv(context, uri);
                break;
            case "replay":
                replay(context, uri);
                break;
            case "term":
                termProduction(context, uri);
                break;
            case "time":
                PeriodBrowseListingActivity.openMe(context);
                break;
            case "location":
                MapsActivity.openMe(context);
                break;
            case "genre":
                GenderBrowseListingActivity.openMe(context);
                break;
            // Both segments share one handler, and filterProduction maps the same first segment to
            // VOD_KIDS or VOD_BEST.
            case "kids":
            case "best":
                filterProduction(context, uri);
                break;
            // Any unknown first segment is rejected, so a new screen needs its own case here as
            // well as a handler.
            default:
                throw new BadDeeplink(uri);
        }
    }

    /**
     * Ignores any further path segments and query parameters and always opens the SELECTION tab.
     */
    protected void selection(Context context, Uri uri) throws BadDeeplink {
        HomeActivity.openMe(context, BottomNavbar.HomeTabs.SELECTION);
    }

    /**
     * Expects exactly person/{movies|tvseries} plus a code_person parameter; typeString holds that
     * code, and the second segment picks the production type. Example:
     * person/tvseries?code_person=42 opens StarActivity with "42" and SERIES.
     */
    protected void person(Context context, Uri uri) throws BadDeeplink {
        if (uri.getPathSegments().size() != 2) {
            throw new BadDeeplink(uri);
        }
        final String typeString = uri.getQueryParameter("code_person");
        if (TextUtils.isEmpty(typeString)) {
            throw new BadDeeplink(uri);
        }
        final ProductionType type = getProductionType(uri.getPathSegments().get(1));
        if (type == null) {
            throw new BadDeeplink(uri);
        }
        StarActivity.openMe(context, typeString, type);
    }

    /**
     * Only code_tvserie is required, and the path length is not checked. The opened code is
     * returned, though galbelixHomeDeeplink discards it.
     */
    protected String serie(Context context, Uri uri) throws BadDeeplink {
        final String code = uri.getQueryParameter("code_tvserie");
        if (TextUtils.isEmpty(code)) {
            throw new BadDeeplink(uri);
        }
        SerieActivity.openMe(context, code);
        return code;
    }

    /**
     * Same pattern as serie: a non-empty code_season is the only requirement, and that code is
     * returned.
     */
    protected String season(Context context, Uri uri) throws BadDeeplink {
        final String code = uri.getQueryParameter("code_season");
        if (TextUtils.isEmpty(code)) {
            throw new BadDeeplink(uri);
        }
        SerieSeasonActivity.openMe(context, code);
        return code;
    }

    /**
     * Same pattern as serie, keyed on code_movie.
     */
    protected String movie(Context context, Uri uri) throws BadDeeplink {
        final String code = uri.getQueryParameter("code_movie");
        if (TextUtils.isEmpty(code)) {
            throw new BadDeeplink(uri);
        }
        MovieActivity.openMe(context, code);
        return code;
    }

    /**
     * Needs only a non-empty code_video; extra path segments are ignored.
     */
    protected void video(Context context, Uri uri) throws BadDeeplink {
        final String code = uri.getQueryParameter("code_video");
        if (TextUtils.isEmpty(code)) {
            throw new BadDeeplink(uri);
        }
        VideoPlayerActivity.openMe(context, code);
    }

    /**
     * Needs exactly two segments. The second selects the login screen for sso, or the sign-in
     * screen in connection or registration mode.
     */
    protected void connexion(Context context, Uri uri) throws BadDeeplink {
        if (uri.getPathSegments().size() != 2) {
            throw new BadDeeplink(uri);
        }
        switch (uri.getPathSegments().get(1)) {
            case "sso":
                LoginActivity.openMe(context);
                break;
            case "signin":
                SignInActivity.openMe(context, SignInFragment.SignInType.CONNEXION);
                break;
            case "signup":
                SignInActivity.openMe(context, SignInFragment.SignInType.INSCRIPTION);
                break;
            default:
                throw new BadDeeplink(uri);
        }
    }

    /**
     * The settings segment alone opens the settings screen, and settings/cgu opens
     * MentionActivity; any other length or second segment is rejected.
     */
    protected void settings(Context context, Uri uri) throws BadDeeplink {
        if (uri.getPathSegments().size() == 1) {
            SettingsActivity.openMe(context);
        } else if (uri.getPathSegments().size() == 2 && "cgu".equals(uri.getPathSegments().get(1))) {
            MentionActivity.openMe(context);
        } else {
            throw new BadDeeplink(uri);
        }
    }

    /**
     * Accepts collection alone for the COLLECTION tab, or
     * collection/{mywishlist|myrates}/{movies|tvseries}. Two or four or more segments are
     * rejected. Example: collection/myrates/movies opens the home collection on RATINGS for MOVIE.
     */
    protected void collection(Context context, Uri uri) throws BadDeeplink {
        if (uri.getPathSegments().size() == 1) {
            HomeActivity.openMe(context, BottomNavbar.HomeTabs.COLLECTION);
        } else if (uri.getPathSegments().size() == 3) {
            final CollectionContentType type = getCollectionContentType(uri.getPathSegments().get(1));
            if (type == null) {
                throw new BadDeeplink(uri);
            }
            final ProductionType productionType = getProductionType(uri.getPathSegments().get(2));
            if (productionType == null) {
                throw new BadDeeplink(uri);
            }
            HomeActivity.openMeOnCollection(context, productionType, type);
        } else {
            throw new BadDeeplink(uri);
        }
    }

    /**
     * The segment similar alone opens the SIMILAR tab. similar/{type} needs the code parameter
     * matching that type: code_movie for movies, code_tvserie for tvseries. Example:
     * similar/tvseries?code_tvserie=7 opens SimilarSerieSearchActivity for "7", while
     * similar/tvseries?code_movie=7 is rejected because code stays null.
     */
    protected void similar(Context context, Uri uri) throws BadDeeplink {
        if (uri.getPathSegments().size() == 1) {
            HomeActivity.openMe(context, BottomNavbar.HomeTabs.SIMILAR);
        } else if (uri.getPathSegments().size() == 2) {
            final ProductionType type = getProductionType(uri.getPathSegments().get(1));
            if (type == null) {
                throw new BadDeeplink(uri);
            }
            String code = null;
            switch (type) {
                case MOVIE:
                    code = uri.getQueryParameter("code_movie");
                    break;
                case SERIES:
                    code = uri.getQueryParameter("code_tvserie");
                    break;
                default:
                    // not supported
            }
            if (TextUtils.isEmpty(code)) {
                throw new BadDeeplink(uri);
            } else {
                if (ProductionType.MOVIE.equals(type)) {
                    SimilarMovieSearchActivity.openMe(context, code);
                } else if (ProductionType.SERIES.equals(type)) {
                    SimilarSerieSearchActivity.openMe(context, code);
                }
            }
        }
    }

    protected void search(Context context, Uri uri) throws BadDeeplink {
        // Expects the path search/results with a query={value} parameter
        if (uri.getPathSegments().size() != 2) {
            throw new BadDeeplink(uri);
        }
        final String query = uri.getQueryParameter("query");
        if (TextUtils.isEmpty(query)) {
            throw new BadDeeplink(uri);
        }
        // The query is checked before the segment name, so either failure gives the same
        // BadDeeplink. Only results is accepted as the second segment.
        switch (uri.getPathSegments().get(1)) {
            case "results":
                break;
            default:
                throw new BadDeeplink(uri);

        }
        MainSearchActivity.openMe(context, query);
    }

    /**
     * The segment catalog alone opens the home catalog view for code_catalog, falling back to
     * code_replay; that code may be null or empty and is passed on unchanged.
     * catalog/manage_catalogs opens catalog activation.
     */
    protected void catalog(Context context, Uri uri) throws BadDeeplink {
        if (uri.getPathSegments().size() == 1) {
            HomeActivity.openMeOnCatalog(context, getCatalogCode(uri));
        } else if (uri.getPathSegments().size() == 2 && "manage_catalogs".equals(uri.getPathSegments().get(1))) {
            CatalogActivationActivity.openMe(context);
        } else {
            throw new BadDeeplink(uri);
        }
    }

    /**
     * Expects {kids|best}/{type}/{order}. interpretDeeplinkEnd checks segments 1 and 2 before the
     * filter is looked up. Example: best/movies/rating_press opens the list filtered by VOD_BEST
     * for MOVIE and sorted by TOP_PRESS.
     */
    protected void  filterProduction(Context context, Uri uri) throws BadDeeplink {
        final Pair<ProductionType, ProductionListOrderType> pair = interpretDeeplinkEnd(uri);
        ProductionListFiltersType listFilter = getProductionListFilterType(uri.getPathSegments().get(0));
        if (listFilter == null) {
            throw new BadDeeplink(uri);
        }
        OrderedProductionByFilterActivity.openMe(context, listFilter, pair.first, pair.second);
    }

    /**
     * Reads only the path replay/{type}/{order}; query parameters are not used.
     */
    protected void replay(Context context, Uri uri) throws BadDeeplink {
        final Pair<ProductionType, ProductionListOrderType> pair = interpretDeeplinkEnd(uri);
        ReplayActivity.openMe(context, pair.first, pair.second);
    }

    /**
     * Same path shape as replay, tv/{type}/{order}, with both values passed to TvActivity.
     */
    protected void tv(Context context, Uri uri) throws BadDeeplink {
        final Pair<ProductionType, ProductionListOrderType> pair = interpretDeeplinkEnd(uri);
        TvActivity.openMe(context, pair.first,pair.second);
    }

    /**
     * Needs term/{type}/{order} plus code_term or code_genre, and code_term wins when both are
     * present. Only null is tested, so an empty code_term= is still passed on. The catalog code is
     * optional and may be null.
     */
    protected void termProduction(Context context, Uri uri) throws BadDeeplink {
        final Pair<ProductionType, ProductionListOrderType> pair = interpretDeeplinkEnd(uri);
        final String code = uri.getQueryParameter("code_term");
        final String codeGenre = uri.getQueryParameter("code_genre");
        if (code == null && codeGenre == null) {
            throw new BadDeeplink(uri);
        }
        final String codeCatalog = getCatalogCode(uri);
        OrderedProductionByTermActivity.openMe(context, (code == null) ? codeGenre : code, FromId.DEEPLINK, codeCatalog, pair.first,pair.second);
    }

    /**
     * A catalog code from code_catalog or code_replay selects the catalog-scoped screen; without
     * one, the global list opens. This handler never throws, and path segments after the first are
     * not read.
     */
    protected void newSerie(Context context, Uri uri) {
        final String catalogCode = getCatalogCode(uri);
        if (TextUtils.isEmpty(catalogCode)) {
            NewSerieActivity.openMe(context);
        } else {
            NewSerieByCatalogActivity.openMe(context, catalogCode);
        }
    }

    /**
     * Same catalog-or-global choice as newSerie, for popular series.
     */
    protected void popularSerie(Context context, Uri uri) {
        final String catalogCode = getCatalogCode(uri);
        if (TextUtils.isEmpty(catalogCode)) {
            PopularSerieActivity.openMe(context);
        } else {
            PopularSerieByCatalogActivity.openMe(context, catalogCode);
        }
    }

    /**
     * Same catalog-or-global choice as newSerie, for popular movies.
     */
    protected void popularMovie(Context context, Uri uri) {
        final String catalogCode = getCatalogCode(uri);
        if (TextUtils.isEmpty(catalogCode)) {
            PopularMovieActivity.openMe(context);
        } else {
            PopularMovieByCatalogActivity.openMe(context, catalogCode);
        }
    }

    /**
     * Same catalog-or-global choice as newSerie, for the latest movies.
     */
    protected void lastMovie(Context context, Uri uri) {
        final String catalogCode = getCatalogCode(uri);
        if (TextUtils.isEmpty(catalogCode)) {
            LatestMovieActivity.openMe(context);
        } else {
            LatestMovieByCatalogActivity.openMe(context, catalogCode);
        }
    }

    /**
     * Needs at least two segments and a numeric code_edito, and only edito/movies is accepted.
     * Example: edito/movies?code_edito=12 opens MovieEditoActivity with 12, an empty string as the
     * third argument, and the optional catalog code.
     */
    protected void edito(Context context, Uri uri) throws BadDeeplink {
        if (uri.getPathSegments().size() < 2) {
            throw new BadDeeplink(uri);
        }
        final String code = uri.getQueryParameter("code_edito");
        int codeType;
        try {
            // parseInt throws NumberFormatException for a null, empty or non-numeric code, and the
            // broad catch turns each of these into BadDeeplink.
            codeType = Integer.parseInt(code);
        } catch (Exception e) {
            e.printStackTrace();
            throw new BadDeeplink(uri);
        }
        final String catalogCode = getCatalogCode(uri);
        // The segment is checked after parsing, so a bad code is reported before a bad segment.
        // tvseries falls through to default and is rejected.
        switch (uri.getPathSegments().get(1)) {
            case "movies":
                break;
            case "tvseries":
            default:
                throw new BadDeeplink(uri);
        }
        MovieEditoActivity.openMe(context, codeType, "", catalogCode);
    }

    /**
     * True only for a non-null Uri whose scheme differs from the home scheme and that some
     * installed activity handles with ACTION_VIEW. A home-scheme link therefore never reaches
     * actionView.
     */
    protected boolean isResolvable(Context context, Uri uri) {
        final Intent openIntent = new Intent(Intent.ACTION_VIEW, uri);
        return uri != null && !DeeplinkBuilders.GALBELIX_HOME.getScheme().equals(uri.getScheme()) && IntentUtil.isIntentAvailable(context, openIntent);
    }

    /**
     * Starts whichever activity handles ACTION_VIEW for the Uri; it is called only after
     * isResolvable found a handler.
     */
    protected void actionView(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Reports instead of throwing. The exception exists only to carry the Uri in its message and
     * stack; it is printed and logged to Crashlytics as a non-fatal. The user sees nothing, apart
     * from HomeActivity if openFromUriImpl already opened it.
     */
    protected void badDeeplink(Context context, Uri uri) {
        Exception e = new Exception("Galbelix Home could not resolve : " + uri);
        e.printStackTrace();
        Crashlytics.logException(e);
    }

    /**
     * When the galbelix app is missing the user is sent to its store page. If it is installed but
     * nothing handles the intent, nothing happens and no error is raised. The open event is only
     * tagged after a successful start.
     */
    protected void galbelixDeeplink(Context context, Uri uri) {
        // CLEAR_TOP combined with SINGLE_TOP lets an existing instance of the target activity be
        // brought forward and reused instead of a duplicate being stacked.
        final Intent actionViewIntent = new Intent(Intent.ACTION_VIEW, uri);
        actionViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The package to check is read from string resources, so the target follows the build's
        // resource values.
        if (!GardenorApp.Listing.getGardenorApp(context, context.getString(R.string.package_name_galbelix_fr)).isInstalled(context)) {
            launchPlayStoreGalbelix(context);
        } else if (IntentUtil.isIntentAvailable(context, actionViewIntent)) {
            context.startActivity(actionViewIntent);
            // Tags an Item_User_Actions event whose attribute key comes from AttributeLoca and
            // whose value is the full Uri.
            TagManager.loca().event("Item_User_Actions").attribute(AttributeLoca.getOpenAppAttributeKey(context), uri.toString()).tag();
        }
    }

    /**
     * Does nothing when no activity can view the store link, so a device without a store app gets
     * no error.
     */
    protected void launchPlayStoreGalbelix(Context context) {
        final Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, GALBELIX_APP_INSTALL_LINK);
        if (IntentUtil.isIntentAvailable(context, playStoreIntent)) {
            context.startActivity(playStoreIntent);
        }
    }

    /**
     * Maps the collection segment, matching case-sensitively. Any other value gives null, which
     * collection turns into BadDeeplink.
     */
    @Nullable
    protected CollectionContentType getCollectionContentType(String value) {
        switch (value) {
            case "mywishlist":
                return CollectionContentType.WISHLIST;
            case "myrates":
                return CollectionContentType.RATINGS;
            default:
                return null;
        }
    }

    /**
     * Maps the first segment of a filtered list link. A null result is rejected by
     * filterProduction.
     */
    @Nullable
    protected ProductionListFiltersType getProductionListFilterType(String value) {
        switch (value) {
            case "kids":
                return ProductionListFiltersType.VOD_KIDS;
            case "best":
                return ProductionListFiltersType.VOD_BEST;
            default:
                return null;
        }
    }

    /**
     * Maps the third segment of a list link to a sort order; a null result is rejected by
     * interpretDeeplinkEnd.
     */
    @Nullable
    protected ProductionListOrderType getProductionListOrderType(String value) {
        switch (value) {
            case "viewcount":
                return ProductionListOrderType.MOST_VIEWED;
            case "rating_user":
                return ProductionListOrderType.TOP_SPECTATOR;
            case "rating_press":
                return ProductionListOrderType.TOP_PRESS;
            case "last_updated":
                return ProductionListOrderType.MOST_RECENT;
            default:
                return null;
        }
    }

    /**
     * Shared by every handler that reads a production type, and only movies and tvseries are
     * recognised. Example: movies gives MOVIE, while film gives null, which each caller turns into
     * BadDeeplink.
     */
    @Nullable
    protected ProductionType getProductionType(String value) {
        switch (value) {
            case "movies":
                return ProductionType.MOVIE;
            case "tvseries":
                return ProductionType.SERIES;
            default:
                return null;
        }
    }

    /**
     * True for a home URL with no path, or one whose first segment is among the five listed names.
     * Only the first segment is compared, so catalog/manage_catalogs also counts even though it
     * opens CatalogActivationActivity.
     */
    protected boolean isHomeDeeplink(Uri uri) {
        String[] array = new String[]{"selection", "catalog", "browse", "similar", "collection"};
        if (!UriUtil.isGalbelixHomeUrl(uri)) {
            return false;
        }
        if (IterUtil.isEmpty(uri.getPathSegments())) {
            return true;
        }
        if (uri.getPathSegments().size() >= 1) {
            return IterUtil.contains(array, uri.getPathSegments().get(0));
        }
        return false;
    }

    /**
     * When the activity was launched with LOCALYTICS_NEEDS_TRACKING and the original push intent,
     * opens a Localytics session and reports the push open. Both extras are then removed, so a
     * later link resolved from the same activity does not report it again. If the flag is set but
     * the intent is missing, nothing is reported or removed.
     */
    protected void trackIfNecessary(Activity activity) {
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            final Bundle extras = activity.getIntent().getExtras();
            if (extras.getBoolean("LOCALYTICS_NEEDS_TRACKING", false)) {
                final Intent originalIntent = extras.getParcelable("LOCALYTICS_TRACKING_INTENT");
                if (originalIntent != null) {
                    Localytics.openSession();
                    Localytics.handlePushNotificationOpened(originalIntent);
                    activity.getIntent().removeExtra("LOCALYTICS_NEEDS_TRACKING");
                    activity.getIntent().removeExtra("LOCALYTICS_TRACKING_INTENT");
                }
            }
        }
    }

    /**
     * Reads segments 1 and 2 as a production type and a sort order, ignoring segment 0 and
     * anything after segment 2. Example: tv/tvseries/viewcount gives (SERIES, MOST_VIEWED);
     * tv/tvseries alone throws for having fewer than three segments.
     */
    protected Pair<ProductionType, ProductionListOrderType> interpretDeeplinkEnd(Uri uri) throws BadDeeplink {
        if (uri.getPathSegments().size() < 3) {
            throw new BadDeeplink(uri);
        }
        final ProductionType type = getProductionType(uri.getPathSegments().get(1));
        if (type == null) {
            throw new BadDeeplink(uri);
        }
        final ProductionListOrderType orderType = getProductionListOrderType(uri.getPathSegments().get(2));
        if (orderType == null) {
            throw new BadDeeplink(uri);
        }
        return new Pair<>(type, orderType);
    }

    /**
     * code_catalog wins, and code_replay is read only when code_catalog is missing or empty. The
     * result can still be null or empty, which the list handlers treat as no catalog.
     */
    protected String getCatalogCode(Uri uri) {
        String result = uri.getQueryParameter("code_catalog");
        if (TextUtils.isEmpty(result)) {
            result = uri.getQueryParameter("code_replay");
        }
        return result;
    }
}
