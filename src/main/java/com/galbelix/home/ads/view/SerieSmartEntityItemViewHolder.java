/*
 * Ad cell holder for series. The subtitle is the RESPONSIBLE entry of the series' additional
 * information, read from the EntityItemAd's item after toSerie converts it.
 */
package com.galbelix.home.ads.view;

import android.view.View;

import com.galbelix.home.views.viewholer.base.SerieAdditionalInformation;
import com.galbelix.homesdk.model.object.EntityItemAd;

public class SerieSmartEntityItemViewHolder<T extends EntityItemAd> extends SmartEntityItemViewHolder<T> {

	public SerieSmartEntityItemViewHolder(View itemView, boolean isHorizontal) {
		super(itemView, isHorizontal);
	}

	@Override
	protected String getSubtitle() {
		return getSerieAdditionalInformationValue(getData().entityItem.toSerie(), SerieAdditionalInformation.RESPONSIBLE);
	}

}
