/*
 * Abstract base for items that have a poster. Subclasses supply getPoster; a poster counts as
 * valid only when its href is non-empty, and getPosterUrl returns null otherwise.
 */
package com.galbelix.homesdk.model.interfaces;

import android.text.TextUtils;

import com.galbelix.homesdk.model.object.Poster;

public abstract class Displayable {
    abstract public Poster getPoster();
    
    public boolean hasValidPoster() {
        return getPoster() != null && !TextUtils.isEmpty(getPoster().getHref());
    }

    public String getPosterUrl() {
        return hasValidPoster() ? getPoster().getHref() : null;
    }
}
