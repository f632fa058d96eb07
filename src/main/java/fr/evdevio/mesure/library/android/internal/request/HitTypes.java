/*
 * A streaming hit that snapshots a StreamingTagImpl's media values, reported positions and labels
 * when it is built. setRequestId gives it its rid afterwards, and appendParameters writes
 * type=streaming, the event code, the hit type, the mode, rid, the media values and the labels.
 * startsNewSession is true only for EVENT hits whose event asks for renewal.
 */
package fr.evdevio.mesure.library.android.internal.request;

import android.net.Uri;

import fr.evdevio.mesure.library.android.EstatStreamingTagger.SendingMode;
import fr.evdevio.mesure.library.android.EstatStreamingTagger.StreamingEvent;
import fr.evdevio.mesure.library.android.streaming.StreamingTagImpl;

/**
 * A streaming hit: a player event or a polling tick, with the stream's media values, reported
 * positions and labels as they were when the hit was made, and its sequence number in the stream.
 */
public class HitTypes extends Request {
    private static final long serialVersionUID = 1L;

    /**
     * A hit reports a player event, or a polling tick while the stream plays.
     */
    public enum HitType {
        /**
         * Sent by name as the ht parameter.
         */
        EVENT, POLLING
    }

    private final StreamingEvent event;
    private final HitType hitType;
    private final SendingMode mode;
    private final String streamingType;
    private final String mediaName;
    private final String mediaUrl;
    private final int mediaLength;
    private final int mediaVolume;
    private final int position;
    private final int previousPosition;
    /**
     * Eight values in the fixed order of the keys in appendParameters: five levels, then genre,
     * provider and custom data.
     */
    private final String[] labels;
    /**
     * Not set by the constructor, so it is 0 until setRequestId is called; that call must come
     * before buildUrl for rid to carry the sequence number.
     */
    private int requestId;

    public HitTypes(StreamingTagImpl tagger, StreamingEvent event, HitType hitType, boolean netAvailable,
            SendingMode mode) {
        super(tagger);
        this.event = event;
        this.hitType = hitType;
        this.mode = mode;
        // A false netAvailable sets the inherited flag, which makes buildUrl add dc=1.
        this.disconnected = !netAvailable;
        // Guarded because name() on a null type would throw; a missing streaming type just leaves
        // st out.
        this.streamingType = tagger.getStreamingType() == null ? null : tagger.getStreamingType().name();
        this.mediaName = tagger.getMediaName();
        this.mediaUrl = tagger.getMediaUrl();
        this.mediaLength = tagger.getMediaLength();
        this.mediaVolume = tagger.getMediaVolume();
        // Copies the reported positions as they stand now; later player progress does not change
        // this hit.
        this.position = tagger.getReportedPosition();
        this.previousPosition = tagger.getReportedPreviousPosition();
        this.labels = new String[]{tagger.getLevel1(), tagger.getLevel2(), tagger.getLevel3(), tagger.getLevel4(),
                tagger.getLevel5(), tagger.getMediaGenre(), tagger.getMediaProvider(), tagger.getCustomData()};
    }

    public StreamingEvent getEvent() {
        return event;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public boolean requiresSession() {
        return true;
    }

    /**
     * A STOP event ends the session, so that the next PLAY starts a new one.
     */
    @Override
    public boolean startsNewSession() {
        // POLLING hits never end a session, whatever their event; for EVENT hits the event's own
        // shouldRenewSession decides.
        return hitType == HitType.EVENT && event.shouldRenewSession();
    }

    @Override
    protected void appendParameters(Uri.Builder builder) {
        builder.appendQueryParameter("type", "streaming");
        // ev, ht and mode are always written, so event, hitType and mode must be non-null here or
        // a NullPointerException is thrown.
        builder.appendQueryParameter("ev", String.valueOf(event.getCode()));
        builder.appendQueryParameter("ht", hitType.name());
        builder.appendQueryParameter("mode", mode.name());
        builder.appendQueryParameter("rid", String.valueOf(requestId));
        appendOpt(builder, "st", streamingType);
        appendOpt(builder, "name", mediaName);
        appendOpt(builder, "url", mediaUrl);
        // The four numeric values are always sent, even when they are zero.
        builder.appendQueryParameter("len", String.valueOf(mediaLength));
        builder.appendQueryParameter("vol", String.valueOf(mediaVolume));
        builder.appendQueryParameter("pos", String.valueOf(position));
        builder.appendQueryParameter("ppos", String.valueOf(previousPosition));
        String[] keys = {"l1", "l2", "l3", "l4", "l5", "genre", "prov", "cd"};
        // Pairs keys[i] with labels[i]; both arrays hold eight entries, and null labels are
        // skipped.
        for (int i = 0; i < keys.length; i++) {
            appendOpt(builder, keys[i], labels[i]);
        }
    }
}
