/*
 * Pairs an AdMob ad unit id with a built AdRequest. Callers set targeting through the nested
 * Builder. Each of its setters forwards to a single AdRequest.Builder and returns the same Builder
 * for chaining. build() then turns the settings gathered so far into a new args object holding the
 * unit id and the request.
 */
package com.gardenor.core.ads.google.admob.models;

import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

import java.util.Date;

public class EasyAdMobArgs {
    protected String mUnitId;
    protected AdRequest mAdRequest;

    public EasyAdMobArgs(String unitId, AdRequest adRequest) {
        mUnitId = unitId;
        mAdRequest = adRequest;
    }

    public String getUnitId() {
        return mUnitId;
    }

    public AdRequest getAdRequest() {
        return mAdRequest;
    }

    /**
     * The unit id is fixed when the Builder is created, and every other setting goes into the
     * request.
     */
    public static class Builder {
        protected String mUnitId;
        /**
         * Protected so that a subclass builder can build the same request in its own build().
         */
        protected AdRequest.Builder mAdRequestBuilder;

        public Builder(String unitId) {
            mUnitId = unitId;
            mAdRequestBuilder = new AdRequest.Builder();
        }

        public Builder addTestDevice(String deviceId) {
            mAdRequestBuilder.addTestDevice(deviceId);
            return this;
        }

        public Builder addKeyword(String keyword) {
            mAdRequestBuilder.addKeyword(keyword);
            return this;
        }

        public Builder setBirthday(Date birthday) {
            mAdRequestBuilder.setBirthday(birthday);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            // A null or empty url is skipped, which keeps any url set by an earlier call.
            if (!TextUtils.isEmpty(contentUrl)) {
                mAdRequestBuilder.setContentUrl(contentUrl);
            }
            return this;
        }

        public Builder setGender(int gender) {
            mAdRequestBuilder.setGender(gender);
            return this;
        }

        public Builder setLocation(Location location) {
            mAdRequestBuilder.setLocation(location);
            return this;
        }

        public Builder setRequestAgent(String requestAgent) {
            mAdRequestBuilder.setRequestAgent(requestAgent);
            return this;
        }

        /**
         * This flag and the families flag below can only be switched on here, because no setter
         * passes false.
         */
        public Builder tagForChildDirectedTreatment() {
            mAdRequestBuilder.tagForChildDirectedTreatment(true);
            return this;
        }

        public Builder designedForFamilies() {
            mAdRequestBuilder.setIsDesignedForFamilies(true);
            return this;
        }

        /**
         * Each call builds a new AdRequest from the builder's current settings.
         */
        public EasyAdMobArgs build() {
            return new EasyAdMobArgs(mUnitId, mAdRequestBuilder.build());
        }
    }
}
