package tv.melsadex.utils;

public final class R {
    private R() {
        // Resource class is used to store the App resources. It shouldn't be instantiated.
    }
}
