/*
 * Holder for Production items: the title comes from the bound data and the note from its
 * statistics, read with the statistic kind given to bind.
 */
package com.galbelix.home.views.viewholer.base;

import android.view.View;

import com.galbelix.homesdk.model.constant.StatisticKind;
import com.galbelix.homesdk.model.object.Production;

public abstract class ProductionViewHolder<T extends Production> extends MediaProviderViewHolder<T> {
	private StatisticKind mStatisticKind;

	public ProductionViewHolder(View itemView, boolean withViewTransitions) {
		super(itemView, withViewTransitions);
	}

	public void bind(T data, StatisticKind statisticKind) {
		// Stored before super.bind because innerBind reads it through getNote; the one-argument
		// bind keeps the last kind, null until set.
		mStatisticKind = statisticKind;
		super.bind(data);
	}

	@Override
	protected String getTitle() {
		return getData().getTitle();
	}

	@Override
	protected Double getNote() {
		return getProductionNote(getData(), mStatisticKind);
	}

	protected Double getProductionNote(Production production,  StatisticKind statisticKind) {
		// Missing statistics give 0, so the note view is still shown; a null kind falls back to
		// USER_RATINGS.
		if (production.getStatistics() == null) return 0d;
		if (statisticKind == null) {
			statisticKind = StatisticKind.USER_RATINGS;
		}
		return production.getStatistics().getRating(statisticKind);
	}
}
