/*
 * Matches BaseMelsadexAd's public lifecycle and state methods, so a view can pass each call on to
 * its ad.
 */
package tv.melsadex.sdk.publisher;

/**
 * The ad controls offered by a view that holds its own {@link MelsadexAd}.
 */
public interface PublicInterface {

    void load();

    void reset();

    void clean();

    void requestPause();

    void requestResume();

    boolean isLoading();

    boolean isLoaded();

    boolean isSoundEnable();
}
