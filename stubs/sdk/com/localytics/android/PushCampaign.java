/*
 * Stand-in for the Localytics SDK (com.localytics.android.PushCampaign): a type the app's listener
 * receives and passes on; the stand-in SDK never creates one.
 */
package com.localytics.android;

/**
 * A push message campaign.
 */
public class PushCampaign {
}
