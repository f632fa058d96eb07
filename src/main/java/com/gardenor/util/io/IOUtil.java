/*
 * Static stream and file helpers for Java callers. All but closeQuietly forward straight to
 * kutil's IOKt, so their results and failure handling are IOKt's.
 */
package com.gardenor.util.io;

import android.content.Context;

import androidx.annotation.RawRes;

import com.gardenor.kutil.io.IOKt;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream and file helpers for Java callers; the work is kutil's.
 */
public final class IOUtil {

    private IOUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        // A null closeable is skipped and an IOException from close is swallowed. So this can sit
        // in a finally block without masking the first error.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static String getRawTextFile(Context context, @RawRes int rawRes) {
        return IOKt.getRawTextFile(context, rawRes);
    }

    public static String convertStreamToString(InputStream inputStream) {
        return IOKt.asString(inputStream);
    }

    public static boolean copy(InputStream in, OutputStream out) {
        return IOKt.safeCopyTo(in, out);
    }

    public static boolean copy(File source, File dest) {
        return IOKt.safeCopyTo(source, dest);
    }

    public static String humanReadableByteCount(long bytes, boolean si) {
        return IOKt.humanReadableByteCount(bytes, si);
    }
}
