// Stand-in for Firebase app indexing's Actions (not served here).
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

/**
 * Builders of common actions.
 */
public final class Actions {

    private Actions() {
    }

    public static Action newView(String name, String url) {
        return new Action.Builder("ViewAction").setObject(name, url, null).build();
    }
}
