package com.galbelix.home;

import com.bumptech.glide.request.target.ViewTarget;
import com.galbelix.home.application.GalbelixHomeApplication;

import java.lang.reflect.Field;

/**
 * The app's own Application for Robolectric, which starts it anew for every test in one class loader: the image
 * loader's view tag, which a process may set only once, is cleared before the app's start-up runs again.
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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
