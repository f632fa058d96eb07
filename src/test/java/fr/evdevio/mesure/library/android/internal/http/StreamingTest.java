/*
 * Sends a play, a pause and a stop through an EstatSteamingBuilder from TagManager and checks the
 * hits that LocalHttp receives. HttpClient.sAuthUrl is static, so it is pointed at a local auth
 * answer whose host= part names where hits go, and it is reset in finally. The first hit must be
 * the auth call for the serial. Each later hit must carry the auth's cmsVI value and the stream's
 * name, length and volume, with ev and pos tracing the events.
 */
package fr.evdevio.mesure.library.android.internal.http;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.galbelix.home.ContentApi;
import com.galbelix.home.LocalHttp;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.evdevio.streaming.EstatSteamingBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fr.evdevio.mesure.library.android.EstatStreamingTagger;

/**
 * J74: a stream tagged through the analytics library's measurement builder; its hits go to the host that the
 * measurement auth service on this machine names.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamingTest {

    @Test
    public void playPauseAndStopAreSentAsStreamingHits() throws Exception {
        String defaultAuthUrl = HttpClient.sAuthUrl;
        try (LocalHttp server = new LocalHttp()) {
            // The auth answer is pipe-separated key=value pairs: host= sends later hits to the
            // local /m/web/ path, and cmsVI gives the vi value they carry.
            server.bodies.put("/m/auth", "access=FULL|host=" + server.url("/m/web/") + "|cmsVI=\"s-1\"");
            HttpClient.sAuthUrl = server.url("/m/auth");
            TagManager.get().initEstat(false, false);
            EstatSteamingBuilder stream = TagManager.estat().streaming("serial-9", "Trailer 19001", 80, "http://127.0.0.1/v.mp4", 132,
                    EstatStreamingTagger.StreamingType.REPLAY, () -> 0, new EstatStreamingTagger.StreamingConfig());
            stream.notifyPlay();
            // Advances the main looper just past one second between events, so work the tagger
            // schedules there can run before the next event.
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
            stream.notifyEvent(EstatStreamingTagger.StreamingEvent.PAUSE, 40);
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
            stream.notifyEvent(EstatStreamingTagger.StreamingEvent.STOP, 40);
            // Four hits are expected: the auth call plus one per event.
            ContentApi.await(() -> server.hits.size() >= 4);
            assertEquals("GET /m/auth?s=serial-9", server.hits.get(0));
            List<String> events = new ArrayList<>();
            for (String hit : server.hits.subList(1, server.hits.size())) {
                // Recorded hits read "GET " followed by the path, so the first four characters are
                // dropped before parsing.
                Uri uri = Uri.parse(hit.substring(4));
                // The len of 132 and vol of 80 are the length and volume passed to streaming().
                assertEquals("/m/web/ s-1 Trailer 19001 132 80", uri.getPath() + " " + uri.getQueryParameter("vi") + " "
                        + uri.getQueryParameter("name") + " " + uri.getQueryParameter("len") + " " + uri.getQueryParameter("vol"));
                events.add(uri.getQueryParameter("ev") + "@" + uri.getQueryParameter("pos"));
            }
            // Play, pause and stop, in order, with the positions given.
            assertEquals(List.of("5@0", "7@40", "12@40"), events);
        } finally {
            HttpClient.sAuthUrl = defaultAuthUrl;
        }
    }
}
