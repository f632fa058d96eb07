package tv.melsadex.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Looks up a resource id by type and name in the host app's package.
 */
public class MelsadexRes {

    /**
     * Find resource id by its name
     *
     * @param context with app package
     * @param type to be returned by resource id
     * @param name of resource id
     * @return resource identifier
     */
    private static int findResIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Find resource id by class and field name of the app's R class
     *
     * @param context with app package
     * @param type to be returned by resource id
     * @param name of resource id
     * @return resource identifier
     */
    private static int findResIdViaReflection(Context context, String type, String name) {
        int resId = 0;

        try {
            // Uses the R class of the app package, which must exist under exactly that name.
            Class<?> resClass = Class.forName(context.getPackageName() + ".R");
            Class<?> resType = null;

            for(Class<?> t : resClass.getClasses()) {
                // Keeps the part after '$' in a nested class name such as R$bool; a class name
                // without '$' makes this throw, and that exception is not caught.
                if(t.getName().split("\\$")[1].equals(type)) {
                    resType = t;
                    break;
                }
            }

            if(resType != null) {
                Field field = resType.getField(name);
                // Returns 0 when the type or field is missing.
                resId = field.getInt(resType);
            }
        } catch (ClassNotFoundException | IllegalArgumentException | SecurityException | IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }

        return resId;
    }

    /**
     * Tool to retrieve int resource id from the value name.
     *
     * @param context The context
     * @param type The type
     * @param name The name of the value
     * @return The integer value of the resource id
     */
    public static int getResId(Context context, String type, String name) {
        try {
            // getIdentifier returns 0 for an unknown name instead of throwing, so the reflection
            // path runs only on NoClassDefFoundError.
            return findResIdByName(context, type, name);
        } catch (NoClassDefFoundError e) {
            return findResIdViaReflection(context, type, name);
        }
    }
}
