/*
 * An audience hit built from a tagger's sendHit arguments: Request copies the shared tagger
 * values, and this class adds type=audience plus the optional l, a, il, ia and cd keys. Both
 * session answers are false, so the hit needs no session and never ends one.
 */
package fr.evdevio.mesure.library.android.internal.request;

import android.net.Uri;

import fr.evdevio.mesure.library.android.EstatAudienceTagger;

/**
 * An audience hit: the page label, action and their internal labels given to sendHit, with the
 * tagger's custom data. It needs no session.
 */
public class HitRequest extends Request {
    private static final long serialVersionUID = 1L;

    private final String customData;
    private final String mediaLabel;
    private final String action;
    private final String ilabel;
    private final String iaction;

    public HitRequest(EstatAudienceTagger tagger, String mediaLabel, String action, String ilabel, String iaction) {
        super(tagger);
        // Read now rather than at send time, so a later change to the tagger's custom data does
        // not alter a hit that is already queued.
        this.customData = tagger.getCustomData();
        this.mediaLabel = mediaLabel;
        this.action = action;
        this.ilabel = ilabel;
        this.iaction = iaction;
    }

    @Override
    public boolean requiresSession() {
        return false;
    }

    @Override
    public boolean startsNewSession() {
        return false;
    }

    @Override
    protected void appendParameters(Uri.Builder builder) {
        // type is always sent and the other five keys only when non-null, so sendHit with a label
        // alone yields just l and, if set, cd.
        builder.appendQueryParameter("type", "audience");
        appendOpt(builder, "l", mediaLabel);
        appendOpt(builder, "a", action);
        appendOpt(builder, "il", ilabel);
        appendOpt(builder, "ia", iaction);
        appendOpt(builder, "cd", customData);
    }
}
