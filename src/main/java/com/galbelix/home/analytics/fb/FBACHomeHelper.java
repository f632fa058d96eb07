/*
 * Turns app actions into Facebook app events through the FBTagManager builder. Each tag method
 * checks Features.hasFacebookAnalytics first, so with the feature off no builder is made. The
 * object overloads also drop a null input. getProductionEventParameters builds the shared content
 * bundle and is public, so it can be used on its own.
 */
package com.galbelix.home.analytics.fb;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.galbelix.homesdk.config.Features;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Production;

/**
 * The app's Facebook app events (content viewed, registration) and the content parameters they
 * carry; nothing is sent while the Facebook analytics feature is off.
 */
public class FBACHomeHelper {

    /**
     * Content viewed on a movie, series or season page.
     */
    public static void tagViewedContent(Context context, Production production) {
        if (production == null || !Features.hasFacebookAnalytics()) return;
        // The content type, id and title come from getProductionEventParameters, so production
        // pages and other callers send the same keys.
        FBTagManager.fb()
                .event(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT)
                .params(getProductionEventParameters(production))
                .tag(context);
    }

    /**
     * Content viewed on a person page.
     */
    public static void tagViewedContent(Context context, Person person) {
        if (person == null || !Features.hasFacebookAnalytics()) return;
        // Same content keys as a production, with the type fixed to "person" and the full name as
        // the content.
        FBTagManager.fb()
                .event(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT)
                .param(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "person")
                .param(AppEventsConstants.EVENT_PARAM_CONTENT_ID, person.getCode())
                .param(AppEventsConstants.EVENT_PARAM_CONTENT, person.getFullName())
                .tag(context);
    }

    /**
     * Account created, with the sign-up method ("email", "facebook").
     */
    public static void tagRegister(Context context, String method) {
        if (!Features.hasFacebookAnalytics()) return;
        FBTagManager.fb()
                .event(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION)
                .param(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, method)
                .tag(context);
    }

    /**
     * Content type ("movie", "tvseries", "season"), code and title of a production; empty for null.
     */
    public static Bundle getProductionEventParameters(Production production) {
        Bundle params = new Bundle();
        if (production != null) {
            // isSeason is tested first, so a production that answers true to both checks is typed
            // "season". Example: isSeason false and isSerie true gives "tvseries"; both false
            // gives "movie".
            String type = production.isSeason() ? "season" : production.isSerie() ? "tvseries" : "movie";
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, type);
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, production.getCode());
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, production.getTitle());
        }
        return params;
    }
}
