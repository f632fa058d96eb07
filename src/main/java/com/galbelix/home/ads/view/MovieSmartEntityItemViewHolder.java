/*
 * Ad cell holder for movies. The subtitle is the DIRECTOR entry of the movie's additional
 * information, read from the EntityItemAd's item after toMovie converts it.
 */
package com.galbelix.home.ads.view;

import android.view.View;

import com.galbelix.home.views.viewholer.base.MovieAdditionalInformation;
import com.galbelix.homesdk.model.object.EntityItemAd;

public class MovieSmartEntityItemViewHolder<T extends EntityItemAd> extends SmartEntityItemViewHolder<T> {

	public MovieSmartEntityItemViewHolder(View itemView, boolean isHorizontal) {
		super(itemView, isHorizontal);
	}

	@Override
	protected String getSubtitle() {
		return getMovieAdditionalInformationValue(getData().entityItem.toMovie(), MovieAdditionalInformation.DIRECTOR);
	}

}
