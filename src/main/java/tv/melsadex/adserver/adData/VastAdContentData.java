/*
 * VAST video variant of AdContentData: it copies duration, skip offset, impressions, click data
 * and extra parameters from a VastAdParseResult, then loads settings using the computed skip
 * offset. Player actions map to VAST tracking keys sent through sendTrackingEvent.
 * trackProgressEvent stores the playhead in seconds, which the replaceMacros override writes into
 * [CONTENTPLAYHEAD] for every URL sent afterwards.
 */
package tv.melsadex.adserver.adData;

import android.content.Context;

import java.util.List;

import tv.melsadex.adserver.adData.setting.ContentBehaviors;
import tv.melsadex.adserver.adData.setting.ContentComponents;
import tv.melsadex.adserver.adData.setting.ContentValues;
import tv.melsadex.adserver.parser.xml.utils.TrackingUtils;
import tv.melsadex.adserver.parser.xml.vast.model.VastAdParseResult;
import tv.melsadex.adserver.parser.xml.vast.model.VastTrackingEvent;
import tv.melsadex.adserver.parser.xml.vast.model.VastVideoClicks;
import tv.melsadex.adserver.parser.xml.XmlModel;
import tv.melsadex.adserver.parser.json.JsonAdData;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdSettings;
import tv.melsadex.logger.ConsoleLog;

public class VastAdContentData extends AdContentData {
    // [CONTENTPLAYHEAD] macro, replaced by the current playhead
    public static final String MELSADEX_MACRO_CONTENTPLAYHEAD = "[CONTENTPLAYHEAD]";
    /**
     * the skipoffset duration it's possible the user skip the video
     */
    private long skipoffset;
    private String parameters;
    /**
     * A list of impressions url
     */
    private List<String> impressions;

    private VastVideoClicks vastVideoClicks;


    /**
     * Playhead in whole seconds, set by trackProgressEvent and 0 until its first call; read by
     * replaceMacros.
     */
    private long contentPlayhead;
    private long duration;

    public VastAdContentData(String pid, JsonAdData jsonAdData, AdContentListener2 listener) {
        super(pid, jsonAdData, listener);
        creativeDataType = CreativeDataType.CreativeDataVast;
    }

    @Override
    protected void applyParseResult(XmlModel xmlModel) {
        // The cast relies on VastAdParser producing a VastAdParseResult, since
        // AdContentDataFactory pairs that parser with this class.
        VastAdParseResult vastAdParseResult = (VastAdParseResult) xmlModel;

        // duration is parsed first because computeSkipOffset below takes it as input.
        duration = TrackingUtils.parseDuration(vastAdParseResult.getDuration());
        parameters = vastAdParseResult.getParameters();
        impressions = vastAdParseResult.getImpressions();
        vastVideoClicks = vastAdParseResult.getVastVideoClicks();
        // processParsedAd checks this value to decide whether to hide the call buttons.
        clickThroughUrl = vastVideoClicks.getClickThroughUrl();
        // Skipoffset is computed from the duration
        skipoffset = TrackingUtils.computeSkipOffset(duration, vastAdParseResult.getSkipoffset());
    }

    /**
     * Load need setting for Vast Format
     *
     * @param jsonAdSettings Dict with settings
     * @return true is OK, otherwise, false
     */
    protected boolean loadSettings(JsonAdSettings jsonAdSettings) {

        if (jsonAdSettings == null) {
            ConsoleLog.e("VastAdContentData", "No Settings to load the Ad, aborting");
            return false;
        }

        contentValues = new ContentValues();
        if (!contentValues.load(jsonAdSettings.mValues)) {
            return false;
        }

        contentBehavior = new ContentBehaviors();
        contentBehavior.load(jsonAdSettings.mBehavior);

        contentComponents = new ContentComponents(contentValues.getPlacementFormat());
        // The skip offset set in applyParseResult reaches the components here, which is why
        // processParsedAd calls applyParseResult first.
        contentComponents.load(jsonAdSettings.mComponents, skipoffset);

        return true;
    }

    public long getDuration() {
        return duration;
    }


    public List<String> getImpressions() {
        return impressions;
    }

