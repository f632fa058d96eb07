// Stand-in for Firebase app indexing's FirebaseUserActions (not served here). It does no network
// work: it only keeps the actions in progress.
package com.google.firebase.appindexing;

import java.util.HashSet;
import java.util.Set;

/**
 * Records the user's actions on indexed content.
 */
public class FirebaseUserActions {

    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    private final Set<Action> mStarted = new HashSet<>();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    /**
     * Only adds the action to an in-memory set and returns nothing, unlike Firebase's
     * FirebaseUserActions, whose start returns a Task and logs the action with Google; end here
     * likewise only removes it from the set.
     */
    public synchronized void start(Action action) {
        mStarted.add(action);
    }

    public synchronized void end(Action action) {
        mStarted.remove(action);
    }

    /**
     * The actions started and not yet ended.
     */
    public synchronized Set<Action> getStarted() {
        return new HashSet<>(mStarted);
    }
}
