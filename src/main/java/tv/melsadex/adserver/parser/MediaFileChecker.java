/*
 * One blocking static method that sends a HEAD request through NetworkFactory and returns the
 * response with its body already closed, or null when any exception occurs.
 */
package tv.melsadex.adserver.parser;

import androidx.annotation.Nullable;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.network.NetworkFactory;
import tv.melsadex.network.NetworkRequest;
import tv.melsadex.network.NetworkResponse;

/**
 * Checks that a media file can be fetched before its ad is reported as available.
 */
public final class MediaFileChecker {

    private MediaFileChecker() {
    }

    /**
     * Asks for the head of the media file, blocking the calling thread.
     *
     * @return the response, or null when the file could not be reached at all
     */
    @Nullable
    public static NetworkResponse checkMediaFile(MediaFile mediaFile) {
        // A new factory and client are made for every check; nothing is shared between calls.
        NetworkFactory factory = new NetworkFactory();
        try {
            // HEAD asks only for the headers, so the media itself is not downloaded.
            NetworkRequest request = factory.createNetworkRequestBuilder()
                    .url(mediaFile.mediaFileURL)
                    .method("HEAD")
                    .build();
            NetworkResponse response = factory.createNetworkClient().newCall(request).execute();
            // The body is closed before returning, so callers can read the status and headers of
            // the response but not its body.
            response.body().close();
            return response;
        } catch (Exception e) {
            // Every exception, whether from building the request or from the call, ends here as
            // null; a reply with an error status is still returned, not null.
            ConsoleLog.w("MediaFileChecker", "Unable to reach " + mediaFile.mediaFileURL + ": " + e);
            return null;
        }
    }
}
