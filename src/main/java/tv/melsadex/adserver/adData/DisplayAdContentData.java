/*
 * Display-ad variant of AdContentData: it takes the click-through URL from a DisplayModel, builds
 * its settings objects and maps display interactions to tracking-event keys sent through
 * sendTrackingEvent.
 */
package tv.melsadex.adserver.adData;

import android.content.Context;

import tv.melsadex.adserver.adData.setting.ContentBehaviors;
import tv.melsadex.adserver.adData.setting.ContentComponents;
import tv.melsadex.adserver.adData.setting.ContentValues;
import tv.melsadex.adserver.parser.display.DisplayModel;
import tv.melsadex.adserver.parser.display.DisplayTrackingEvent;
import tv.melsadex.adserver.parser.xml.XmlModel;
import tv.melsadex.adserver.parser.json.JsonAdData;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdSettings;
import tv.melsadex.logger.ConsoleLog;

public class DisplayAdContentData extends AdContentData {

    public DisplayAdContentData(String pid, JsonAdData jsonAdData, AdContentListener2 listener) {
        super(pid, jsonAdData, listener);
        creativeDataType = CreativeDataType.CreativeDataDisplay;
    }

    @Override
    protected void applyParseResult(XmlModel xmlModel) {
        // The cast relies on DisplayAdParser producing a DisplayModel, since AdContentDataFactory
        // pairs that parser with this class.
        DisplayModel displayAd = (DisplayModel) xmlModel;
        clickThroughUrl = displayAd.getClickThroughUrl();
    }

    @Override
    protected boolean loadSettings(JsonAdSettings jsonAdSettings) {
        if (jsonAdSettings == null) {
            ConsoleLog.e("DisplayAdContentData", "No Settings to load the Ad, aborting");
            return false;
        }

        // contentValues is loaded first because its placement format sizes the ContentComponents;
        // if loading fails, the method returns before behavior and components exist.
        contentValues = new ContentValues();
        if (!contentValues.load(jsonAdSettings.mValues)) {
            return false;
        }

        contentBehavior = new ContentBehaviors();
        contentBehavior.load(jsonAdSettings.mBehavior);


        contentComponents = new ContentComponents(contentValues.getPlacementFormat());
        // Passes -1L where the VAST subclass passes its computed skip offset.
        contentComponents.load(jsonAdSettings.mComponents, -1L);

        return true;
    }

    public void trackClick(Context context) {
        sendTrackingEvent(context, DisplayTrackingEvent.click.toString());
    }

    public void trackClose(Context context) {
        sendTrackingEvent(context, DisplayTrackingEvent.close.toString());
    }

    public void trackImpression(Context context) {
        sendTrackingEvent(context, DisplayTrackingEvent.impression.toString());
    }

    public void trackOpen(Context context, int type) {
        // The key joins the open event name, "-" and type, so each type needs its own entry in the
        // tracking map.
        sendTrackingEvent(context, DisplayTrackingEvent.open.toString() + "-" + type);

    }

    public void trackOpenExpand(Context context) {
        sendTrackingEvent(context, DisplayTrackingEvent.openExpand.toString());
    }

    public void trackSkip(Context context) {
        sendTrackingEvent(context, DisplayTrackingEvent.skip.toString());
    }

    public void trackVisible(Context context, int type) {
        // Type 1 also fires the plain visible key before the "-1" key; type 2 sends only the
        // visible key suffixed with "-2".
        if (type == 1) {
            sendTrackingEvent(context, DisplayTrackingEvent.visible.toString());
        }

        sendTrackingEvent(context, DisplayTrackingEvent.visible.toString() + "-" + type);
    }
}
