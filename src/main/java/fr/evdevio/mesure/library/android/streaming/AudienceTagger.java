package fr.evdevio.mesure.library.android.streaming;

import fr.evdevio.mesure.library.android.EstatAudienceTagger;
import fr.evdevio.mesure.library.android.internal.RequestDispatcher;
import fr.evdevio.mesure.library.android.internal.auth.AuthCache;
import fr.evdevio.mesure.library.android.internal.auth.AuthSession;
import fr.evdevio.mesure.library.android.internal.request.HitRequest;
import fr.evdevio.mesure.library.android.info.EstatLogger;

import java.util.Locale;

/**
 * Manage the tagging of the application using hit requests
 */
public class AudienceTagger extends BaseTagger implements EstatAudienceTagger {

    /**
     * Content the application data to send with the hit request
     */
    private String customData;

    /**
     * Construct a tagger for application audience tracking.
     *
     * @param serial the site serial
     * @param customData a String representing custom data passed to the hit
     */
    public AudienceTagger(String serial, String customData) {
        // super(serial) runs the serial check first. An invalid serial still keeps its customData.
        super(serial);
        this.customData = customData;
    }

    /**
     * Return the application custom data
     *
     * @return the custom data given at construction
     */
    @Override
    public String getCustomData() {
        return customData;
    }

    /**
     * The shorter overloads fill the missing arguments with null and share the single validity and
     * auth path.
     */
    @Override
    public void sendHit(String mediaLabel) {
        sendHit(mediaLabel, null, null, null);
    }

    @Override
    public void sendHit(String mediaLabel, String action) {
        sendHit(mediaLabel, action, null, null);
    }

    @Override
    public void sendHit(String mediaLabel, String action, String mediaILabel) {
        sendHit(mediaLabel, action, mediaILabel, null);
    }

    /**
     * Send an application audience track hit, unless the tagger is invalid or
     * the cached authorization refuses it.
     *
     * @param mediaLabel new media content label
     * @param action new action to track
     * @param ilabel new media content ILABEL
     * @param iaction new media content IACTION
     */
    @Override
    public void sendHit(String mediaLabel, String action, String ilabel, String iaction) {
        // Hits from a tagger built with a null or empty serial are dropped silently, with no log
        // at this point.
        if (!valid)
            return;

        EstatLogger.debug(String.format(Locale.getDefault(),
                "AudienceTagger id( %d ) sendHit( %s, %s, %s, %s)", this.getId(), mediaLabel, action, ilabel, iaction));

        // A missing session (null) does not block the hit. Only a cached session that reports not
        // authorized stops the dispatch.
        AuthSession authSession = AuthCache.findAuth(getId(), getSerial());
        if (authSession != null && !authSession.isAuthorized()) {
            EstatLogger.debug("Cannot send request due to auth...");
            return;
        }
        // The tagger itself is passed to the request, so the current media and level fields are
        // those set before this call.
        RequestDispatcher.send(new HitRequest(this, mediaLabel,
                action, ilabel, iaction));
    }
}
