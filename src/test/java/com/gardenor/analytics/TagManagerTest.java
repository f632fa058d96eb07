/*
 * Sends tags through TagManager's GA, Localytics and Krux builders and reads back what each one
 * received. setUp initialises TagManager with one GA tracker id and keeps its Tracker, whose sent
 * hits are maps from GA parameter keys to string values. Each builder chain only sends when tag is
 * called. The Localytics and Krux checks read the last event and attributes those classes
 * recorded.
 */
package com.gardenor.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.gardenor.analytics.ga.Category;
import com.google.android.gms.analytics.Tracker;
import com.krux.androidsdk.aggregator.KruxEventAggregator;
import com.localytics.android.Localytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * J68: the tags that screens send through TagManager reach their trackers with the values given.
 */
@RunWith(RobolectricTestRunner.class)
public class TagManagerTest {

    private Tracker mTracker;

    @Before
    public void setUp() {
        // The tracker id is added before getTracker, so mTracker is the tracker for that id.
        TagManager.init(RuntimeEnvironment.getApplication(), false).addGATrackerId("UA-main");
        mTracker = TagManager.get().getTracker();
    }

    @Test
    public void gaScreenCarriesItsCustomDimensions() {
        TagManager.ga().screen("Movie_All_VOD_Offers").customDimens(12, "drama").metrics(3, 2f).tag();
        // customDimens(12, …) becomes key &cd12 and metrics(3, 2f) becomes &cm3 with 2.0, the
        // float as a string; the screen name goes under &cd. Map equality means no other key may
        // be sent.
        assertEquals(Map.of("&tid", "UA-main", "&t", "screenview", "&cd", "Movie_All_VOD_Offers", "&cd12", "drama", "&cm3", "2.0"),
                last(mTracker));
    }

    @Test
    public void gaEventGoesToItsTrackerWithCategoryActionAndLabel() {
        TagManager.ga().event(Category.SEARCH, "click").label("poster").tag();
        // Category.SEARCH is sent as Search, and &ni is 0, so the event counts as an interaction.
        assertEquals(Map.of("&tid", "UA-main", "&t", "event", "&ec", "Search", "&ea", "click", "&el", "poster", "&ni", "0"),
                last(mTracker));
        // A second tracker is registered; tagging through ga with its id reaches only that
        // tracker, so mTracker still holds just its one earlier hit.
        TagManager.get().addGATrackerId("UA-ads");
        TagManager.ga("UA-ads").event(Category.AD, "shown").tag();
        assertEquals("Ad", last(TagManager.get().getTracker("UA-ads")).get("&ec"));
        assertEquals(1, mTracker.getSentHits().size());
        // An id never added throws IllegalArgumentException when the tag is sent.
        assertThrows(IllegalArgumentException.class, () -> TagManager.ga("UA-none").event("x", "y").tag());
    }

    @Test
    public void localyticsEventKeepsItsAttributes() {
        // The attribute with a null value is dropped, leaving only Offer.
        TagManager.loca().event("Item_User_Actions").attribute("Offer", "vod").attribute("Empty", null).tag();
        assertEquals("Item_User_Actions", Localytics.getLastEvent());
        assertEquals(Collections.singletonMap("Offer", "vod"), Localytics.getLastEventAttributes());
    }

    @Test
    public void kruxPageViewFlattensArrays() {
        // The string array attribute is joined with commas, while the int user attribute stays an
        // int.
        TagManager.krux().screen("home").pageAttribute("genres", new String[]{"drama", "crime"}).userAttribute("age", 30).tag();
        assertEquals("home", KruxEventAggregator.getLastPageUrl());
        assertEquals("drama,crime", KruxEventAggregator.getLastPageAttributes().getString("genres"));
        assertEquals(30, KruxEventAggregator.getLastUserAttributes().getInt("age"));
    }

    /**
     * Returns the most recent hit; the tracker must have sent at least one.
     */
    private static Map<String, String> last(Tracker tracker) {
        List<Map<String, String>> hits = tracker.getSentHits();
        return hits.get(hits.size() - 1);
    }
}
