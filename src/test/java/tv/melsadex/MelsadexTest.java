/*
 * Tests the ad SDK pieces one at a time. load() wraps a VAST document written in the test into the
 * JSON that AdContentDataFactory reads, and its AdContentListener2 appends each callback to
 * mEvents, which the tests compare in order. Media and tracker URLs point at LocalHttp, so media
 * checks and tracker requests show up as hits. The remaining tests cover an in-read ad's failure
 * callback, FeatureConfigManager's version-matched flags and EventTracker's request.
 */
package tv.melsadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galbelix.home.ContentApi;
import com.galbelix.home.LocalHttp;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.adserver.adData.AdContentDataFactory;
import tv.melsadex.adserver.adData.AdContentListener2;
import tv.melsadex.adserver.adData.VastAdContentData;
import tv.melsadex.adserver.parser.json.JsonAdData;
import tv.melsadex.sdk.featureFlags.FeatureConfigManager;
import tv.melsadex.sdk.publisher.MelsadexAd;
import tv.melsadex.sdk.publisher.MelsadexContainerType;
import tv.melsadex.sdk.publisher.SimpleMelsadexAdListener;
import tv.melsadex.teadsevent.EventTracker;
import tv.melsadex.teadsevent.model.Event;
import tv.melsadex.utils.MelsadexError;

