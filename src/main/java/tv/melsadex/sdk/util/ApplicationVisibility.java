/*
 * Broadcast receiver registered on the application context as soon as it is built, so it keeps
 * listening until unregister is called. Screen-off reports hidden and user-present reports
 * visible.
 */
package tv.melsadex.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells when the screen is turned off (hidden) and when the user unlocks it again (visible).
 */
public class ApplicationVisibility extends BroadcastReceiver {

    /**
     * Told when the app can be seen again and when it cannot be seen any more.
     */
    public interface VisibilityListener {

        void onVisible();

        void onHidden();
    }

    private final Context context;
    private final VisibilityListener listener;
    private boolean registered;

    public ApplicationVisibility(Context context, VisibilityListener listener) {
        // The application context lets the receiver outlive an activity without holding on to it.
        this.context = context.getApplicationContext();
        this.listener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        this.context.registerReceiver(this, filter);
        registered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            listener.onHidden();
        } else {
            // Any action other than screen-off counts as visible; the filter lets in only
            // user-present.
            listener.onVisible();
        }
    }

    /**
     * Stops listening; may be called more than once.
     */
    public void unregister() {
        if (registered) {
            // Cleared first so that a second call returns early, since unregistering a receiver
            // that is not registered throws.
            registered = false;
            context.unregisterReceiver(this);
        }
    }
}
