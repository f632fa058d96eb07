/*
 * Sends a screen-view hit. A GAScreenBuilder gathers the tracker name and screen name, and build()
 * copies them into a GAScreenTag. Its tag() runs the parent's tag step, sets the screen name on
 * the tracker, copies the inherited custom dimensions and metrics onto a ScreenViewBuilder and
 * sends the hit. The tag is also Parcelable: it writes the parent's state before its screen name,
 * so the Parcel constructor can read them back in the same order.
 */
package com.gardenor.analytics.ga.screen;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.analytics.HitBuilders;
import com.gardenor.analytics.ga.GABuilder;
import com.gardenor.analytics.ga.GATag;

/**
 * GA screen tag.
 */
public class GAScreenTag extends GATag
{
	//region Fields
	public String screenName;
	//endregion

	//region Constructor
	public GAScreenTag(final GAScreenBuilder builder)
	{
		super(builder);
		this.screenName = builder.screenName;
	}
	//endregion

	//region Tag
	@Override
	public void tag()
	{
		super.tag();

		// The screen name goes on the tracker itself, not on the hit, so the screen view built
		// below is reported under this name.
		getTracker().setScreenName(this.screenName);

		final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();

		if (customDimens.size() > 0)
			for (int i = 0; i < customDimens.size(); i++)
				builder.setCustomDimension(customDimens.keyAt(i), customDimens.valueAt(i));

		if (metrics.size() > 0)
			for (int i = 0; i < metrics.size(); i++)
				builder.setCustomMetric(metrics.keyAt(i), metrics.valueAt(i).floatValue());

		getTracker().send(builder.build());
	}
	//endregion

	//region Parcelable
	public static final Parcelable.Creator<GAScreenTag> CREATOR = new Parcelable.Creator<GAScreenTag>()
	{
		@Override
		public GAScreenTag createFromParcel(Parcel source)
		{
			return new GAScreenTag(source);
		}

		@Override
		public GAScreenTag[] newArray(int size)
		{
			return new GAScreenTag[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(this.screenName);
	}

	protected GAScreenTag(Parcel in)
	{
		super(in);
		// Read after super(in) because writeToParcel writes the parent state first and the screen
		// name last.
		this.screenName = in.readString();
	}

	@Nullable
	@Override
	protected String toAnalyticsLog()
	{
		final StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("screen ").append(screenName);

		appendCustomDimsToDebugLog(strBuilder);
		return strBuilder.toString();
	}
	//endregion


	/**
	 * GAScreenTag Builder, used to create a GAScreenTag.
	 */
	public static class GAScreenBuilder extends GABuilder
	{
		//region Fields
		private final String screenName;
		//endregion

		//region Constructor
		public GAScreenBuilder(String trackerName, String screenName)
		{
			super(trackerName);
			this.screenName = screenName;
		}
		//endregion


		//region Tag
		@Override
		public void tag()
		{
			build().tag();
		}
		//endregion

		//region Build
		@Override
		public GAScreenTag build()
		{
			return new GAScreenTag(this);
		}
		//endregion
	}
}
