/*
 * Broadcast receiver that unwraps an intent carried inside another one and re-sends it as an
 * ordered broadcast within this app. It acts only on ACTION_FORWARD_INTENT with a non-null
 * EXTRA_FORWARDED_INTENT, and it drops an inner intent that names a component in another package.
 */
package com.gardenor.util.application;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * A forwarding receiver of {@link Intent} objects.
 * <p>
 * Some APIs (like the mobile wallet API) return some intents. This receiver forwards
 * given intent in another one.
 * </p>
 * <p>
 * Declare the receiver in the manifest (google wallet example) :
 * </p>
 * <p>
 * <pre>
 * {@code
 * <receiver android:name="com.gardenor.util.application.OrderedBroadcastForwardingReceiver">
 *     <intent-filter>
 *         <action android:name="com.google.android.gms.wallet.ACTION_MASKED_WALLET_RESULT" />
 *     </intent-filter>
 * </receiver>
 * }
 * </pre>
 */
public class OrderedBroadcastForwardingReceiver extends BroadcastReceiver {

    /**
     * Action to forward intent defined in {@link #EXTRA_FORWARDED_INTENT}.
     */
    public static final String ACTION_FORWARD_INTENT = "com.gardenor.util.ACTION_FORWARD_INTENT";

    /**
     * Extra that defines the forwarding intent.
     */
    public static final String EXTRA_FORWARDED_INTENT = "com.gardenor.util.EXTRA_FORWARDED_INTENT";

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps an intent with a null action from throwing.
        if (ACTION_FORWARD_INTENT.equals(intent.getAction())) {
            Intent forwardIntent = intent.getParcelableExtra(EXTRA_FORWARDED_INTENT);
            if (forwardIntent != null) {
                String packageName = context.getPackageName();
                ComponentName component = forwardIntent.getComponent();
                // An inner intent with no component, or with a component in this package, is
                // accepted; setPackage then limits delivery to receivers in this app.
                if (component == null || packageName.equals(component.getPackageName())) {
                    forwardIntent.setPackage(packageName);
                    // Sent as an ordered broadcast with no required receiver permission, so this
                    // app's receivers get it one at a time in priority order.
                    context.sendOrderedBroadcast(forwardIntent, null);
                }
            }
        }
    }

}
