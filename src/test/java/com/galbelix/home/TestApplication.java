package com.galbelix.home;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.request.target.ViewTarget;
import com.galbelix.home.application.GalbelixHomeApplication;

import java.lang.reflect.Field;

/**
 * The app's own Application for Robolectric, which starts it anew for every test in one class loader: the image
 * loader's view tag, which a process may set only once, and the local broadcast manager, which would still hold the
 * receivers of the screens of earlier tests, are cleared before the app's start-up runs again.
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
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
