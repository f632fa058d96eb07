/*
 * Map of the places where productions are set. onCreate adds the bottom sheet to the coordinator
 * layout and binds the favourite delegate to its heart. onMapReady sets the listeners and loads
 * movie places, then series places, and onPlacesLoaded merges both by term code for a
 * MarkerManager. Every camera stop shows the pins that fit the visible span. A pin tap selects its
 * place, binds the sheet and writes the place into the extras the saved list is read from; back
 * collapses an open sheet first.
 */
package com.galbelix.home.activities.browse;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.home.delegates.FavoriteListDelegate;
import com.galbelix.home.utils.map.MarkerManager;
import com.galbelix.home.utils.map.TermProduction;
import com.galbelix.home.views.bottomsheet.MapBottomSheet;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultTerm;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Browse by place: the places where movies and series take place are pins on a map, the finer
 * places showing as the map zooms in; a pin opens the productions of its place in the bottom
 * sheet, whose heart saves that list.
 */
public class MapsActivity extends BaseToolbarActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraIdleListener {

    /**
     * Null until onMapReady; onPlacesLoaded drops results that arrive before then or after the
     * activity is destroyed.
     */
    protected GoogleMap mGoogleMap;
    /**
     * Null until the places are loaded, which onCameraIdle and onMarkerClick both check.
     */
    protected MarkerManager mMarkerManager;
    protected MapBottomSheet mMapBottomSheet;

    public static void openMe(Context context) {
        context.startActivity(new Intent(context, MapsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();

        mMapBottomSheet = new MapBottomSheet(this);
        // The sheet stays unbound until onMarkerClick binds it to a place.
        mMapBottomSheet.unbind();
        getEasyCoordinatorLayout().addView(mMapBottomSheet);
        // The heart of the sheet saves the place list, like the menu icon of other lists.
        mFavoriteListDelegate.init(mMapBottomSheet.getFavoriteIcon());

        // A restored map fragment is not created again by getContentFragment.
        if (savedInstanceState != null && getCreatedContentFragment() instanceof SupportMapFragment) {
            ((SupportMapFragment) getCreatedContentFragment()).getMapAsync(this);
        }
    }

    @Override
    public Fragment getContentFragment() {
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // The map fragment reports back to onMapReady; a restored fragment is reattached in
        // onCreate instead.
        mapFragment.getMapAsync(this);
        return mapFragment;
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.by_place);
        params.isCollapsing = false;
        return params;
    }

    @Override
    protected void tagScreen() {
        // BaseToolbarActivity calls this at the end of its onCreate, before the sheet is added
        // here.
        TagManager.ga().screen(ScreenGA.BROWSE_PLACE).tag();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnCameraIdleListener(this);
        requestPlaces();
    }

    /**
     * Movie places first, then series places; a place found in both lists becomes one pin.
     */
    protected void requestPlaces() {
        // The series request starts only after the movie list arrives, so both lists reach
        // onPlacesLoaded together. If the movie request fails, the map stays empty; if only the
        // series request fails, the movie places still appear.
        ObservableCache.get().getPlacesList(ProductionType.MOVIE, null).subscribe(new BaseSubscriber<ApiResultTerm>() {
            @Override
            public void next(final ApiResultTerm movies) {
                ObservableCache.get().getPlacesList(ProductionType.SERIES, null).subscribe(new BaseSubscriber<ApiResultTerm>() {
                    @Override
                    public void next(ApiResultTerm series) {
                        onPlacesLoaded(movies.getFeed().getTerm(), series.getFeed().getTerm());
                    }

                    @Override
                    public void error(Throwable e) {
                        onPlacesLoaded(movies.getFeed().getTerm(), null);
                    }
                });
            }

            @Override
            public void error(Throwable e) {
                // No places: the map stays empty.
            }
        });
    }

    /**
     * Either list may be null. Movie terms go in first, and the LinkedHashMap keeps that order.
     * For example, movie codes A, B and series codes B, C give entries A, B, C, where B holds both
     * terms.
     */
    protected void onPlacesLoaded(@Nullable List<Term> movieTerms, @Nullable List<Term> serieTerms) {
        if (isDestroyed() || mGoogleMap == null) {
            return;
        }
        Map<String, TermProduction> places = new LinkedHashMap<>();
        addPlaces(places, ProductionType.MOVIE, movieTerms);
        addPlaces(places, ProductionType.SERIES, serieTerms);
        // A fresh MarkerManager replaces any earlier one. onCameraIdle is then called directly so
        // the pins appear without waiting for the camera to move.
        mMarkerManager = new MarkerManager(this, mGoogleMap, new ArrayList<>(places.values()));
        onCameraIdle();
    }

    private static void addPlaces(Map<String, TermProduction> places, ProductionType productionType, @Nullable List<Term> terms) {
        if (terms == null) {
            return;
        }
        for (Term term : terms) {
            // Keyed by term code, so a code repeated within the same list also reuses one entry.
            TermProduction place = places.get(term.getCode());
            if (place == null) {
                place = new TermProduction();
                places.put(term.getCode(), place);
            }
            place.setTerm(productionType, term);
        }
    }

    /**
     * The pins shown depend on the distance the visible map spans, in metres.
     */
    @Override
    public void onCameraIdle() {
        if (mMarkerManager == null) {
            return;
        }
        // The span is the straight-line distance from the south-west corner of the visible region
        // to its north-east corner. For a view about 30 km by 40 km, that is about 50 km, passed
        // on as 50000 metres.
        LatLngBounds bounds = mGoogleMap.getProjection().getVisibleRegion().latLngBounds;
        float[] distance = new float[1];
        Location.distanceBetween(bounds.southwest.latitude, bounds.southwest.longitude,
                bounds.northeast.latitude, bounds.northeast.longitude, distance);
        mMarkerManager.showMarkersAt(this, distance[0], bounds);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps on markers the manager does not know, or taps before the places load, are left to
        // the map's default handling.
        TermProduction place = mMarkerManager != null ? mMarkerManager.getAssociatedTerm(marker) : null;
        if (place == null) {
            return false;
        }
        mMarkerManager.select(this, place);
        mMapBottomSheet.bind(getSupportFragmentManager(), place);
        // The picked place goes into the extras, which the saved list is read from.
        FavoriteListDelegate.updateParentActivityIntent(this, place.getInitializedTerm());
        // Not consumed, so the map still centres on the pin.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back, including the toolbar up arrow, first collapses an expanded sheet; only a
        // collapsed or absent sheet lets the screen close.
        if (mMapBottomSheet != null && mMapBottomSheet.isExpanded()) {
            mMapBottomSheet.collapse();
            return;
        }
        super.onBackPressed();
    }
}
