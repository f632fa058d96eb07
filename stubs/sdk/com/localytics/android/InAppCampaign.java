/*
 * Stand-in for the Localytics SDK (com.localytics.android.InAppCampaign): only the members the app
 * calls. The stand-in SDK delivers no campaigns.
 */
package com.localytics.android;

/**
 * An in-app message campaign.
 */
public class InAppCampaign {
    private final String mName;

    public InAppCampaign(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
