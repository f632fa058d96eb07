/*
 * Common base that lets callers get the production from either a movie feed or a series feed.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.Production;

public abstract class FeedProduction extends Feed {
    public abstract Production getProduction();
}
