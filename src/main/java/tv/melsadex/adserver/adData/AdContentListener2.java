/*
 * Four callbacks with no return values; only onFailure and onTrackEvent carry data, a
 * MelsadexError and one url respectively.
 */
package tv.melsadex.adserver.adData;

import tv.melsadex.utils.MelsadexError;

/**
 * Hears how the parsing of an {@link AdContentData} goes and the tracking urls it wants sent.
 */
public interface AdContentListener2 {

    void onXmlParseBegin();

    void onAdAvailable();

    void onFailure(MelsadexError error);

    void onTrackEvent(String url);
}
