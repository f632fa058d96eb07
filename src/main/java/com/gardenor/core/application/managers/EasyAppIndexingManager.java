/*
 * Lazily created singleton around Firebase App Indexing. start and end pass an Action to
 * FirebaseUserActions, and buildActionView makes the view Action to pass them.
 */
package com.gardenor.core.application.managers;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;

public class EasyAppIndexingManager {
    private static EasyAppIndexingManager sInstance;

    public static EasyAppIndexingManager get() {
        if (sInstance == null) {
            sInstance = new EasyAppIndexingManager();
        }
        return sInstance;
    }

    public void start(@NonNull final Action action) {
        final FirebaseUserActions firebaseUserActions = FirebaseUserActions.getInstance();
        firebaseUserActions.start(action);
    }

    public void end(final Action action) {
        FirebaseUserActions.getInstance().end(action);
    }

    /**
     * Simple view action factory
     *
     * @param title
     * @param appUrl
     * @param appUrl2
     * @return indexing action
     */
    public Action buildActionView(@NonNull final String title, @NonNull final Uri appUrl, @Nullable final Uri appUrl2) {
        // With no second URI, the library's newView builder gets the title and app URL. Otherwise
        // a generic ViewAction is built whose object carries the title, the app URL and the second
        // URL.
        if (appUrl2 == null || appUrl2.toString() == null) {
            return Actions.newView(title, appUrl.toString());
        } else {
            return new Action.Builder("ViewAction").setObject(title, appUrl.toString(), appUrl2.toString()).build();
        }
    }
}
