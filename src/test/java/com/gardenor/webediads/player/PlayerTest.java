/*
 * Runs the player fragment inside Host with Robolectric's ShadowMediaPlayer. It checks that a
 * failed pre-roll falls through to the content, and that wrapper and inline VAST pre-rolls served
 * by LocalHttp fire their tracking and error URLs. setUp records every shadow media player as it
 * is created and builds Host, which logs player events and GA tags into its list. start commits a
 * fragment built by the Builder into Host's root view. preroll puts a PrerollPlayerLayer on that
 * fragment's view, gives it a surface and steps the main looper until a condition holds. media
 * registers a URL's duration so that shadow players can prepare it.
 */
package com.gardenor.webediads.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galbelix.home.ContentApi;
import com.galbelix.home.LocalHttp;
import com.gardenor.webediads.player.fragments.PlayerFragment;
import com.gardenor.webediads.player.interfaces.PlayerInterface;
import com.gardenor.webediads.player.interfaces.VideoInterface;
import com.gardenor.webediads.player.layers.PrerollPlayerLayer;
import com.gardenor.webediads.player.models.*;
import com.gardenor.webediads.player.models.tags.ga.*;
import com.gardenor.webediads.player.models.tags.krux.KruxEvent;
import com.gardenor.webediads.player.models.tags.loca.LocalyticsEvent;
import com.gardenor.webediads.player.util.MediaPlayerStateWrapper.State;
import com.gardenor.webediads.player.views.TextureVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * J65: the player built from its Builder in a host activity, and VAST pre-rolls served from this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Filled by the create listener in creation order, so the last element is the newest player.
     */
    private final List<ShadowMediaPlayer> mPlayers = new ArrayList<>();
    private Host mHost;
    private PlayerFragment mFragment;
    /**
     * Set by the VideoInterface callback when the pre-roll layer completes its step.
     */
    private boolean mCompleted;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(shadow));
        mHost = Robolectric.buildActivity(Host.class).setup().get();
    }

    @Test
    public void adErrorFallsThroughToTheContent() {
        // The pre-roll VAST URL points at port 1 on this machine. Its failure must log a GA crash
        // tag with a null length and then hand over to the content.
        DataSource content = media("http://127.0.0.1:1/content.mp4", 60000);
        start(new ContentMedia("42", "Trailer", null).addQualityMedia(new QualityMedia("HD", "http://127.0.0.1:1/content.mp4", true))
                .setPrerollVastUrl("http://127.0.0.1:1/vast"));
        mFragment.play();
        ShadowLooper.idleMainLooper();
        assertTrue(mHost.log.toString(), mHost.log.contains("ga:video-preroll/crash null"));

        TextureVideoView video = mFragment.getView().findViewById(fr.gardenor.android.player.R.id.webediads_player_video_view);
        // A surface is what starts the content's prepare: the state must be PREPARING, with the
        // content as the data source of the newest shadow player.
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        assertEquals(State.PREPARING, video.getMediaPlayer().getState());
        assertEquals(content, mPlayers.get(mPlayers.size() - 1).getDataSource());
        // The media info below sets a 10 ms preparation delay, so 200 ms of looper time is enough
        // for the player to reach STARTED.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(State.STARTED, video.getMediaPlayer().getState());
        // The content start event and the GA starts tag must both appear, the tag carrying the
        // 60000 ms length.
        assertTrue(mHost.log.toString(), mHost.log.containsAll(Arrays.asList("CONTENT:Start", "ga:video-content/starts 60000")));
    }

    @Test
    public void wrappedVastPrerollPlaysItsBestMediaAndTracks() throws Exception {
        try (LocalHttp server = new LocalHttp()) {
            // The ad server's id recorded earlier fills the wid annotation; the other annotation takes its default.
            mHost.getSharedPreferences("org.torroza.sourcekit", 0).edit().putString("wid", "w1").commit();
            // Both annotations resolve: wid gives w1 and site falls back to 9, which yields the
            // request "/inline?w=w1&s=9" expected below; &amp; is XML's escape for "&".
            server.bodies.put("/vast", "<VAST><Ad><Wrapper><VASTAdTagURI>" + server.url("/inline?w=@Cookie('wid','0')&amp;s=@Cookie('site','9')")
                    + "</VASTAdTagURI><Impression>" + server.url("/wimp") + "</Impression><Creatives><Creative><Linear><TrackingEvents><Tracking event=\"start\">"
                    + server.url("/wstart") + "</Tracking></TrackingEvents></Linear></Creative></Creatives></Wrapper></Ad></VAST>");
            // The inline ad offers an FLV file and an MP4 file of the same width; only ad.mp4 is
            // given media info, so only that file can be prepared.
            server.bodies.put("/inline", inline(server, "<MediaFile type=\"video/x-flv\" width=\"640\">" + server.url("/ad.flv")
                    + "</MediaFile><MediaFile type=\"video/mp4\" width=\"640\">" + server.url("/ad.mp4") + "</MediaFile>")
                    .replace("</TrackingEvents>", "<Tracking event=\"progress\" offset=\"00:00:10\">" + server.url("/p10") + "</Tracking></TrackingEvents>"));
            // The 20000 ms length matches the inline ad's 00:00:20 duration.
            media(server.url("/ad.mp4"), 20000);
            // The expected hits are the resolved inline request, the impressions and start
            // trackers of both the inline ad and the wrapper, and creativeView.
            List<String> expected = Arrays.asList("GET /inline?w=w1&s=9", "GET /imp", "GET /wimp", "GET /cv", "GET /start", "GET /wstart");
            preroll(server, () -> server.hits.containsAll(expected));
            assertTrue(server.hits.toString(), server.hits.containsAll(expected));
            // A progress tracker at ten seconds waits for the tenth second of the ad.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // The real-time sleep gives the server thread time to record any request; after 3 s of
            // looper time, the 10 s tracker must not have fired yet.
            Thread.sleep(300);
            assertFalse(server.hits.toString(), server.hits.contains("GET /p10"));
            // Up to 100 slices of 100 ms add 10 s of looper time, so 3 s plus 10 s passes the 10 s
            // offset.
            for (int i = 0; i < 100 && !server.hits.contains("GET /p10"); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertTrue(server.hits.toString(), server.hits.contains("GET /p10"));
        }
    }

    @Test
    public void prerollWithoutPlayableMediaReportsItsErrorAndEnds() throws Exception {
        try (LocalHttp server = new LocalHttp()) {
            // The only file is FLV, so there is no playable media: the layer must complete, and
            // the error URL must be called with [ERRORCODE] replaced by 403.
            server.bodies.put("/vast", inline(server, "<MediaFile type=\"video/x-flv\">" + server.url("/ad.flv") + "</MediaFile>"));
            preroll(server, () -> mCompleted);
            assertTrue(mCompleted);
            // The error hit is awaited on its own, as it may reach the server after the layer has
            // completed.
            ContentApi.await(() -> server.hits.contains("GET /err?code=403"));
        }
    }

    private static String inline(LocalHttp server, String mediaFiles) {
        // Builds an inline ad with an error URL, an impression, a 20 s duration, creativeView and
        // start trackers, and the given media files.
        return "<VAST><Ad id=\"5\"><InLine><Error>" + server.url("/err?code=[ERRORCODE]") + "</Error><Impression>" + server.url("/imp")
                + "</Impression><Creatives><Creative><Linear><Duration>00:00:20</Duration><TrackingEvents><Tracking event=\"creativeView\">"
                + server.url("/cv") + "</Tracking><Tracking event=\"start\">" + server.url("/start") + "</Tracking></TrackingEvents>"
                + "<MediaFiles>" + mediaFiles + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private static DataSource media(String url, int duration) {
        // Media info gives the duration and a 10 ms preparation delay for that URI; the source is
        // returned so tests can compare it with a player's data source.
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), null);
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(duration, 10));
        return source;
    }

    private void start(ContentMedia media) {
        // The playing-length custom metric gets an id, and Host logs that metric's value in each
        // GA tag.
        mFragment = new PlayerFragment.Builder().setContentMedia(media).setUiConfiguration(new UiConfiguration.Builder(mHost).build())
                .setGoogleAnalyticsIds(new GoogleAnalyticsIds(null, new GoogleAnalyticsIds.CustomMetricsIds().setVideoPlayingLengthId(3)))
                .build();
        // commitNow adds the fragment at once, so its view exists for the calls that follow.
        mHost.getSupportFragmentManager().beginTransaction().add(Host.ROOT, mFragment).commitNow();
    }

    private void preroll(LocalHttp server, BooleanSupplier until) throws InterruptedException {
        ContentMedia media = new ContentMedia("42", "Trailer", null).addQualityMedia(new QualityMedia("HD", "http://127.0.0.1:1/c.mp4", true));
        start(media);
        PlayerParams params = new PlayerParams();
        params.setContentMedia(media.setPrerollVastUrl(server.url("/vast")));
        params.setUiConfiguration(new UiConfiguration.Builder(mHost).build());
        PrerollPlayerLayer layer = new PrerollPlayerLayer(mFragment.getView(), mHost, params, new VideoInterface() {
            public void onStepCompleted() { mCompleted = true; }
            public boolean isAdded() { return true; }
            public void onVideoAtPosition(int position) { }
        });
        // The layer's video view gets a surface, as an on-screen one would.
        layer.getVideoView().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        // Each round advances 100 ms of looper time and sleeps 20 ms of real time for the server
        // threads; 300 rounds allow up to 30 s of looper time.
        for (int i = 0; i < 300 && !until.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Hosts the player as the app's video screen does; logs events and GA tags. Opt-out unknown: no measurement hit.
     */
    public static class Host extends FragmentActivity implements PlayerInterface {
        /**
         * Id of the root FrameLayout that the fragment is added to.
         */
        static final int ROOT = 4242;
        /**
         * A copy-on-write list lets assertions read the log while player callbacks keep adding to
         * it.
         */
        final List<String> log = new CopyOnWriteArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate and setContentView, because views created
            // before it would not pick it up.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(ROOT);
            setContentView(root);
        }

        /**
         * Events are logged as "step:event", such as "CONTENT:Start".
         */
        @Override public void onPlayerEvent(StepProcess step, PlayerEvent event, Bundle extras) { log.add(step + ":" + event); }
        @Override public void onTaggingGoogleAnalytics(CustomDimensions d, CustomMetrics m, String category, String action, String label) {
            // GA tags are logged as "ga:category/action length", such as "ga:video-content/starts
            // 60000".
            log.add("ga:" + category + "/" + action + " " + m.getVideoPlayingLength());
        }
        @Override public Boolean isAdvertisingOptOut() { return null; }
        @Override public String getAdvertisingId() { return null; }
        @Override public Fragment getAdditionalLayout(StepProcess step) { return null; }
        @Override public void onCloseButtonClicked() { }
        @Override public void onCancelLoading() { }
        @Override public void onPlayerEnd() { }
        @Override public void onTaggingKrux(KruxEvent event, Bundle extras) { }
        @Override public void onTaggingLocalytics(LocalyticsEvent event, Bundle extras) { }
        @Override public void onDebug(String tag, String message) { }
        @Override public void onMainContentVideoError(int what, int extra) { }
        @Override public void onExtraDataNeeded(String code) { }
    }
}
