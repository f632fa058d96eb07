package com.galbelix.home;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.request.target.ViewTarget;
import com.galbelix.home.application.GalbelixHomeApplication;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.gardenor.core.rate.manager.EasyRateManager;

import java.lang.reflect.Field;

/**
 * The app's own Application for Robolectric, which starts it anew for every test in one class loader: the image
 * loader's view tag, which a process may set only once, and the local broadcast manager and the rate manager, which
 * would still hold the receivers and the Application of earlier tests, are cleared before the app's start-up runs
 * again.
 */
public class TestApplication extends GalbelixHomeApplication {

    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("tagId") ? null : false);
            }
            for (Class<?> type : new Class<?>[]{LocalBroadcastManager.class, EasyRateManager.class}) {
                Field instance = type.getDeclaredField(type == EasyRateManager.class ? "INSTANCE" : "mInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // As on a device where the tour was seen: the tour's own test shows it again.
        UserPreferences.setOnboardingViewed(this, true);
    }
}
