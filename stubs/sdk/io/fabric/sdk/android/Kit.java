/*
 * Stand-in for the Fabric SDK (io.fabric.sdk.android.Kit): the base type of the kits handed to
 * Fabric.with.
 */
package io.fabric.sdk.android;

/**
 * A component started by {@link Fabric}.
 */
public abstract class Kit {
}
