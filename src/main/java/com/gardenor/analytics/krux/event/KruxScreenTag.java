/*
 * Tracks a Krux page view. A KruxScreenTagBuilder collects a page URL plus two independent
 * Bundles, page attributes and user attributes, each created only when its first value is
 * accepted. build() hands those same Bundles to a KruxScreenTag. Its tag() checks the TagManager
 * setup, flattens arrays and lists in both Bundles in place, reports the page view and logs it in
 * debug mode. The tag is Parcelable, writing the URL, page Bundle and user Bundle in that order.
 */
package com.gardenor.analytics.krux.event;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.krux.androidsdk.aggregator.KruxEventAggregator;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.krux.KruxFormater;
import com.gardenor.analytics.logging.KruxLogging;

import java.util.ArrayList;

/**
 * A Krux Screen Tag.
 * <p>Use a KruxScreenTagBuilder to create it.</p>
 */
public class KruxScreenTag implements Parcelable
{
	//region Fields
	private String pageUrl;
	private Bundle pageAttributes;
	private Bundle userAttributes;
	//endregion

	//region Constructor
	public KruxScreenTag(final KruxScreenTagBuilder builder)
	{
		this.pageUrl = builder.getPageUrl();
		// Both Bundles are shared with the builder, so the in-place formatting in tag() also
		// rewrites the builder's values. Either Bundle may be null if nothing was added to it.
		this.pageAttributes = builder.getPageAttributes();
		this.userAttributes = builder.getUserAttributes();
	}
	//endregion

	public String getPageUrl()
	{
		return pageUrl;
	}

	public Bundle getPageAttributes()
	{
		return pageAttributes;
	}

	public Bundle getUserAttributes()
	{
		return userAttributes;
	}

	protected void tag()
	{
		TagManager.checkInit();
		// Each Bundle is formatted separately before trackPageView, so array and list values go
		// out as strings such as "1,2,3". A null Bundle is skipped by the formatter and passed on
		// as null.
		KruxFormater.formatAttributes(pageAttributes);
		KruxFormater.formatAttributes(userAttributes);
		KruxEventAggregator.trackPageView(getPageUrl(), getPageAttributes(), getUserAttributes());
		if (TagManager.DEBUG)
			KruxLogging.logScreen(this);
	}

	public static class KruxScreenTagBuilder
	{
		//region Fields
		private String pageUrl;
		private Bundle pageAttributes;
		private Bundle userAttributes;
		//endregion

		public KruxScreenTagBuilder(final String pageUrl)
		{
			this.pageUrl = pageUrl;
		}

		//region Page attributes
		public KruxScreenTagBuilder pageAttributes(@Nullable final Bundle attributes)
		{
			// Merges with putAll, so keys already present are overwritten by the incoming Bundle's
			// values. A null argument leaves the page Bundle uncreated.
			if (attributes != null)
				getAndInitPageAttributes().putAll(attributes);

			return this;
		}

		/**
		 * String, array and list setters skip the call when key or value is null, so passing null
		 * cannot remove a key that was set earlier.
		 */
		public KruxScreenTagBuilder pageAttribute(final String key, final String value)
		{
			if (key != null && value != null)
				getAndInitPageAttributes().putString(key, value);

			return this;
		}

		public KruxScreenTagBuilder pageAttribute(final String key, final int value)
		{
			if (key != null)
				getAndInitPageAttributes().putInt(key, value);

			return this;
		}

		public KruxScreenTagBuilder pageAttribute(final String key, final boolean value)
		{
			if (key != null)
				getAndInitPageAttributes().putBoolean(key, value);

			return this;
		}

		public KruxScreenTagBuilder pageAttribute(final String key, final float value)
		{
			if (key != null)
				getAndInitPageAttributes().putFloat(key, value);

			return this;
		}

		public KruxScreenTagBuilder pageAttribute(final String key, final int[] value)
		{
			if (key != null && value != null)
				getAndInitPageAttributes().putIntArray(key, value);

			return this;
		}

		public KruxScreenTagBuilder pageAttribute(final String key, final String[] value)
		{
			if (key != null && value != null)
				getAndInitPageAttributes().putStringArray(key, value);

			return this;
		}

		/**
		 * Stored as an Integer ArrayList in the Bundle. KruxFormater later joins it like any other
		 * List, so [4, 5] becomes "4,5".
		 */
		public KruxScreenTagBuilder pageAttributeIntArray(final String key, final ArrayList<Integer> value)
		{
			if (key != null && value != null)
				getAndInitPageAttributes().putIntegerArrayList(key, value);

			return this;
		}

