/*
 * Plays one media in the player library's fragment. openMe stores only the media code. onCreate
 * reads the code, sets a bare fragment container and, on a fresh start, requests the media from
 * ObservableCache. The answer becomes a ContentMedia with one quality per rendition and is played
 * in a new PlayerFragment. An invalid media, a failed request, a close, a cancel, the end of
 * playback or a playback error all finish the activity. The other PlayerInterface callbacks are
 * left empty.
 */
package com.galbelix.home.activities.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseActivity;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.FeedMedia;
import com.galbelix.homesdk.model.object.FullMedia;
import com.galbelix.homesdk.model.object.Media;
import com.galbelix.homesdk.model.object.Rendition;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.gardenor.webediads.player.fragments.PlayerFragment;
import com.gardenor.webediads.player.interfaces.PlayerInterface;
import com.gardenor.webediads.player.models.ContentMedia;
import com.gardenor.webediads.player.models.PlayerEvent;
import com.gardenor.webediads.player.models.QualityMedia;
import com.gardenor.webediads.player.models.StepProcess;
import com.gardenor.webediads.player.models.UiConfiguration;
import com.gardenor.webediads.player.models.tags.ga.CustomDimensions;
import com.gardenor.webediads.player.models.tags.ga.CustomMetrics;
import com.gardenor.webediads.player.models.tags.krux.KruxEvent;
import com.gardenor.webediads.player.models.tags.loca.LocalyticsEvent;

/**
 * Plays one video (a trailer, an episode...) in the player library's fragment: the media is
 * loaded by its code, and each of its renditions becomes a quality of the player.
 */
public class VideoPlayerActivity extends BaseActivity implements PlayerInterface {

    /**
     * Taken from the intent in onCreate and used as the only request parameter; null if the intent
     * carried no code.
     */
    protected String mMediaCode;

    public static void openMe(Context context, Media media) {
        // Only the code is kept; requestMedia fetches the media again by that code.
        openMe(context, media.getCode());
    }

    public static void openMe(Context context, String mediaCode) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        new BundleManager().attachMediaCode(mediaCode).into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mMediaCode = new BundleManager().from(this).extractMediaCode();
        super.onCreate(savedInstanceState);
        // The player fragment is later placed into R.id.fragment_container of this layout.
        setContentView(R.layout.fragment_container);
        // A restored player fragment comes back by itself.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            // On a fresh start, or when no fragment was restored, the media is fetched and the
            // player is built from the answer.
            requestMedia();
        }
    }

    protected void requestMedia() {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        params.code = mMediaCode;
        ObservableCache.get().getMedia(params).subscribe(new BaseSubscriber<FeedMedia>() {
            @Override
            public void next(FeedMedia feedMedia) {
                // The answer can arrive after the activity is gone; in that case no fragment is
                // added to it.
                if (isDestroyed()) {
                    return;
                }
                ContentMedia contentMedia = toContentMedia(feedMedia.getMedia());
                // An invalid ContentMedia closes the screen instead of opening an empty player.
                if (contentMedia.isValid()) {
                    // UI configuration built from this activity with the builder's defaults.
                    PlayerFragment player = new PlayerFragment.Builder().setContentMedia(contentMedia).setUiConfiguration(new UiConfiguration.Builder(VideoPlayerActivity.this).build()).build();
                    replaceFragment(R.id.fragment_container, player);
                    // The fragment waits for its view before it starts.
                    player.play();
                } else {
                    finish();
                }
            }

            @Override
            public void error(Throwable e) {
                // Nothing to play.
                finish();
            }
        });
    }

    /**
     * The first rendition is the default quality, named by its height (for example "720p").
     */
    protected ContentMedia toContentMedia(FullMedia media) {
        // Code, title and thumbnail come straight from the fetched media.
        ContentMedia contentMedia = new ContentMedia(media.getCode(), media.getTitle(), media.getThumbnailUrl());
        if (media.getRendition() != null) {
            // Only the first rendition is flagged as the default. Example: renditions with heights
            // 720 and 360 give "720p" as the default quality and "360p" as the other. A null
            // rendition list leaves the media with no quality at all.
            boolean first = true;
            for (Rendition rendition : media.getRendition()) {
                contentMedia.addQualityMedia(new QualityMedia(rendition.getHeight() + "p", rendition.getHref(), first));
                first = false;
            }
        }
        return contentMedia;
    }

    @Override
    public void onCloseButtonClicked() {
        finish();
    }

    @Override
    public void onCancelLoading() {
        finish();
    }

    @Override
    public void onPlayerEnd() {
        finish();
    }

    @Override
    public void onPlayerEvent(StepProcess stepProcess, PlayerEvent playerEvent, Bundle bundle) {
        // The app follows no player step.
    }

    @Override
    public String getAdvertisingId() {
        // No advertising id is handed to the player.
        return null;
    }

    /**
     * No advertising identity is shared with the player's ads.
     */
    @NonNull
    @Override
    public Boolean isAdvertisingOptOut() {
        return Boolean.TRUE;
    }

    @Override
    public Fragment getAdditionalLayout(StepProcess stepProcess) {
        // No extra layout is added at any player step.
        return null;
    }

    @Override
    public void onTaggingGoogleAnalytics(CustomDimensions customDimensions, CustomMetrics customMetrics, String category, String action, String label) {
        // The player's own analytics hits are not forwarded.
    }

    @Override
    public void onTaggingKrux(KruxEvent event, Bundle customParams) {
    }

    @Override
    public void onTaggingLocalytics(LocalyticsEvent event, Bundle eventParameters) {
    }

    @Override
    public void onDebug(@Nullable String defaultTAG, String description) {
    }

    @Override
    public void onMainContentVideoError(int what, int extra) {
        // Any error of the main video closes the player; what and extra are not looked at.
        finish();
    }

    @Override
    public void onExtraDataNeeded(String playableID) {
    }
}
