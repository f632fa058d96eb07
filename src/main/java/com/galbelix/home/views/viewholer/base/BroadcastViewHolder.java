package com.galbelix.home.views.viewholer.base;

import android.view.View;

import com.galbelix.homesdk.model.object.Broadcast;
import com.galbelix.homesdk.model.object.Production;

/**
 * Holder that keeps the Broadcast and binds its production as the displayed item; the cast to T is
 * unchecked, so callers must pass broadcasts whose production is a T.
 */
public abstract class BroadcastViewHolder<T extends Production> extends ProductionViewHolder<T> {
	protected Broadcast mBroadcast;

	public BroadcastViewHolder(View itemView, boolean withViewTransitions) {
		super(itemView, withViewTransitions);
	}

	public void bind(Broadcast broadcast) {
		mBroadcast = broadcast;
		super.bind((T)broadcast.getProduction());
	}
}
