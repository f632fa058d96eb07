/*
 * Shows an ad content held in AdContentRegistry in a fullscreen activity. onCreate reads the
 * integer id from the intent, builds a SimpleAdContentView, flags the content fullscreen, moves it
 * into the view and asks it to play. onDestroy clears the fullscreen flag and takes the content
 * out of the view.
 */
package tv.melsadex.sdk.adContainer.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Serializable;

import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.AdContentRegistry;
import tv.melsadex.sdk.adContent.views.SimpleAdContentView;

/**
 * Plays an ad content of the registry fullscreen; the content is found by the "adcontent_id"
 * extra. Closes at once when that content is gone.
 */
public class FullscreenActivity extends Activity {

    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_AD_CONTENT_ID = "adcontent_id";

    @Nullable
    private AdContent adContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable adContentId = getIntent().getSerializableExtra(EXTRA_AD_CONTENT_ID);
        // A missing extra, an extra of another type and an id no longer in the registry all give
        // null.
        adContent = adContentId instanceof Integer ? AdContentRegistry.getInstance().get((Integer) adContentId) : null;
        if (adContent == null) {
            finish();
            return;
        }
        SimpleAdContentView adContentView = new SimpleAdContentView(this);
        setContentView(adContentView);
        // The view is set up and configured before the content moves into it, so showIn runs on a
        // view that is already configured.
        adContentView.setFullScreenViewHierarchy();
        adContentView.configure(adContent.getAdData());
        adContent.setFullscreen(true);
        adContent.setAdContentView(adContentView);
        // setPlaying comes last; AdContent plays only once it has a view, which setAdContentView
        // has just given it.
        adContent.setPlaying(true);
    }

    @Override
    protected void onDestroy() {
        if (adContent != null) {
            adContent.setFullscreen(false);
            // With no view set, playback is re-evaluated to stop.
            adContent.setAdContentView(null);
        }
        super.onDestroy();
    }
}
