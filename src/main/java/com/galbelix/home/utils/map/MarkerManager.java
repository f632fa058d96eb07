/*
 * Adds one hidden Google Maps marker per TermProduction and shows or hides them by place level as
 * the zoom value changes. The constructor decodes two pin backgrounds, builds the zoom-to-level
 * table, adds the markers and decides which counts get cached icons. showMarkersAt maps a zoom to
 * a level and, when the level changes, updateMarkerVisibility shows that level and animates child
 * markers out of, or back into, their parent's position. Pin icons are backgrounds with the
 * cumulated count drawn on them, memoized per count in two SparseArray caches; the unselected
 * cache is also filled by a background thread and is accessed under its own lock.
 */
package com.galbelix.home.utils.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.galbelix.home.R;
import com.galbelix.home.utils.bitmap.BitmapUtil;
import com.galbelix.homesdk.model.object.MainTerm;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkerManager {

    /**
     * Opaque black text on the selected pin and opaque white on the unselected one, passed to
     * BitmapUtil.writeTextOnDrawable.
     */
    public static final int SELECTED_PIN_TEXT_COLOR = 0xFF000000;
    public static final int UNSELECTED_PIN_TEXT_COLOR = 0xFFFFFFFF;
    /**
     * Each threshold is the upper bound of one level and the lower bound of the next in
     * buildDivision.
     */
    public static final int SHOW_CONTINENT_BELOW = 40100000;
    public static final int SHOW_COUNTRY_BELOW = 6000000;
    public static final int SHOW_CITY_BELOW = 1500000;
    public static final int SHOW_PLACE_BELOW = 100000;

    /**
     * Maximum number of distinct counts whose icons are kept once setupCache decides not to cache
     * everything.
     */
    private static final int CACHE_LIMIT = 300;

    /**
     * Id of the marker showing the selected icon; changeMarkerVisibilityAndIcon never replaces
     * that marker's icon.
     */
    protected String selectedMarkerId;

    protected Bitmap selectedBitmap;
    protected Bitmap unselectedBitmap;

    protected List<TermProduction> mTermProductions;
    protected Map<Marker, TermProduction> markerPlacesTermCache = new ArrayMap<>();
    /**
     * Stays null until the first update, which is therefore always treated as zooming in.
     */
    protected MainTerm.PlacesType currentPlaceType;
    protected ZoomRange[] division;

    private boolean cacheAll;
    /**
     * Built only when cacheAll is false; maps a count to whether its icon may be cached.
     */
    private SparseArray<Boolean> shouldCacheThisNumberBitmapMap;

    /**
     * Written by the background fill thread, so reads and writes elsewhere lock on this instance.
     */
    private final SparseArray<BitmapDescriptor> unselectedBmpDescCache = new SparseArray<>();
    private SparseArray<BitmapDescriptor> selectedBmpDescCache = new SparseArray<>();

    public MarkerManager(final Context context,
                         final GoogleMap googleMap,
                         final List<TermProduction> termProductions) {

        mTermProductions = termProductions;
        selectedBitmap = BitmapFactory.decodeResource(context.getResources(),
                                                        R.drawable.pin_map_activ);
        unselectedBitmap = BitmapFactory.decodeResource(context.getResources(),
                                                        R.drawable.pin_map_inactiv);

        division = buildDivision();

        // Markers are added hidden and without a count icon; icons are set when a level first
        // shows them.
        markerPlacesTermCache = buildMaker(googleMap, termProductions);
        // Must run before any icon is fetched, because getPinIcon consults the cache decision it
        // sets up.
        setupCache(termProductions);
    }

    /**
     * Matches by TermProduction.equals, that is by code, stops at the first match, and leaves the
     * previously selected marker's icon as it is.
     */
    public void select(final Context context, TermProduction termProduction) {
        for (Marker marker : markerPlacesTermCache.keySet()) {
            if (markerPlacesTermCache.get(marker).equals(termProduction)) {
                marker.showInfoWindow();
                marker.setIcon(getSelectedPinIcon(context, termProduction.getCumulatedCount()));
                selectedMarkerId = marker.getId();
                break;
            }
        }
    }

    /**
     * Ranges are inclusive at both ends and checked in array order, so a zoom of exactly 6000000
     * falls in CONTINENT, not COUNTRY. Only the first four entries are filled.
     */
    protected ZoomRange[] buildDivision() {
        ZoomRange[] result = new ZoomRange[MainTerm.PlacesType.values().length];
        result[0] = new ZoomRange(MainTerm.PlacesType.CONTINENT, SHOW_COUNTRY_BELOW, SHOW_CONTINENT_BELOW);
        result[1] = new ZoomRange(MainTerm.PlacesType.COUNTRY, SHOW_CITY_BELOW, SHOW_COUNTRY_BELOW);
        result[2] = new ZoomRange(MainTerm.PlacesType.CITY, SHOW_PLACE_BELOW, SHOW_CITY_BELOW);
        result[3] = new ZoomRange(MainTerm.PlacesType.PLACE, 0, SHOW_PLACE_BELOW);
        return result;
    }

    /**
     * Each term gets its own marker; terms with equal codes still produce separate entries because
     * the keys are markers.
     */
    protected Map<Marker, TermProduction> buildMaker(GoogleMap googleMap, List<TermProduction> termProductions) {
        Map<Marker, TermProduction> markerTermProductionMap = new HashMap<>();
        for (TermProduction termProduction : termProductions) {
            Marker marker = googleMap.addMarker(makeMarkerOptions(termProduction));
            markerTermProductionMap.put(marker, termProduction);
        }

        return markerTermProductionMap;
    }

    @Nullable
    public MainTerm.PlacesType getPlaceTypeAtZoom(float zoom) {
        for (ZoomRange zoomRange : division) {
            if (zoom >= zoomRange.minZoom && zoom <= zoomRange.maxZoom) {
                return zoomRange.placesType;
            }
        }
        return null;
    }

    public TermProduction getAssociatedTerm(Marker marker) {
        return markerPlacesTermCache.get(marker);
    }

    /**
     * Marker visibility is recomputed only when the zoom crosses into another level; moves within
     * a level, even with new bounds, change nothing.
     */
    public void showMarkersAt(final Context context, float zoom, LatLngBounds latLngBounds) {

        MainTerm.PlacesType newPlaceType = getPlaceTypeAtZoom(zoom);

        //Don't update if it doesn't make sense
        if (currentPlaceType != null && currentPlaceType.equals(newPlaceType)) {
            return;
        }

        updateMarkerVisibility(context, newPlaceType, latLngBounds);
    }

    /**
     * Memoized on the term itself: the first call scans every term for one whose parent code
     * equals this code and stores the answer, later calls return it directly.
     */
    protected boolean isHavingChild(TermProduction termProduction) {
        if (termProduction.isHavingChild() != null) {
            return termProduction.isHavingChild();
        }

        boolean result = false;
        for (TermProduction parent : mTermProductions) {
            String parentCode = parent.getInitializedTerm().getParent();
            if (!TextUtils.isEmpty(parentCode) && parentCode.equals(termProduction.getCode())) {
                result = true;
                break;
            }
        }
        termProduction.setHavingChild(result);
        return result;
    }

    protected void updateMarkerVisibility(final Context context,
                                          MainTerm.PlacesType newPlaceType,
                                          LatLngBounds latLngBounds) {

        //is zooming in
        boolean isZoomingIn = currentPlaceType == null || currentPlaceType.getOrder() < newPlaceType.getOrder();
        // Read before the loop because the loop itself fills the unselected cache through
        // getUnselectedPinIcon.
        boolean needToBuildCache = unselectedBmpDescCache.size() == 0;

        currentPlaceType = newPlaceType;

        for (Marker marker : markerPlacesTermCache.keySet()) {
            TermProduction termProduction = getAssociatedTerm(marker);
            String parentCode = termProduction.getInitializedTerm().getParent();

            TermProduction parentTermProduction = null;
            if (!TextUtils.isEmpty(parentCode)) {
                parentTermProduction = getTermProductionByCode(parentCode);
            }

            // Zooming in shows exactly the markers of the new level and hides every other, then
            // moves each shown child from its parent's position to its own.
            if (isZoomingIn) {
                boolean shouldBeVisible = newPlaceType.equals(termProduction.getPlaceType());
                changeMarkerVisibilityAndIcon(context, marker, termProduction, shouldBeVisible);

                if (parentTermProduction != null && shouldBeVisible) {
                    // The slide is animated only when the parent point is on screen; otherwise the
                    // marker is placed directly.
                    if (latLngBounds.contains(parentTermProduction.getPosition())) {
                        final AnimationTask animationTask = new AnimationTask(marker, parentTermProduction.getPosition(), termProduction.getPosition());
                        animationTask.perform();
                    } else {
                        marker.setPosition(termProduction.getPosition());
                    }
                }
                continue;
            }

            // Zooming out shows the new level, then pulls the next finer level back into parents
            // and hides all still finer levels.
            if (newPlaceType.equals(termProduction.getPlaceType())) {
                changeMarkerVisibilityAndIcon(context, marker, termProduction, true);
            }

            MainTerm.PlacesType nextPlaceType = newPlaceType.next();
            if (parentTermProduction != null && nextPlaceType != null && nextPlaceType.equals(termProduction.getPlaceType())) {
                if (latLngBounds.contains(parentTermProduction.getPosition())) {
                    // Reverse slide, from the child's own position to its parent, hiding the
                    // marker once it arrives.
                    final AnimationTask animationTask = new AnimationTask(marker, termProduction.getPosition(), parentTermProduction.getPosition());
                    animationTask.removeOnAnimationComplete();
                    animationTask.perform();
                } else {
                    changeMarkerVisibilityAndIcon(context, marker, termProduction, false);
                }
            } else if (nextPlaceType != null && termProduction.getPlaceType() != null
                    && termProduction.getPlaceType().getOrder() > nextPlaceType.getOrder()) {
                changeMarkerVisibilityAndIcon(context, marker, termProduction, false);
            }
        }

        // Runs only on the first update in which the unselected cache was still empty.
        if (needToBuildCache) {
            asyncFillUnselectedCache(context);
        }
    }

    protected void changeMarkerVisibilityAndIcon(final Context context,
                                                 Marker marker,
                                                 final TermProduction termProduction,
                                                 boolean shouldBeVisible) {
        if (marker == null) {
            return;
        }

        // The selected marker keeps its selected icon whether it is shown or hidden.
        if (!TextUtils.equals(selectedMarkerId, marker.getId())) {
            if (shouldBeVisible) {
                marker.setIcon(getUnselectedPinIcon(context, termProduction.getCumulatedCount()));
            } else {
                // Hidden markers drop their count bitmap instead of keeping it.
                marker.setIcon(null);
            }
        }
        marker.setVisible(shouldBeVisible);
    }

    /**
     * Linear scan returning the first term with that code, or null when none matches.
     */
    protected TermProduction getTermProductionByCode(String parentCode) {
        for (TermProduction termProduction : mTermProductions) {
            if (termProduction.getCode().equals(parentCode)) {
                return termProduction;
            }
        }
        return null;
    }

    protected MarkerOptions makeMarkerOptions(TermProduction termProduction) {
        LatLng term = new LatLng(termProduction.getLatitude(),
                                        termProduction.getLongitude());

        return new MarkerOptions()
                .position(term)
                .title(termProduction.getValue())
                .visible(false);
    }

    public BitmapDescriptor getUnselectedPinIcon(final Context context, final int number) {
        // Locks the same monitor as asyncFillUnselectedCache, so the lookup and insert in
        // getPinIcon do not interleave with its merge.
        synchronized (unselectedBmpDescCache) {
            return getPinIcon(context, number, unselectedBitmap, UNSELECTED_PIN_TEXT_COLOR, unselectedBmpDescCache);
        }
    }

    public BitmapDescriptor getSelectedPinIcon(final Context context, final int number) {
        return getPinIcon(context, number, selectedBitmap, SELECTED_PIN_TEXT_COLOR, selectedBmpDescCache);
    }

    protected BitmapDescriptor getPinIcon(final Context context,
                                          final int number,
                                          final Bitmap bitmapBackground,
                                          final int textColor,
                                          final SparseArray<BitmapDescriptor> cache) {

        // Icons are keyed by count only, so all markers with the same count share one descriptor.
        BitmapDescriptor result = cache.get(number);
        if (result == null) {
            result = createPinBitmapDesc(context, number, bitmapBackground, textColor);

            // A freshly built icon is still returned when its count is not cacheable; it is just
            // rebuilt next time.
            if (shouldCacheThisNumberBitmap(number)) {
                cache.put(number, result);
            }
        }
        return result;
    }

    protected BitmapDescriptor createPinBitmapDesc(Context context,
                                                   int number,
                                                   Bitmap bitmapBackground,
                                                   int textColor) {
        // Works on a mutable ARGB_8888 copy so the shared background bitmap is never drawn on.
        final Bitmap mutableBitmap = bitmapBackground.copy(Bitmap.Config.ARGB_8888, true);
        final Bitmap result = BitmapUtil.writeTextOnDrawable(context, String.valueOf(number), mutableBitmap, textColor);
        return BitmapDescriptorFactory.fromBitmap(result);
    }

    @Nullable
    public Marker getMarkerFor(final TermProduction termProduction) {
        for (Marker marker : markerPlacesTermCache.keySet()) {
            if (markerPlacesTermCache.get(marker).equals(termProduction)) {
                return marker;
            }
        }
        return null;
    }

    private boolean shouldCacheThisNumberBitmap(int number) {
        return cacheAll || shouldCacheThisNumberBitmapMap.get(number);
    }

    /**
     * Counts how many terms share each cumulated count. Fewer than 300 distinct counts means every
     * icon is cached; otherwise counts are grouped by how often they occur, and the 300 most
     * frequent counts are cacheable. Example: with 400 distinct counts, the 300 counts used by the
     * most terms map to true and the other 100 to false. Ties are walked in ascending count order,
     * because keyAt on a SparseArray returns keys in ascending order.
     */
    private void setupCache(final List<TermProduction> productionPlaces) {
        SparseArray<Integer> numberOccurenceMap = new SparseArray<>();

        for (TermProduction productionPlace : productionPlaces) {
            final int cumulatedCount = productionPlace.getCumulatedCount();
            final int nbOcurrence = numberOccurenceMap.get(cumulatedCount) != null ? numberOccurenceMap.get(cumulatedCount) : 0;
            numberOccurenceMap.put(cumulatedCount, nbOcurrence + 1);
        }

        // Uses the number of distinct counts, not the number of terms.
        final boolean shouldCacheAll = numberOccurenceMap.size() < CACHE_LIMIT;
        if (shouldCacheAll) {
            cacheAll = true;
        } else {
            SparseArray<List<Integer>> occurenceNumberIndex = new SparseArray<>();
            List<Integer> occurenceOrdered = new ArrayList<>();
            shouldCacheThisNumberBitmapMap = new SparseArray<>();

            for (int i = 0; i < numberOccurenceMap.size(); ++i) {
                int number = numberOccurenceMap.keyAt(i);
                int occurence = numberOccurenceMap.get(number);

                List<Integer> indexList = occurenceNumberIndex.get(occurence);
                if (indexList == null) {
                    indexList = new ArrayList<>();
                    occurenceNumberIndex.put(occurence, indexList);
                    occurenceOrdered.add(occurence);
                }
                indexList.add(number);
            }
            // Each occurrence value appears here once, so each group is walked a single time.
            Collections.sort(occurenceOrdered, Collections.reverseOrder());

            int itemPut = 0;
            for (int occurence : occurenceOrdered) {
                final List<Integer> indexList = occurenceNumberIndex.get(occurence);
                for (int number : indexList) {
                    shouldCacheThisNumberBitmapMap.put(number, itemPut < CACHE_LIMIT);
                    ++itemPut;
                }
            }
        }
    }

    /**
     * Snapshots the marker set and the current cache on the calling thread, so the worker reads
     * its own copies and keeps only the application context. For each marker it builds a missing
     * cacheable icon into the copy, then merges the whole copy into the shared cache under its
     * lock, so icons become visible to getUnselectedPinIcon one by one rather than at the end.
     */
    private void asyncFillUnselectedCache(final Context context) {

        final Context appContext = context.getApplicationContext();
        final ArrayList<Marker> markers = new ArrayList<>();
        final SparseArray<BitmapDescriptor> copyUnselectedCache = new SparseArray<>();

        for (Marker marker : markerPlacesTermCache.keySet()) {
            markers.add(marker);
        }

        for (int i = 0; i < unselectedBmpDescCache.size(); ++i) {
            int key = unselectedBmpDescCache.keyAt(i);
            copyUnselectedCache.put(key, unselectedBmpDescCache.valueAt(i));
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                for (Marker marker : markers) {

                    final int number = getAssociatedTerm(marker).getCumulatedCount();
                    if (copyUnselectedCache.get(number) == null && shouldCacheThisNumberBitmap(number)) {
                        copyUnselectedCache.put(number, createPinBitmapDesc(appContext, number, unselectedBitmap, UNSELECTED_PIN_TEXT_COLOR));
                    }

                    synchronized (unselectedBmpDescCache) {
                        for (int i = 0; i < copyUnselectedCache.size(); ++i) {
                            unselectedBmpDescCache.put(copyUnselectedCache.keyAt(i), copyUnselectedCache.valueAt(i));
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * One level with its inclusive zoom bounds, as built in buildDivision.
     */
    public class ZoomRange {

        public MainTerm.PlacesType placesType;
        public float minZoom;
        public float maxZoom;

        public ZoomRange(MainTerm.PlacesType placesType, float minZoom, float maxZoom) {
            this.placesType = placesType;
            this.minZoom = minZoom;
            this.maxZoom = maxZoom;
        }
    }
}
