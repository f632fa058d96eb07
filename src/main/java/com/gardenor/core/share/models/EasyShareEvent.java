/*
 * A value object handed to OnShareListener when a row is chosen. It holds the intent given to the
 * sharer and the chosen app's info, which is null when that info could not be built. There are no
 * setters.
 */
package com.gardenor.core.share.models;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EasyShareEvent {
    private Intent mSharedIntent;
    private ShareCandidateInfo mSharingInfos;

    @NonNull
    public Intent              getSharedIntent(){
        return mSharedIntent;
    }

    /**
     * May be null if it is not possible to get the package name
     */
    @Nullable
    public ShareCandidateInfo  getInfos() {
        return mSharingInfos;
    }

    /**
     * Leaves the infos null.
     */
    public EasyShareEvent(@NonNull Intent intent){
        this(intent, null);
    }

    public EasyShareEvent(@NonNull Intent sharedIntent, @Nullable ShareCandidateInfo sharingInfos) {
        mSharedIntent = sharedIntent;
        mSharingInfos = sharingInfos;
    }
}
