/*
 * Sends a timing hit. A Builder takes the tracker name, the category (as text or from a Category's
 * categoryName), the variable name, the value and an optional label. build() copies these into a
 * GATimingTag, whose tag() runs the parent's tag step and then sends a TimingBuilder hit carrying
 * those fields and the inherited custom dimensions and metrics. Parcelling writes the parent's
 * state, then category, value, name and label, and the Parcel constructor reads them in that same
 * order.
 */
package com.gardenor.analytics.ga.timing;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.GABuilder;
import com.gardenor.analytics.ga.GATag;

/**
 * GA timing tag.
 */
public class GATimingTag extends GATag
{
	//region Fields
	public String category;
	public long value;
	/**
	 * Sent as the timing variable, not as the label.
	 */
	public String name;
	public String label;
	//endregion

	//region Constructor
	public GATimingTag(final Builder builder)
	{
		super(builder);

		this.category = builder.category;
		this.value = builder.value;
		this.name = builder.name;
		this.label = builder.label;
	}
	//endregion


	//region Tag
	@Override
	public void tag()
	{
		super.tag();

		final HitBuilders.TimingBuilder builder = new HitBuilders.TimingBuilder()
				.setCategory(this.category)
				.setValue(this.value)
				.setVariable(this.name);

		// TextUtils.isEmpty treats both null and "" as empty, so a label is added only when the
		// builder's label() was given non-empty text.
		if (!TextUtils.isEmpty(this.label))
			builder.setLabel(this.label);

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
	protected GATimingTag(Parcel in)
	{
		super(in);

		// These reads must stay in the order writeToParcel uses (category, value, name, label).
		// The value is written as a long and must be read with readLong, or the strings after it
		// shift.
		this.category = in.readString();
		this.value = in.readLong();
		this.name = in.readString();
		this.label = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);

		dest.writeString(this.category);
		dest.writeLong(this.value);
		dest.writeString(this.name);
		dest.writeString(this.label);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<GATimingTag> CREATOR = new Parcelable.Creator<GATimingTag>()
	{
		@Override
		public GATimingTag createFromParcel(Parcel source)
		{
			return new GATimingTag(source);
		}

		@Override
		public GATimingTag[] newArray(int size)
		{
			return new GATimingTag[size];
		}
	};
	//endregion


	/**
	 * GATimingTag Builder. Used to create a GATimingTag.
	 */
	public static class Builder extends GABuilder
	{
		//region Fields
		private String category;
		private long value;
		private String name;
		private String label;
		//endregion

		//region Constructor
		public Builder(String trackerName, String category, String name, long value)
		{
			super(trackerName);

			this.category = category;
			this.value = value;
			this.name = name;
		}

		public Builder(String trackerName, Category category, String name, long value)
		{
			// Delegates by reading category.categoryName, so the Category passed in must not be
			// null.
			this(trackerName, category.categoryName, name, value);
		}

		public Builder label(String label)
		{
			this.label = label;
			return this;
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
		public GATimingTag build()
		{
			return new GATimingTag(this);
		}
		//endregion
	}
}
