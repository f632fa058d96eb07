package fr.evdevio.mesure.library.android;

import android.content.Context;
import android.text.TextUtils;

import fr.evdevio.mesure.library.android.internal.RequestDispatcher;
import fr.evdevio.mesure.library.android.streaming.AudienceTagger;
import fr.evdevio.mesure.library.android.streaming.StreamingTagImpl;
import fr.evdevio.mesure.library.android.info.EstatLogger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Provide access to {@link fr.evdevio.mesure.library.android.Estat} related features.
 * 
 */
public class Estat {

    /** The map of collection for each site tagger context. */
    private static volatile ConcurrentHashMap<String, ConcurrentHashMap<String, EstatAudienceTagger>> audienceTaggers =
            new java.util.concurrent.ConcurrentHashMap<String, ConcurrentHashMap<String, EstatAudienceTagger>>();

    /**
     * Retrieves the audience tag for a given site, in the default context.
     * 
     * @param uc2 various technical criterias used to aggregate data, also known as uc2.
     * @return audience tag
     */
    public static EstatAudienceTagger getAudience(final String uc2) {
        return getAudience(uc2, null);
    }

    /**
     * Retrieves the audience tag for a given site.
     * 
     * @param uc2 various technical criterias used to aggregate data, also known as uc2.
     * @param context context associated to the site, null or empty for the default context
     * @return audience tag
     */
    public static EstatAudienceTagger getAudience(final String uc2, final String context) {
        // Null and empty contexts both map to the empty key, so they share one tagger.
        String thisContext = "";
        if (!TextUtils.isEmpty(context)) {
            thisContext = context;
        }
        // Two-level cache: uc2, then context, each holding one tagger.
        ConcurrentHashMap<String, EstatAudienceTagger> collection = audienceTaggers.get(uc2);
        if (collection == null) {
            collection = new ConcurrentHashMap<String, EstatAudienceTagger>();
            // Another thread may insert first; re-reading after putIfAbsent makes all callers
            // share the stored map.
            audienceTaggers.putIfAbsent(uc2, collection);
            collection = audienceTaggers.get(uc2);
        }
        EstatAudienceTagger tag = collection.get(thisContext);
        if (tag == null) {
            // A losing thread's new tagger is dropped and the one already stored is returned, so
            // each uc2 and context pair yields a single instance.
            collection.putIfAbsent(thisContext, new AudienceTagger(uc2, thisContext));
            tag = collection.get(thisContext);
        }

        return tag;
    }

    /**
     * Retrieves the streaming tagger instance to identify a stream.
     * 
     * @param mediaName a label to identify the stream
     * @param mediaUrl the URL of the stream
     * @param mediaLength the length of the media
     * @param mediaProvider the provider of the media
     * @param mediaVolume the volume of the player
     * @param streamingType the streaming tagger type
     * @param positionCallback the callback that returns the current position
     * @param playerStateCallback the callback that returns the current player state
     * @param configuration a configuration for levels and mediaGenre
     * @return streaming tagger instance
     */
    public static EstatStreamingTagger getStreaming(final String mediaName,
                                                    final String mediaUrl,
                                                    final int mediaLength,
                                                    final String mediaProvider,
                                                    final int mediaVolume,
                                                    final EstatStreamingTagger.StreamingType streamingType,
                                                    final EstatStreamingTagger.PositionCallback positionCallback,
                                                    final EstatStreamingTagger.PlayerStateCallback playerStateCallback,
                                                    final EstatStreamingTagger.StreamingConfig configuration) {
        // Each call builds a new tagger; streaming taggers are not cached like audience taggers.
        return new StreamingTagImpl(mediaName, mediaUrl, mediaLength, mediaProvider, mediaVolume, streamingType, positionCallback,
                playerStateCallback, configuration);
    }

    /**
     * Retrieves the streaming tagger instance to identify a stream, without a player state callback.
     * 
     * @param mediaName a label to identify the stream
     * @param mediaUrl the URL of the stream
     * @param mediaLength the length of the media
     * @param mediaProvider the provider of the media
     * @param mediaVolume the volume of the player
     * @param streamingType the streaming tagger type
     * @param positionCallback the callback that returns the current position
     * @param configuration a configuration for levels and mediaGenre
     * @return streaming tagger instance
     */
    public static EstatStreamingTagger getStreaming(final String mediaName,
                                                    final String mediaUrl,
                                                    final int mediaLength,
                                                    final String mediaProvider,
                                                    final int mediaVolume,
                                                    final EstatStreamingTagger.StreamingType streamingType,
                                                    final EstatStreamingTagger.PositionCallback positionCallback,
                                                    final EstatStreamingTagger.StreamingConfig configuration) {
        // Same as the full overload with a null player state callback.
        return new StreamingTagImpl(mediaName, mediaUrl, mediaLength, mediaProvider, mediaVolume, streamingType, positionCallback,
                null, configuration);
    }

    /**
     * Gets the Estat current library version.
     * 
     * @return the library version
     */
    public static String getVersion() {
        // Hard coded; must be changed by hand with the library.
        return "5.14.0";
    }

    /**
     * Init the {@link fr.evdevio.mesure.library.android.Estat} library, same as {@link #init(Context, boolean)} with true.
     * 
     * @param context the context of the caller
     */
    public static void init(final Context context) {
        // Same as init(context, true).
        RequestDispatcher.start(context, true);
    }

    /**
     * Init the Estat library.
     * 
     * @param context the context of the caller.
     * @param waitWifi flag forwarded to the library setup
     */
    public static void init(final Context context, final boolean waitWifi) {
        RequestDispatcher.start(context, waitWifi);
    }

    /**
     * Enable or disable logging.
     * 
     * @param enable true to enable logging.
     */
    public static void setLog(final boolean enable) {
        EstatLogger.setLog(enable);
    }
}
