/*
 * Pairs an application's icon with its ShareCandidateInfo for the sharer's list; both are set once
 * in the constructor and only read afterwards.
 */
package com.gardenor.core.share.models;

import android.graphics.drawable.Drawable;

/**
 * An application to share to, as listed by the sharer: its icon and its infos.
 */
public class ShareCandidate {
    private Drawable mIcon;
    private ShareCandidateInfo mInfos;

    public ShareCandidate(Drawable icon, ShareCandidateInfo infos) {
        mIcon = icon;
        mInfos = infos;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public ShareCandidateInfo getInfos() {
        return mInfos;
    }
}
