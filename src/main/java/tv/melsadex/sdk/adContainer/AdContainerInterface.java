/*
 * Operations an ad calls on its container: naming its kind, showing content, reattaching after the
 * view is rebuilt, and learning of page loads.
 */
package tv.melsadex.sdk.adContainer;

import android.view.ViewGroup;

/**
 * What an ad asks of its container.
 */
public interface AdContainerInterface {

    String getContainerTypeName();

    /**
     * Shows the ad content that was set on the container.
     */
    void displayAdContent();

    /**
     * Puts the ad back into a view hierarchy that was recreated.
     */
    void restoreView(ViewGroup parent);

    /**
     * Told when the publisher's page has (re)loaded.
     */
    void publisherNotifyLoad();
}
