package com.gardenor.analytics.krux;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.krux.event.KruxEventTag;
import com.gardenor.analytics.krux.event.KruxScreenTag;

/**
 * Krux feature entry point.
 */

public class KruxFeature
{
	/**
	 * @return Get Krux segments
	 */
	public String getSegments()
	{
		// Delegates to the shared TagManager instance; nothing is cached here.
		return TagManager.get().getKruxSegments();
	}

	/**
	 * Prepare a Krux screen tag
	 *
	 * @param pageUrl the tag URL
	 * @return A Krux screen tag builder
	 */
	public KruxScreenTag.KruxScreenTagBuilder screen(final String pageUrl)
	{
		// Returns an unsent builder; nothing is tracked until tag() is called on it.
		return new KruxScreenTag.KruxScreenTagBuilder(pageUrl);
	}

	/**
	 * Prepare a Krux event tag
	 *
	 * @param eventUid the tag event UID
	 * @return A Krux event tag builder
	 */
	public KruxEventTag.KruxEventTagBuilder event(final String eventUid)
	{
		return new KruxEventTag.KruxEventTagBuilder(eventUid);
	}
}
