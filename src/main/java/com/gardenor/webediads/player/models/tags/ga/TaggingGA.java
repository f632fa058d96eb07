/*
 * Holds the Google Analytics event vocabulary for the player: a category string per phase (start,
 * preroll, content, postroll) and the action names used inside each. getCategory picks the
 * category from the type of layer now playing, and the preroll and content getAction helpers turn
 * a playback progress milestone into the matching action name. Together they let a caller build
 * both halves of an event from the layer and its progress.
 */
package com.gardenor.webediads.player.models.tags.ga;

import com.gardenor.webediads.player.layers.ImaPrerollPlayerLayer;
import com.gardenor.webediads.player.layers.Layer;
import com.gardenor.webediads.player.layers.MainPlayerLayer;
import com.gardenor.webediads.player.layers.PostrollPlayerLayer;

public abstract class TaggingGA {
    /**
     * Checks run in order and the first instanceof match wins; a null layer or any other layer
     * type yields an empty category, and the Start category is never returned here.
     */
    public static String getCategory(Layer layerPlaying) {
        String category = "";

        if (layerPlaying instanceof ImaPrerollPlayerLayer) {
            category = Preroll.CATEGORY;
        } else if (layerPlaying instanceof PostrollPlayerLayer) {
            category = Postroll.CATEGORY;
        } else if (layerPlaying instanceof MainPlayerLayer) {
            category = Content.CATEGORY;
        }

        return category;
    }

    public interface Start {
        String CATEGORY = "video-player";

        abstract class Actions {
            public static final String STARTS = "starts";
            public static final String CALLS_VAST = "calls-vast";
            public static final String CRASH = "crash";
        }
    }

    public interface Preroll {
        String CATEGORY = "video-preroll";

        abstract class Actions {
            public static final String STARTS = "starts";
            public static final String CLICK = "click";
            public static final String SKIP = "skip";
            public static final String PLAY_25 = "play-25";
            public static final String PLAY_50 = "play-50";
            public static final String PLAY_75 = "play-75";
            public static final String FINISH = "finish";
            public static final String CRASH = "crash";

            /**
             * Only exact milestone values map to an action; for example 25 gives play-25 while 30
             * gives an empty string, so callers must pass the milestone itself, not raw progress.
             */
            public static String getAction(int currentProgressionPercent) {
                String action = "";
                switch (currentProgressionPercent) {
                    case 0:
                        action = STARTS;
                        break;
                    case 25:
                        action = PLAY_25;
                        break;
                    case 50:
                        action = PLAY_50;
                        break;
                    case 75:
                        action = PLAY_75;
                        break;
                    // Completion is reported at 95 percent, not 100, so a preroll counts as
                    // finished slightly before its real end.
                    case 95:
                        action = FINISH;
                        break;
                }

                return action;
            }
        }
    }

    public interface Content {
        String CATEGORY = "video-content";

        abstract class Actions {
            public static final String STARTS = "starts";
            public static final String PLAY_25 = "play-25";
            public static final String PLAY_50 = "play-50";
            public static final String PLAY_75 = "play-75";
            public static final String FINISH = "finish";
            public static final String PAUSE = "pause";
            public static final String RESUME = "resume";
            public static final String SEEK = "seek";
            public static final String SHARE = "share";
            public static final String CHROMECAST = "chromecast";
            public static final String CRASH = "crash";

            /**
             * Same milestone table as the preroll version: 0, 25, 50, 75 and 95 map to starts,
             * play-25, play-50, play-75 and finish, and anything else maps to an empty string.
             */
            public static String getAction(int currentProgressionPercent) {
                String action = "";
                switch (currentProgressionPercent) {
                    case 0:
                        action = STARTS;
                        break;
                    case 25:
                        action = PLAY_25;
                        break;
                    case 50:
                        action = PLAY_50;
                        break;
                    case 75:
                        action = PLAY_75;
                        break;
                    case 95:
                        action = FINISH;
                        break;
                }

                return action;
            }
        }
    }

    public interface Postroll {
        String CATEGORY = "video-postroll";

        /**
         * Postroll actions are tied to events (overlay shown, closed, clicked, crash) and have no
         * progress-based mapping.
         */
        abstract class Actions {
            public static final String PREVIEW_OVERLAY_APPEARS = "preview-overlay-appears";
            public static final String PREVIEW_OVERLAY_CLOSE = "preview-overlay-close";
            public static final String OVERLAY_CLIC = "overlay-clic";
            public static final String CRASH = "crash";
        }
    }
}
