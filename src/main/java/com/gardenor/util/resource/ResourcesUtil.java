package com.gardenor.util.resource;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.gardenor.util.primitives.ReflectionUtil;

import java.lang.reflect.Field;

/**
 * It can wrap or add useful methods of Android resources
 *
 */
public class ResourcesUtil {

    private static final String TAG = "ResourcesUtil"; // NON-NLS

    /**
     * @param context context, {@code null} to return {@code null}
     * @param id      the resource identifier
     * @return the name associated with the given resource ID.
     */
    public static String getResourceNameFromId(Context context, int id) {
        if (context == null) {
            return null;
        }
        // Throws if the id does not exist in these resources; only a null context is turned into a
        // null result.
        return context.getResources().getResourceEntryName(id);
    }


    /**
     * @param context context, {@code null} to return -1
     * @param name    name of the dimension
     * @return value of given dimension, or 0 if it doesn't exist.
     */
    public static int getAndroidViewDimen(Context context, String name) {
        if (context == null) {
            return -1;
        }
        final Resources resources = context.getResources();
        // Looks the name up among the framework's own dimension resources, not the app's, so only
        // "android" package names resolve.
        final int resourceId = resources.getIdentifier(name, "dimen", "android"); // NON-NLS

        int height = 0;
        // getIdentifier returns 0 when the name is unknown, so a missing dimension yields 0 while
        // a null context yields -1.
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Gets identifier of a resource from its class and name.
     * <p>
     * Similar to {@link android.content.res.Resources#getIdentifier(String, String, String)}.
     *
     * @param rClass   the class to search
     * @param resIdStr the name of the static field holding the resource identifier
     * @return the identifier, or 0 if not found
     */
    public static int getResourceId(Class<?> rClass, String resIdStr) {
        int resId = 0;
        // Returns 0 both when the field is absent and when it cannot be read, so callers cannot
        // tell the two apart.
        final Field field = ReflectionUtil.getField(rClass, resIdStr);
        if (field != null) {
            try {
                // The null receiver works only for a static field; an instance field would throw
                // instead of returning 0.
                resId = field.getInt(null /* static field */);
            } catch (IllegalAccessException e) {
                Log.w(TAG, "Unable to find resource with name " + resIdStr, e); // NON-NLS
            }
        }
        return resId;
    }
}
