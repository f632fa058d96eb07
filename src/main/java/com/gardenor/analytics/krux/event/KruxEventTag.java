/*
 * Fires a Krux event. A KruxEventTagBuilder collects an event UID and optional attributes into a
 * lazily created Bundle, and build() hands that same Bundle to a KruxEventTag. Its tag() checks
 * the TagManager setup, flattens array and list attributes in place with KruxFormater, fires the
 * event and logs it in debug mode. Because the tag and builder share one Bundle, tagging also
 * rewrites the builder's attributes.
 */
package com.gardenor.analytics.krux.event;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.krux.androidsdk.aggregator.KruxEventAggregator;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.krux.KruxFormater;
import com.gardenor.analytics.logging.KruxLogging;

import java.util.ArrayList;

/**
 * A Krux Event Tag.
 * <p>Use a KruxEventTagBuilder to create it.</p>
 */
public class KruxEventTag
{
	//region Fields
	private String eventUid;
	private Bundle eventAttributes;
	//endregion

	//region Constructor
	public KruxEventTag(final KruxEventTagBuilder builder)
	{
		this.eventUid = builder.getEventUid();
		// The builder's Bundle is taken by reference, not copied, and stays null when no attribute
		// was ever added.
		this.eventAttributes = builder.getEventAttributes();
	}
	//endregion


	protected void tag()
	{
		TagManager.checkInit();
		// Formatting runs before firing so array and list attributes reach the aggregator as
		// comma-separated strings. With null attributes it does nothing.
		KruxFormater.formatAttributes(eventAttributes);
		KruxEventAggregator.fireEvent(getEventUid(), getEventAttributes());
		if (TagManager.DEBUG)
			KruxLogging.log(this);
	}

	public String getEventUid()
	{
		return eventUid;
	}

	public Bundle getEventAttributes()
	{
		return eventAttributes;
	}

	/**
	 * {@link KruxEventTag} Builder class.
	 * <p>Used to create a {@link KruxEventTag}.</p>
	 */
	public static class KruxEventTagBuilder
	{
		//region Fields
		private String eventUid;
		private Bundle eventAttributes;
		//endregion

		public KruxEventTagBuilder(final String eventUid)
		{
			this.eventUid = eventUid;
		}

		//region Attributes
		public KruxEventTagBuilder attributes(@Nullable final Bundle attributes)
		{
			// putAll replaces any existing value under the same key, so for duplicate keys the
			// last call wins. A null bundle is ignored without creating one.
			if (attributes != null)
				getAndInitAttributes().putAll(attributes);

			return this;
		}

		public KruxEventTagBuilder attribute(final String key, final String value)
		{
			if (key != null && value != null)
				getAndInitAttributes().putString(key, value);

			return this;
		}

		/**
		 * Primitive overloads check only the key, since the value cannot be null.
		 */
		public KruxEventTagBuilder attribute(final String key, final int value)
		{
			if (key != null)
				getAndInitAttributes().putInt(key, value);

			return this;
		}

		public KruxEventTagBuilder attribute(final String key, final boolean value)
		{
			if (key != null)
				getAndInitAttributes().putBoolean(key, value);

			return this;
		}

		public KruxEventTagBuilder attribute(final String key, final float value)
		{
			if (key != null)
				getAndInitAttributes().putFloat(key, value);

			return this;
		}

		public KruxEventTagBuilder attribute(final String key, final int[] value)
		{
			if (key != null && value != null)
				getAndInitAttributes().putIntArray(key, value);

			return this;
		}

		public KruxEventTagBuilder attribute(final String key, final String[] value)
		{
			if (key != null && value != null)
				getAndInitAttributes().putStringArray(key, value);

			return this;
		}

		public KruxEventTagBuilder attributeIntArray(final String key, final ArrayList<Integer> value)
		{
			if (key != null && value != null)
				getAndInitAttributes().putIntegerArrayList(key, value);

			return this;
		}

		public KruxEventTagBuilder attributeStringArray(final String key, final ArrayList<String> value)
		{
			if (key != null && value != null)
				getAndInitAttributes().putStringArrayList(key, value);

			return this;
		}

		/**
		 * Creates the Bundle only when the first attribute is stored, so a builder with no
		 * accepted attributes passes null to the tag.
		 */
		private Bundle getAndInitAttributes()
		{
			if (this.eventAttributes == null)
				this.eventAttributes = new Bundle();

			return this.eventAttributes;
		}
		//endregion

		//region Tag
		public void tag()
		{
			build().tag();
		}
		//endregion

		//region Build
		public KruxEventTag build()
		{
			return new KruxEventTag(this);
		}
		//endregion

		//region Inner accessors
		public String getEventUid()
		{
			return eventUid;
		}

		public Bundle getEventAttributes()
		{
			return eventAttributes;
		}
		//endregion
	}
}
