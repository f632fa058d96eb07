/*
 * Movie list feed that also carries an editorial title string.
 */
package com.galbelix.homesdk.model.container;

import com.google.gson.annotations.SerializedName;

public class FeedMovieEdito extends FeedMovieList {

	@SerializedName("title")
	private String title;

	public String getTitle() {
		return title;
	}
}
