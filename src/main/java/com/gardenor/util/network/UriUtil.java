/*
 * Resolves a Uri to a file path. File uris give their own path, and content uris are queried for
 * the MediaStore DATA column. Any other scheme, a failing query or an empty result gives null.
 */
package com.gardenor.util.network;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri helpers.
 */
public final class UriUtil {

    private UriUtil() {
    }

    /**
     * @return the file system path that the uri points at, or null when it has none.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // Try-with-resources closes the cursor, and it also accepts a null cursor from the
            // query.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }
}
