/*
 * Stand-in for the Localytics SDK (com.localytics.android.InAppConfiguration): a type the app's listener
 * receives and passes on; the stand-in SDK never creates one.
 */
package com.localytics.android;

/**
 * Display settings of an in-app message.
 */
public class InAppConfiguration {
}
