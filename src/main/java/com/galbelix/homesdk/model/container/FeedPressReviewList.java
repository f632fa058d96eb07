/*
 * Feed listing press reviews from the review key, returned as parsed with no conversion or
 * filtering.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.PressReview;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedPressReviewList extends Feed {

    @SerializedName("review")
    private List<PressReview> reviews;

    public List<PressReview> getReviews() {
        return reviews;
    }
}
