/*
 * Checks that trailers reached from a movie page or its trailer list open the video player, which
 * plays the registered rendition, and that the player pauses, resumes, toggles on its button,
 * finishes at the end of the media and closes on an unknown code. setUp registers the rendition's
 * media info with ShadowMediaPlayer and captures every media player the code creates. play() is
 * the shared step that launches or takes a player screen, waits for its video view, hands it a
 * surface and lets the main looper run. Playback states are read from the TextureVideoView's media
 * player wrapper after each step.
 */
package com.galbelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.trailer.MovieTrailerActivity;
import com.galbelix.home.activities.video.VideoPlayerActivity;
import com.gardenor.webediads.player.util.MediaPlayerStateWrapper.State;
import com.gardenor.webediads.player.views.TextureVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fr.gardenor.android.player.R.id;

/**
 * J35, J65: trailers open the app's video screen, which plays the media's rendition from the content API in the
 * player library.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Filled by the create listener in setUp with each shadow media player created, newest last,
     * so a test can read the data source of the player the screen made.
     */
    private final List<ShadowMediaPlayer> mPlayers = new ArrayList<>();
    private DataSource mRendition;

    @Before
    public void setUp() {
        ContentApi.start();
        // The stand-in's phone rendition of trailer 19001, 30 s long.
        Uri api = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.ac_global_base_url));
        // The rendition's address is the app's content base URL with the video path, so the
        // equality check later holds only if the player is given that same URL.
        mRendition = DataSource.toDataSource(RuntimeEnvironment.getApplication(), api.buildUpon().path("video/19001-mp4-lc.mp4").build(), null);
        // A 30000 ms duration, which the 31-second idle in the pause test runs past to reach the
        // end.
        ShadowMediaPlayer.addMediaInfo(mRendition, new ShadowMediaPlayer.MediaInfo(30000, 10));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(shadow));
    }

    @Test
    public void movieTrailersOpenThePlayerWhichPlaysTheRendition() {
        MovieActivity.openMe(Robolectric.buildActivity(Activity.class).setup().get(), "1001");
        Activity movie = ContentApi.launch(ContentApi.nextStarted());
        ContentApi.awaitText(movie, "The Lantern Keeper - Trailer");
        View row = movie.findViewById(R.id.movie_trailers);
        ((View) row.findViewById(R.id.trailer_image).getParent()).performClick();
        assertEquals("19001", ContentApi.nextStarted().getStringExtra("arg_media_code"));
        // The row's header opens the movie's trailer list, whose cells open the player the same way.
        ((View) row.findViewById(R.id.listing_title).getParent().getParent().getParent()).performClick();
        Intent list = ContentApi.nextStarted();
        assertEquals(MovieTrailerActivity.class.getName(), list.getComponent().getClassName());
        // The trailer list is launched from the intent the header started, and its first cell is
        // tapped the same way.
        Activity trailers = ContentApi.launch(list);
        ContentApi.awaitText(trailers, "The Lantern Keeper - Trailer");
        ((View) trailers.findViewById(R.id.trailer_image).getParent()).performClick();

        FragmentActivity player = play(ContentApi.nextStarted());
        assertEquals(State.STARTED, video(player).getMediaPlayer().getState());
        // The last captured shadow is the player created most recently, which must be the one
        // playing the registered rendition.
        assertEquals(mRendition, mPlayers.get(mPlayers.size() - 1).getDataSource());
        assertTrue(ContentApi.texts(player).contains("The Lantern Keeper - Trailer"));
    }

    @Test
    public void playerPausesWhenLeftHidesCastAndClosesAtTheEnd() {
        VideoPlayerActivity.openMe(Robolectric.buildActivity(Activity.class).setup().get(), "19001");
        Intent intent = ContentApi.nextStarted();
        // A controller is kept here, not just the activity, so the test can pause and resume the
        // screen.
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        FragmentActivity player = play(screen.get());
        TextureVideoView video = video(player);
        // One rendition: no quality to choose; no cast device: no cast button.
        assertEquals(View.GONE, player.findViewById(id.webediads_player_quality_btn).getVisibility());
        assertFalse(player.findViewById(id.webediads_player_media_route_buttonn).isShown());

        screen.pause();
        // Idling 1.5 s of main-looper time lets any work the pause posts run before the state is
        // read.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(State.PAUSED, video.getMediaPlayer().getState());
        screen.resume();
        assertEquals(State.STARTED, video.getMediaPlayer().getState());
        // The play button toggles: the first click pauses, the second restarts so that playback
        // can reach its end.
        player.findViewById(id.webediads_player_play_btn).performClick();
        assertEquals(State.PAUSED, video.getMediaPlayer().getState());
        player.findViewById(id.webediads_player_play_btn).performClick();

        // 31 s of looper time passes the 30000 ms duration registered in setUp, after which the
        // screen must be finishing.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(player.isFinishing());
    }

    @Test
    public void unknownMediaClosesThePlayer() {
        // No media info is registered for this code, and the test expects the player screen to
        // finish on its own.
        VideoPlayerActivity.openMe(Robolectric.buildActivity(Activity.class).setup().get(), "19999");
        Activity player = ContentApi.launch(ContentApi.nextStarted());
        ContentApi.await(player::isFinishing);
    }

    /**
     * Launches the player screen from the intent, then runs the shared play step on it.
     */
    private static FragmentActivity play(Intent intent) {
        return play((FragmentActivity) ContentApi.launch(intent));
    }

    private static FragmentActivity play(FragmentActivity player) {
        // The video view is added after the screen loads its media, so its presence is polled
        // before the view is used.
        ContentApi.await(() -> player.findViewById(id.webediads_player_video_view) != null);
        // Calls the view's surface-texture callback directly with a 100x100 surface, then idles
        // 200 ms so the work that callback posts runs before states are checked.
        video(player).onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return player;
    }

    private static TextureVideoView video(Activity player) {
        return player.findViewById(id.webediads_player_video_view);
    }
}