/**
 * The in-read video-ad SDK's own logic, with VAST answers made in the test and served from this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class MelsadexTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Callback names and tracked URLs in arrival order; cleared between phases so later assertions
     * see only new entries.
     */
    private final List<String> mEvents = new ArrayList<>();

    @Test
    public void vastAdIsReadWithItsMediaAndTracking() throws Exception {
        try (LocalHttp server = new LocalHttp()) {
            VastAdContentData data = (VastAdContentData) load(server, "/a.mp4");
            assertEquals(Arrays.asList("begin", "available"), mEvents);
            // A HEAD request for the media file shows it was checked before the ad was reported
            // available.
            assertTrue(server.hits.contains("HEAD /a.mp4"));
            // The FLV comes first in the list, but the MP4 is the file chosen.
            assertEquals(server.url("/a.mp4"), data.getMediaFile().mediaFileURL);
            // skipoffset is given as 25% of a 20-second duration, which gives 5 seconds.
            assertEquals(5, data.getSkipoffset());
            mEvents.clear();
            data.trackImpression(mContext);
            data.trackStart(mContext);
            // 5400 ms is past the progress tracker's 00:00:05 offset, so /p5 is tracked.
            data.trackProgressEvent(mContext, 5400);
            // [PID] in the impression URL is replaced by the placement id "p7" given to the
            // factory. The tracker with an unknown event type produces no entry.
            assertEquals(Arrays.asList(server.url("/imp?pid=p7"), server.url("/start"), server.url("/p5")), mEvents);
        }
    }

    @Test
    public void unreachableMediaFileIsReportedToTheErrorUrl() throws Exception {
        try (LocalHttp server = new LocalHttp()) {
            load(server, "/404/a.mp4");
            // The error URL gets 401 in place of [ERRORCODE], and the listener then hears
            // XmlError.
            assertEquals(Arrays.asList("begin", server.url("/err?c=401"), "failure " + MelsadexError.XmlError), mEvents);
            // The code is stored on the enum constant itself, so it stays visible after the
            // failure.
            assertEquals("401", MelsadexError.XmlError.getAdditionalError());
        }
    }

    @Test
    public void inReadAdReportsNoAdToItsListener() {
        ScrollView article = new ScrollView(mContext);
        LinearLayout paragraphs = new LinearLayout(mContext);
        FrameLayout slot = new FrameLayout(mContext);
        article.addView(paragraphs);
        // The slot is nested in a LinearLayout inside a ScrollView, as an in-read slot sits among
        // an article's paragraphs.
        paragraphs.addView(slot);
        new MelsadexAd.MelsadexAdBuilder(mContext, "p7").viewGroup(slot).containerType(MelsadexContainerType.inRead)
                .eventListener(new SimpleMelsadexAdListener() {
                    @Override public void melsadexAdDidLoad() { mEvents.add("loaded"); }
                    @Override public void melsadexAdDidFailLoading(MelsadexError error) { mEvents.add(error.name()); }
                })
                .build().load();
        // Only the failure callback fires; "loaded" never appears.
        assertEquals(Arrays.asList("NoAdAvailable"), mEvents);
    }

    @Test
    public void remoteFeatureConfigTakesTheMostSpecificVersionAndBadOnesAreIgnored() {
        FeatureConfigManager manager = FeatureConfigManager.getInstance(mContext);
        // Before any remote config is applied, VPAID is enabled.
        assertTrue(manager.isFeatureEnabled("VPAID"));
        // VPAID has both "2.*" true and "2.5.*" false, MOAT matches only the exact version 2.5.12,
        // OLD only "1.*", and ALL everything with "*".
        manager.updateConfig("{\"featureAndroid\":{\"VPAID\":{\"2.*\":true,\"2.5.*\":false},\"MOAT\":{\"2.5.12\":true},"
                + "\"OLD\":{\"1.*\":true},\"ALL\":{\"*\":true}}}");
        // The narrower "2.5.*" rule wins over "2.*", which turns VPAID off.
        assertFalse(manager.isFeatureEnabled("VPAID"));
        assertTrue(manager.isFeatureEnabled("MOAT"));
        assertFalse(manager.isFeatureEnabled("OLD"));
        assertTrue(manager.isFeatureEnabled("ALL"));
        // A config without a featureAndroid object leaves the earlier flags as they were, so MOAT
        // stays on.
        manager.updateConfig("{\"features\":{}}");
        assertTrue(manager.isFeatureEnabled("MOAT"));
    }

    @Test
    public void trackedEventUrlIsRequested() throws Exception {
        try (LocalHttp server = new LocalHttp()) {
            EventTracker.getInstance().sendEvent(mContext, new Event(server.url("/event?id=1")));
            ContentApi.await(() -> server.hits.contains("GET /event?id=1"));
        }
    }

    private AdContentData load(LocalHttp server, String media) {
        // The tracker with event "unknown" and a non-URL value checks that parsing tolerates
        // entries it does not use.
        String vast = "<VAST><Ad><InLine><Error>" + server.url("/err?c=[ERRORCODE]") + "</Error><Impression>" + server.url("/imp?pid=[PID]")
                + "</Impression><Creatives><Creative><Linear skipoffset=\"25%\"><Duration>00:00:20</Duration><TrackingEvents>"
                + "<Tracking event=\"start\">" + server.url("/start") + "</Tracking><Tracking event=\"unknown\">x</Tracking>"
                + "<Tracking event=\"progress\" offset=\"00:00:05\">" + server.url("/p5") + "</Tracking></TrackingEvents><MediaFiles>"
                + "<MediaFile type=\"video/x-flv\" width=\"640\">" + server.url("/a.flv") + "</MediaFile><MediaFile type=\"video/mp4\">"
                + server.url(media) + "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
        // The VAST text goes in as a JSON string, so Gson's toJson quotes and escapes it before it
        // is embedded in the ad JSON of type VastXml.
        AdContentData data = AdContentDataFactory.create("p7", JsonAdData.fromJson("{\"type\":\"VastXml\",\"settings\":{\"values\":"
                + "{\"threshold\":50}},\"content\":" + new Gson().toJson(vast) + "}"), new AdContentListener2() {
            public void onXmlParseBegin() { mEvents.add("begin"); }
            public void onAdAvailable() { mEvents.add("available"); }
            public void onFailure(MelsadexError error) { mEvents.add("failure " + error); }
            public void onTrackEvent(String url) { mEvents.add(url); }
        });
        // init starts reading the VAST; the listener's callbacks land in mEvents.
        data.init(mContext);
        return data;
    }
}
