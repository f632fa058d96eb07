/*
 * Static holder without locking or volatile fields. Readers must expect null until a value has
 * been assigned.
 */
package tv.melsadex.adserver.playservices;

import androidx.annotation.Nullable;

/**
 * Device parameters that are known only once fetched in the background: the advertising id and
 * whether the user limits ad tracking. Null until known.
 */
public final class AsynchronousParameterManager {

    @Nullable
    public static String sAdvertisingId;

    /**
     * Boxed, so null means unknown, which is distinct from false.
     */
    @Nullable
    public static Boolean sIsOptout;

    private AsynchronousParameterManager() {
    }
}
