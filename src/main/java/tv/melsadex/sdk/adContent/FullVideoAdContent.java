/*
 * Adds nothing to VideoAdContent; it gives inline containers a separate type built with the same
 * context and configuration.
 */
package tv.melsadex.sdk.adContent;

import android.content.Context;

import tv.melsadex.sdk.adContent.video.VideoAdContent;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;

/**
 * The video ad of inline containers, which their container can take fullscreen.
 */
public class FullVideoAdContent extends VideoAdContent {

    public FullVideoAdContent(Context context, MelsadexConfiguration configuration) {
        super(context, configuration);
    }
}
