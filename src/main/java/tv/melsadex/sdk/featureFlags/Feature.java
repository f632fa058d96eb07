/*
 * Plain holder of one flag's name and state, filled by its constructor; the fields are
 * package-private and mutable.
 */
package tv.melsadex.sdk.featureFlags;

/**
 * One feature flag: its name (a) and whether it is on (b). Stored as JSON under these names.
 */
class Feature {

    String a;
    boolean b;

    Feature(String name, boolean enabled) {
        a = name;
        b = enabled;
    }
}
