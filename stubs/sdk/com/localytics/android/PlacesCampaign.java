/*
 * Stand-in for the Localytics SDK (com.localytics.android.PlacesCampaign): a type the app's listener
 * receives and passes on; the stand-in SDK never creates one.
 */
package com.localytics.android;

/**
 * A geofence push campaign.
 */
public class PlacesCampaign {
}
