package tv.melsadex.adserver.adData;

import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.melsadex.adserver.parser.xml.MediaPicker;
import tv.melsadex.adserver.parser.display.DisplayAdParser;
import tv.melsadex.adserver.parser.display.DisplayMediaPicker;
import tv.melsadex.adserver.parser.xml.XmlProcessor;
import tv.melsadex.adserver.parser.xml.vast.VastAdParser;
import tv.melsadex.adserver.parser.xml.vast.VastMediaPicker;
import tv.melsadex.adserver.parser.json.JsonAdData;
import tv.melsadex.logger.ConsoleLog;

public class AdContentDataFactory {

	/**
	 * Factory for {@link AdContentData} object.
	 *
	 * @param pid 		   Ad Pid
	 * @param jsonAdData   Json parsed from ad response
	 * @return concrete object for the given ad type, or null if the type is not managed
	 */
	@Nullable
	public static AdContentData create(String pid, JsonAdData jsonAdData, AdContentListener2 listener) {
		// The type is compared by exact string. A null type would throw here instead of reaching
		// the default branch.
		switch (jsonAdData.getType()) {
			case AdContentData.TYPE_VAST: {
				return new VastAdContentData(pid, jsonAdData, listener);
			}
			case AdContentData.TYPE_DISLAY: {
				return new DisplayAdContentData(pid, jsonAdData, listener);
			}
			default:
				ConsoleLog.d("AdContentDataFactory", "Not managed Json ad type:" + jsonAdData.getType());
				return null;
		}
	}

	/**
	 * Build the media picker to choose the right media
	 *
	 * @param adContentData concrete class of adcontent
	 * @param displayMetrics the device display metric
	 * @return the right media picker for these preferences
	 */
	@Nullable
	public static MediaPicker createMediaPicker(@NonNull AdContentData adContentData, DisplayMetrics displayMetrics) {
		// Picks by subclass. Any other subclass gets null, and init then reports an internal
		// error.
		if (adContentData instanceof VastAdContentData) {
			return new VastMediaPicker(displayMetrics);
		} else if (adContentData instanceof DisplayAdContentData) {
			return new DisplayMediaPicker(displayMetrics);
		} else {
			return null;
		}
	}

	/**
	 * Build the parser to compliant with the adcontent
	 *
	 * @param adContentData concrete class of adcontent
	 * @param mediaPicker Preference
	 * @return the right parser for this type of preferences
	 */
	@Nullable
	public static XmlProcessor createParser(@NonNull AdContentData adContentData, MediaPicker mediaPicker) {
		// Must pair with createMediaPicker and with the casts in applyParseResult: VAST uses
		// VastAdParser and display uses DisplayAdParser.
		if (adContentData instanceof VastAdContentData) {
			return new VastAdParser(mediaPicker);
		} else if (adContentData instanceof DisplayAdContentData) {
			return new DisplayAdParser(mediaPicker);
		} else {
			return null;
		}
	}
}