    public String getParameters() {
        return parameters;
    }

    public long getSkipoffset() {
        return skipoffset;
    }

    public VastVideoClicks getVASTVideoClicks() {
        return vastVideoClicks;
    }

    /**
     * Also replaces the [CONTENTPLAYHEAD] macro with the current playhead
     *
     * @param url url to replace macro
     * @return the url with macros replaced
     */
    @Override
    public String replaceMacros(Context context, String url) {
        // Base macros are filled first, then [CONTENTPLAYHEAD] with the stored playhead formatted
        // by TrackingUtils.formatTime.
        return super.replaceMacros(context, url)
                .replace(MELSADEX_MACRO_CONTENTPLAYHEAD, TrackingUtils.formatTime(contentPlayhead));
    }

    public void trackClick(Context context) {
        // The key comes from the parsed video clicks rather than a fixed event name.
        sendTrackingEvent(context, vastVideoClicks.getClickTrackingKey());
    }

    public void trackComplete(Context context) {
        sendTrackingEvent(context, VastTrackingEvent.complete.toString());
    }

    public void trackCreativeView(Context context) {
        sendTrackingEvent(context, VastTrackingEvent.creativeView.toString());
    }

    public void trackFirstQuartile(Context context) {
        sendTrackingEvent(context, VastTrackingEvent.firstQuartile.toString());
    }

    public void trackImpression(Context context) {
        // Impression URLs come from their own list rather than the tracking map, so they go
        // through sendUrlEvents.
        sendUrlEvents(context, impressions);
    }

    public void trackMidPoint(Context context) {
        sendTrackingEvent(context, VastTrackingEvent.midpoint.toString());
    }

    public void trackMute(Context context) {
        sendTrackingEvent(context, VastTrackingEvent.mute.toString());
    }

    public void trackPause(Context context) {
        sendTrackingEvent(context, VastTrackingEvent.pause.toString());
    }

    /**
     * For Progress event, one key per second,
     * computed from the contentPlayHead.
     */
    public void trackProgressEvent(Context context, long contentPlayHead) {
        // Milliseconds are cut to whole seconds and stored before the lookup so the
        // [CONTENTPLAYHEAD] macro uses this value; for example 12750 gives 12 and the key is the
        // progress event name followed by "-12". Only seconds with a map entry send anything;
        // other calls only log.
        this.contentPlayhead = contentPlayHead / 1000;
        String key = VastTrackingEvent.progress.toString() + "-" + Long.toString(this.contentPlayhead);
        TrackingEntry trackingEntry = trackingEvents.get(key);

        if (trackingEntry != null) {
            sendTrackingEvent(context, key);
        } else {
            ConsoleLog.d("VastAdContentData", "trackProgressEvent already process");
        }
    }

    public void trackResume(Context context) {
        sendTrackingEvent(context, VastTrackingEvent.resume.toString());
    }

    public void trackRewind(Context context) {
        sendTrackingEvent(context, VastTrackingEvent.rewind.toString());
    }

    public void trackSkip(Context context) {
        // Skipping sends the skip entry and then the close entry.
        sendTrackingEvent(context, VastTrackingEvent.skip.toString());
        sendTrackingEvent(context, VastTrackingEvent.close.toString());
    }

    public void trackStart(Context context) {
        sendTrackingEvent(context, VastTrackingEvent.start.toString());
    }

    public void trackThirdQuartile(Context context) {

        sendTrackingEvent(context, VastTrackingEvent.thirdQuartile.toString());
    }

    public void trackUnmute(Context context) {
        sendTrackingEvent(context, VastTrackingEvent.unmute.toString());
    }

    public void trackVastCollapse(Context context) {
        // Collapse also sends exitFullscreen, and expand below also sends fullscreen, each after
        // the first event.
        sendTrackingEvent(context, VastTrackingEvent.collapse.toString());
        sendTrackingEvent(context, VastTrackingEvent.exitFullscreen.toString());
    }

    public void trackVastExpand(Context context) {
        sendTrackingEvent(context, VastTrackingEvent.expand.toString());
        sendTrackingEvent(context, VastTrackingEvent.fullscreen.toString());
    }
}
