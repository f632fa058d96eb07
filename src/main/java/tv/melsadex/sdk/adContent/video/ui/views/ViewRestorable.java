/*
 * Two public static, non-final flags shared by the whole process, which any code can change at run
 * time. The private constructor keeps the class from being instantiated.
 */
package tv.melsadex.sdk.adContent.video.ui.views;

/**
 * Switches for how ad views keep their state across a view recreation.
 */
public final class ViewRestorable {

    /**
     * Whether a recreated ad view takes back the ad it showed.
     */
    public static boolean restoreEnabled = true;

    /**
     * Whether ad views save their sizes with their instance state.
     */
    public static boolean a = true;

    private ViewRestorable() {
    }
}
