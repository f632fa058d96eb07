/*
 * Deserialized feed whose review array is mapped to UserReview objects; getReviews returns that
 * list unfiltered.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.UserReview;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedUserReviewList extends Feed {
    @SerializedName("review")
    private List<UserReview> reviews;

    public List<UserReview> getReviews() {
        return reviews;
    }
}
