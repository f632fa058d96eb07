/*
 * Builds an audience hit URL from an EstatAudienceTagger and an AuthSession and checks its query
 * parameters one by one; nothing is sent.
 */
package fr.evdevio.mesure.library.android.internal.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.evdevio.mesure.library.android.Estat;
import fr.evdevio.mesure.library.android.EstatAudienceTagger;
import fr.evdevio.mesure.library.android.internal.auth.AuthSession;

/**
 * J68: the audience-measurement hit built from a page's tagger and labels; only built, the SDK's host is never called.
 */
@RunWith(RobolectricTestRunner.class)
public class HitRequestTest {

    @Test
    public void audienceHitCarriesTaggerValuesAndLabels() {
        EstatAudienceTagger tagger = Estat.getAudience("serial-9", "home");
        // The same serial and name give back the same tagger instance, so levels set on it are
        // shared.
        assertSame(tagger, Estat.getAudience("serial-9", "home"));
        tagger.setNewLevel1("films");
        AuthSession session = new AuthSession("serial-9", AuthSession.AccessLevel.FULL, "http://127.0.0.1:1/m/");
        // The hit path comes from the session's host, here /m/.
        Uri hit = Uri.parse(new HitRequest(tagger, "movie_page", "view", null, null).buildUrl(session, "vi-3", 0));
        assertEquals("/m/", hit.getPath());
        // Name and expected value in pairs; a null value means the parameter must be absent, since
        // getQueryParameter returns null for a missing name.
        String[] expected = {"s", "serial-9", "vi", "vi-3", "n1", "films", "type", "audience", "l", "movie_page", "a", "view",
                "cd", "home", "il", null, "n2", null};
        for (int i = 0; i < expected.length; i += 2) {
            // The parameter name doubles as the failure message.
            assertEquals(expected[i], expected[i + 1], hit.getQueryParameter(expected[i]));
        }
    }
}