		public KruxScreenTagBuilder pageAttributeStringArray(final String key, final ArrayList<String> value)
		{
			if (key != null && value != null)
				getAndInitPageAttributes().putStringArrayList(key, value);

			return this;
		}

		/**
		 * Creates the page Bundle lazily, so the tag receives null rather than an empty Bundle
		 * when no page attribute was accepted.
		 */
		private Bundle getAndInitPageAttributes()
		{
			if (this.pageAttributes == null)
				this.pageAttributes = new Bundle();

			return this.pageAttributes;
		}
		//endregion

		//region User attributes
		public KruxScreenTagBuilder userAttributes(@Nullable final Bundle attributes)
		{
			// Writes only to the user Bundle, which is separate from the page Bundle, so the same
			// key may hold different values in each.
			if (attributes != null)
				getAndInitUserAttributes().putAll(attributes);

			return this;
		}

		public KruxScreenTagBuilder userAttribute(final String key, final String value)
		{
			if (key != null && value != null)
				getAndInitUserAttributes().putString(key, value);

			return this;
		}

		public KruxScreenTagBuilder userAttribute(final String key, final int value)
		{
			if (key != null)
				getAndInitUserAttributes().putInt(key, value);

			return this;
		}

		public KruxScreenTagBuilder userAttribute(final String key, final boolean value)
		{
			if (key != null)
				getAndInitUserAttributes().putBoolean(key, value);

			return this;
		}

		public KruxScreenTagBuilder userAttribute(final String key, final float value)
		{
			if (key != null)
				getAndInitUserAttributes().putFloat(key, value);

			return this;
		}

		public KruxScreenTagBuilder userAttribute(final String key, final int[] value)
		{
			if (key != null && value != null)
				getAndInitUserAttributes().putIntArray(key, value);

			return this;
		}

		public KruxScreenTagBuilder userAttribute(final String key, final String[] value)
		{
			if (key != null && value != null)
				getAndInitUserAttributes().putStringArray(key, value);

			return this;
		}

		public KruxScreenTagBuilder userAttributeIntArray(final String key, final ArrayList<Integer> value)
		{
			if (key != null && value != null)
				getAndInitUserAttributes().putIntegerArrayList(key, value);

			return this;
		}

		public KruxScreenTagBuilder userAttributeStringArray(final String key, final ArrayList<String> value)
		{
			if (key != null && value != null)
				getAndInitUserAttributes().putStringArrayList(key, value);

			return this;
		}

		private Bundle getAndInitUserAttributes()
		{
			if (this.userAttributes == null)
				this.userAttributes = new Bundle();

			return this.userAttributes;
		}
		//endregion

		//region Tag
		public void tag()
		{
			// Each call builds a fresh tag, but every tag from this builder shares its Bundles, so
			// after the first tag() any array values are already strings.
			build().tag();
		}
		//endregion

		//region Build
		public KruxScreenTag build()
		{
			return new KruxScreenTag(this);
		}
		//endregion

		//region Inner accessors
		public String getPageUrl()
		{
			return pageUrl;
		}

		public Bundle getPageAttributes()
		{
			return pageAttributes;
		}

		public Bundle getUserAttributes()
		{
			return userAttributes;
		}
		//endregion
	}


	//region Parcelable
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.pageUrl);
		// writeBundle accepts null Bundles, so tags with no page or user attributes can still be
		// parcelled.
		dest.writeBundle(this.pageAttributes);
		dest.writeBundle(this.userAttributes);
	}

	protected KruxScreenTag(Parcel in)
	{
		// Reads must follow the write order: URL, then page Bundle, then user Bundle. Swapping the
		// two Bundle reads would exchange page and user attributes.
		this.pageUrl = in.readString();
		this.pageAttributes = in.readBundle();
		this.userAttributes = in.readBundle();
	}

	public static final Parcelable.Creator<KruxScreenTag> CREATOR = new Parcelable.Creator<KruxScreenTag>()
	{
		@Override
		public KruxScreenTag createFromParcel(Parcel source)
		{
			return new KruxScreenTag(source);
		}

		@Override
		public KruxScreenTag[] newArray(int size)
		{
			return new KruxScreenTag[size];
		}
	};
	//endregion
}
