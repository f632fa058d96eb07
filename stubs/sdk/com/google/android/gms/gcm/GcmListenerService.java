// Stand-in for Google Cloud Messaging's GcmListenerService (discontinued, not served here). No
// push service delivers messages here: onMessageReceived is only called by a caller itself.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Service that receives push messages.
 */
public abstract class GcmListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called with a received message; does nothing by default.
     */
    public void onMessageReceived(String from, Bundle data) {
    }
}
