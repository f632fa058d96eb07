/*
 * Turns a parsed ad response into playable ad data and reports progress through an
 * AdContentListener2. init picks a media picker and parser through AdContentDataFactory based on
 * the concrete subclass, parses the content and loads the error URLs. When parsing succeeds, it
 * hands the model to processParsedAd, which validates and probes the media file, lets the subclass
 * copy its fields and load settings, then signals onAdAvailable. Each failure path calls
 * onFailure, and most also send an error code through trackErrorCode. Tracking and error URLs go
 * out through the listener's onTrackEvent after macro replacement, so a subclass overriding
 * replaceMacros(Context, String) changes every outgoing URL.
 */
package tv.melsadex.adserver.adData;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.melsadex.adserver.adData.setting.ContentBehaviors;
import tv.melsadex.adserver.adData.setting.ContentComponents;
import tv.melsadex.adserver.adData.setting.ContentValues;
import tv.melsadex.adserver.parser.MediaFileChecker;
import tv.melsadex.adserver.parser.xml.MediaPicker;
import tv.melsadex.adserver.parser.xml.ParseErrorType;
import tv.melsadex.adserver.parser.xml.XmlModel;
import tv.melsadex.adserver.parser.xml.XmlProcessor;
import tv.melsadex.adserver.parser.json.JsonAdData;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdSettings;
import tv.melsadex.adserver.playservices.AsynchronousParameterManager;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.logger.RemoteLog;
import tv.melsadex.network.NetworkResponse;
import tv.melsadex.utils.DeviceUtility;
import tv.melsadex.utils.MelsadexError;

/**
 * Subclasses implement applyParseResult and loadSettings; processParsedAd calls them in that
 * order, so loadSettings can rely on fields set by applyParseResult.
 */
public abstract class AdContentData {

    public static final String EVENT_VAST_ERROR = "ve";
    public static final String EVENT_VAST_KEY_ERROR = "er";
    public static final String EVENT_VAST_KEY_MEDIAFILE = "mdf";
    public static final String EVENT_VAST_KEY_MEDIATYPE = "mdt";
    public static final String MELSADEX_MACRO_ACTION = "[ACTION]";
    public static final String MELSADEX_MACRO_ASSET = "[ASSETURI]";
    public static final String MELSADEX_MACRO_BANDWIDTH = "[BANDWIDTH]";
    public static final String MELSADEX_MACRO_BUNDLEID = "[BUNDLEID]";
    public static final String MELSADEX_MACRO_DEVICEID = "[DEVICEID]";
    public static final String MELSADEX_MACRO_DOMAIN = "[DOMAIN]";
    public static final String MELSADEX_MACRO_ENV = "[ENV]";
    public static final String MELSADEX_MACRO_ERRORCODE = "[ERRORCODE]";
    public static final String MELSADEX_MACRO_OPTPOUT = "[LIMIT_TRACKING]";
    public static final String MELSADEX_MACRO_PID = "[PID]";
    public static final String MELSADEX_MACRO_VIEWABILITY = "[VIEWABILITY]";
    // Macros replaced by the current timestamp
    public static final String[] MELSADEX_MACRO_TIMESTAMP = new String[] {"RANDOM", "[TIMESTAMP]", "[CACHE_BREAKER]", "[RND]", "[CACHEBUSTING]"};
    public static final int ERROR_DISPLAY_CANT_SHOW = 405;
    public static final int ERROR_MEDIA_FILE_NOT_FOUND = 401;
    public static final int ERROR_MEDIA_GENERAL = 400;
    public static final int ERROR_MEDIA_TIMEOUT = 402;
    public static final int ERROR_MEDIA_UNSUPPORTED = 403;
    public static final int ERROR_UNDEFINED = 900;
    public static final int ERROR_WRAPPED_GENERAL = 300;
    public static final int ERROR_WRAPPED_LIMIT = 302;
    public static final int ERROR_WRAPPED_TIMEOUT = 301;
    public static final int ERROR_XMLPARSING = 100;
    public static final int ERROR_XML_SCHEMA_NOTVALID = 101;
    public static final String TYPE_DISLAY = "DisplayXml";
    public static final String TYPE_VAST = "VastXml";
    private static String logTag = "AdContentData";
    protected CreativeDataType creativeDataType;
    protected ContentBehaviors contentBehavior;
    protected ContentComponents contentComponents;
    protected ContentValues contentValues;
    protected JsonAdData jsonAdData;
    protected MediaFile mediaFile;
    protected String pid;
    /**
     * Passed as the viewability value by replaceMacros(Context, String); it stays 0 until
     * setVisibility is called, so [VIEWABILITY] becomes "0" before then.
     */
    protected int visibility;
    protected String clickThroughUrl;
    /**
     * Maps an event name to its tracking entry; it is created empty in the constructor and filled
     * by addTrackingEvents, so lookups in sendTrackingEvent never hit a null map.
     */
    protected HashMap<String, TrackingEntry> trackingEvents;
    /**
     * Null until loadErrorsUrls runs with a model; trackErrorCode sends nothing while it is null.
     */
    protected List<String> errorsUrls;
    protected Long durationMillis;
    private AdContentListener2 listener;

    public AdContentData(String pid, JsonAdData jsonAdData, AdContentListener2 listener) {
        this.pid = pid;
        this.jsonAdData = jsonAdData;
        this.listener = listener;
        trackingEvents = new HashMap<>();
    }

    /**
     * Returns null for a null URL; otherwise uses String.replace for each macro, so every
     * occurrence is replaced. Macros whose value is missing (null action, viewability, pid, media
     * file, advertising id or opt-out flag) stay in the URL as text. [DOMAIN] and [BUNDLEID] both
     * receive the app id.
     */
    public static String replaceMacros(Context context, String eventurl, String action, String pid, MediaFile mediaFile, @Nullable Integer viewability) {
        if (eventurl == null) {
            return null;
        }
        if (action != null) {
            eventurl = eventurl.replace(MELSADEX_MACRO_ACTION, action);
        }
        eventurl = eventurl.replace(MELSADEX_MACRO_DOMAIN, DeviceUtility.getAppId(context))
                .replace(MELSADEX_MACRO_BANDWIDTH, DeviceUtility.getNetworkType(context))
                .replace(MELSADEX_MACRO_BUNDLEID, DeviceUtility.getAppId(context))
                .replace(MELSADEX_MACRO_ENV, DeviceUtility.getEnvironement());
        if (viewability != null) {
            eventurl = eventurl.replace(MELSADEX_MACRO_VIEWABILITY, String.valueOf(viewability));
        }
        if (pid != null) {
            eventurl = eventurl.replace(MELSADEX_MACRO_PID, pid);
        }

        if (mediaFile != null) {
            eventurl = eventurl.replace(MELSADEX_MACRO_ASSET, mediaFile.getMediaFileURI().toString());
        }
        // Current timestamp in seconds
        String currentTimestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        for (String macro : MELSADEX_MACRO_TIMESTAMP) {
            eventurl = eventurl.replace(macro, currentTimestamp);
        }

        // The advertising id and opt-out flag come from static fields of
        // AsynchronousParameterManager, so a URL built before they are filled keeps those macros
        // unchanged.
        if (AsynchronousParameterManager.sAdvertisingId != null) {
            eventurl = eventurl.replace(MELSADEX_MACRO_DEVICEID, AsynchronousParameterManager.sAdvertisingId);
        }

        if (AsynchronousParameterManager.sIsOptout != null) {
            eventurl = eventurl.replace(MELSADEX_MACRO_OPTPOUT, String.valueOf(AsynchronousParameterManager.sIsOptout));
        }
        return eventurl;
    }

    /**
     * Copies the model's tracking entries into trackingEvents; a key already present is
     * overwritten by the model's entry, and a null map from the model leaves trackingEvents
     * untouched.
     */
    private void addTrackingEvents(@Nullable Long adDuration, XmlModel xmlModel) {
        HashMap<String, TrackingEntry> xmlModelTrackingEvents = xmlModel.getTrackingEvents(adDuration);

        if (xmlModelTrackingEvents == null) {
            return;
        }

        for (Map.Entry<String, TrackingEntry> e : xmlModelTrackingEvents.entrySet()) {
            trackingEvents.put(e.getKey(), e.getValue());
        }
    }

    /**
     * Apply parse result to specific Data, init the {@link #mediaFile} and {@link #trackingEvents}
     * fields
     *
     * @param xmlModel {@link XmlModel} parsed
     * @return True if parse is a valid result else false.
     */
    private boolean processParsedAd(Context context, @NonNull XmlModel xmlModel) {
        // Checks run in order: the media list must be non-empty, the chosen media file must have a
        // URL, then the file must answer successfully; the first failure sends its error code and
        // stops.
        List<MediaFile> media = xmlModel.getMediaFiles();

        if (media == null || media.isEmpty()) {
            trackErrorCode(context, ERROR_WRAPPED_GENERAL);
            // The MelsadexError constant is shared, so setAdditionalError changes the text seen by
            // every holder of XmlError.
            MelsadexError error = MelsadexError.XmlError;
            error.setAdditionalError(String.valueOf(ERROR_WRAPPED_GENERAL));
            this.listener.onFailure(error);
            return false;
        }

        mediaFile = xmlModel.getMediaFile();

        if (mediaFile == null || mediaFile.mediaFileURL == null) {
            trackErrorCode(context, ERROR_MEDIA_UNSUPPORTED);
            MelsadexError error = MelsadexError.XmlError;
            error.setAdditionalError(String.valueOf(ERROR_MEDIA_UNSUPPORTED));
            this.listener.onFailure(error);
            return false;
        }

        // A null response from the media check counts as a failure and maps to
        // ERROR_MEDIA_GENERAL.
        NetworkResponse responseCode = MediaFileChecker.checkMediaFile(mediaFile);
        if (responseCode == null || !responseCode.isSuccessful()) {
            MelsadexError error = MelsadexError.XmlError;

            int errorCode;
            // HTTP 408 and 503 map to ERROR_MEDIA_TIMEOUT (402), 404 to ERROR_MEDIA_FILE_NOT_FOUND
            // (401), and any other failure to ERROR_MEDIA_GENERAL (400); for example a 500
            // response sends 400.
            if (responseCode != null && (responseCode.code() == HttpURLConnection.HTTP_CLIENT_TIMEOUT || responseCode.code() == HttpURLConnection.HTTP_UNAVAILABLE)) {
                errorCode = ERROR_MEDIA_TIMEOUT;
            } else if (responseCode != null && responseCode.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                errorCode = ERROR_MEDIA_FILE_NOT_FOUND;
            } else {
                errorCode = ERROR_MEDIA_GENERAL;
            }
            trackErrorCode(context, errorCode);
            error.setAdditionalError(String.valueOf(errorCode));
            listener.onFailure(error);
            return false;
        }

        // applyParseResult must run before loadSettings: the VAST subclass computes its skip
        // offset there and passes it into its components while loading settings.
        applyParseResult(xmlModel);
        addTrackingEvents(durationMillis, xmlModel);

        // Set basic settings necessary to show an Ad
        if (!loadSettings(jsonAdData.getSettings())) {
            MelsadexError error = MelsadexError.WrongSettings;
            error.setAdditionalError("Failed to load settings");
            this.listener.onFailure(error);
            return false;
        }

        // Runs after loadSettings because contentComponents exists only from then; with no
        // click-through URL, both the main call-to-action and the end-screen call button are
        // hidden.
        if (TextUtils.isEmpty(clickThroughUrl)) { // Don't have click button....
            contentComponents.getCallToActionButton().setDisplay(false);
            contentComponents.getEndScreen().getCallButton().setDisplay(false);
        }

        // Reached only when every check above passed.
        listener.onAdAvailable();
        return true;
    }

    /**
     * A null model leaves errorsUrls as it was.
     */
    private void loadErrorsUrls(XmlModel xmlModel) {
        if (xmlModel == null) {
            return;
        }

        errorsUrls = xmlModel.getErrorUrls();
    }

    protected abstract void applyParseResult(XmlModel xmlModel);

    protected abstract boolean loadSettings(JsonAdSettings jsonAdSettings);

    /**
     * An unknown event name returns silently, while a known entry with no URLs is only logged.
     * Each URL goes through the instance replaceMacros, so the VAST override also fills
     * [CONTENTPLAYHEAD], and then to listener.onTrackEvent.
     */
    protected void sendTrackingEvent(Context context, String event) {
        TrackingEntry trackingEntry = this.trackingEvents.get(event);

        if (trackingEntry == null) {
            return;
        }

        if (!trackingEntry.getUrls().isEmpty()) {
            for (String url : trackingEntry.getUrls()) {
                url = replaceMacros(context, url);
                ConsoleLog.v(logTag, "sendTrackingEvent: " + trackingEntry.getName() + " " + url);
                listener.onTrackEvent(url);
            }
        } else {
            ConsoleLog.v(logTag, "sendTrackingEvent: event " + trackingEntry.getName() + " does not exist.");
        }
    }

    /**
     * Null URLs are skipped; the raw URL is logged before macro replacement and sent after it.
     */
    protected void sendUrlEvent(Context context, String eventUrl) {
        if (eventUrl == null) {
            return;
        }
        ConsoleLog.v(logTag, "sendUrlEvent: " + eventUrl);
        eventUrl = replaceMacros(context, eventUrl);
        listener.onTrackEvent(eventUrl);
    }

    /**
     * Null or empty lists send nothing; each element, including a null one, goes to sendUrlEvent,
     * which skips nulls.
     */
    protected void sendUrlEvents(Context context, List<String> events) {
        if (events == null || events.isEmpty()) {
            return;
        }

        for (String s : events) {
            sendUrlEvent(context, s);
        }
    }

    @Nullable
    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public ContentBehaviors getContentBehavior() {
        return contentBehavior;
    }

    public ContentComponents getContentComponents() {
        return contentComponents;
    }

    public ContentValues getContentValues() {
        return contentValues;
    }

    public CreativeDataType getCreativeDataType() {
        return creativeDataType;
    }

    public List<String> getErrorsUrls() {
        return errorsUrls;
    }

    public MediaFile getMediaFile() {
        return mediaFile;
    }

    public HashMap<String, TrackingEntry> getTrackingEventHashMap() {
        return trackingEvents;
    }

    /**
     * Parses the ad content and notifies the listener of the result.
     */
    public void init(Context context) {
        // onXmlParseBegin is sent before any factory call, so a listener sees it even when init
        // fails right after.
        listener.onXmlParseBegin();
        // The picker and parser depend on the concrete subclass; a subclass other than
        // VastAdContentData or DisplayAdContentData gets null and fails with InternalError.
        MediaPicker mediaPicker = AdContentDataFactory.createMediaPicker(this, context.getResources().getDisplayMetrics());
        if (mediaPicker == null) {
            MelsadexError.InternalError.setAdditionalError("Unable to create a mediaPicker");
            listener.onFailure(MelsadexError.InternalError);
            return;
        }
        XmlProcessor parser = AdContentDataFactory.createParser(this, mediaPicker);
        if (parser == null) {
            MelsadexError.InternalError.setAdditionalError("Unable to create a mediaPicker");
            listener.onFailure(MelsadexError.InternalError);
            return;
        }
        // The model is read even when process reports an error, so error URLs from a partly parsed
        // model can still receive the error code.
        ParseErrorType parseError = parser.process(jsonAdData.getContent());
        XmlModel xmlModel = parser.getModel();
        if (xmlModel == null) {
            trackErrorCode(context, ERROR_XMLPARSING);
            MelsadexError error = MelsadexError.XmlError;
            error.setAdditionalError(String.valueOf(ERROR_XMLPARSING));
            listener.onFailure(error);
            return;
        }
        // Error URLs are loaded before the parse result is checked so that trackErrorCode below
        // can reach them.
        loadErrorsUrls(xmlModel);
        // None and PostValidation both continue to processParsedAd; every other result maps to an
        // error code, for example ExceededWrapperLimit sends ERROR_WRAPPED_LIMIT (302) and an
        // unlisted value sends ERROR_UNDEFINED (900).
        if (parseError != ParseErrorType.None && parseError != ParseErrorType.PostValidation) {
            MelsadexError error = MelsadexError.XmlError;
            ConsoleLog.d(logTag, "Error with xml Parsing : " + parseError.toString());
            int errorCode;
            switch (parseError) {
                case Timeout:
                    errorCode = ERROR_WRAPPED_TIMEOUT;
                    break;
                case XmlOpenOrDead:
                    errorCode = ERROR_WRAPPED_GENERAL;
                    break;
                case XmlParse:
                    errorCode = ERROR_XMLPARSING;
                    break;
                case SchemaValidation:
                    errorCode = ERROR_XML_SCHEMA_NOTVALID;
                    break;
                case ExceededWrapperLimit:
                    errorCode = ERROR_WRAPPED_LIMIT;
                    break;
                default:
                    errorCode = ERROR_UNDEFINED;
                    break;
            }
            trackErrorCode(context, errorCode);
            error.setAdditionalError(String.valueOf(errorCode));
            listener.onFailure(error);
            return;
        }
        // The boolean result is ignored here because processParsedAd reports the outcome itself
        // through the listener.
        processParsedAd(context, xmlModel);
    }

    /**
     * True only after loadSettings has created all three settings objects; a failed
     * ContentValues.load leaves contentBehavior and contentComponents null.
     */
    public boolean isValidData() {
        return contentBehavior != null && contentComponents != null && contentValues != null;
    }

    /**
     * Fills macros with this ad's pid, chosen media file and current visibility, leaving [ACTION]
     * in place because no action is passed.
     */
    public String replaceMacros(Context context, String url) {
        if (url == null) {
            return null;
        }
        return replaceMacros(context, url, null, pid, mediaFile, visibility);
    }

    public void setVisibility(int viewability) {
        this.visibility = viewability;
    }

    /**
     * Sends the error code to the remote log and to the error urls
     */
    public void trackErrorCode(Context context, int errorCode) {
        // With no error URLs loaded, neither the remote log event nor any URL is sent.
        if (errorsUrls == null) {
            return;
        }

        ConsoleLog.d(logTag, "trackErrorCode errorCode:" + errorCode);
        // Sends the pid, the error code, and the media file URL and type, each of the last two
        // replaced by "-" when absent; exceptions from the remote log are caught so the error URLs
        // below are still sent.
        try {
            RemoteLog.getInstance(context).
                    sendEvent(EVENT_VAST_ERROR, true,
                            "pid", pid,
                            EVENT_VAST_KEY_ERROR, errorCode,
                            EVENT_VAST_KEY_MEDIAFILE, mediaFile != null && mediaFile.mediaFileURL != null ? mediaFile.mediaFileURL : "-",
                            EVENT_VAST_KEY_MEDIATYPE, mediaFile != null && !TextUtils.isEmpty(mediaFile.type) ? mediaFile.type : "-"
                    );
        } catch (Exception e) {

        }

        for (String errorUrl : errorsUrls) {
            if (!TextUtils.isEmpty(errorUrl)) {
                // [ERRORCODE] is filled here before sendUrlEvent applies the remaining macros; for
                // example code 403 turns "e=[ERRORCODE]" into "e=403". Empty entries are skipped.
                errorUrl = errorUrl.replace(MELSADEX_MACRO_ERRORCODE, Integer.toString(errorCode));
                sendUrlEvent(context, errorUrl);
            }
        }
    }

    /**
     * Set by each subclass constructor: CreativeDataVast for VastAdContentData and
     * CreativeDataDisplay for DisplayAdContentData.
     */
    public enum CreativeDataType {
        CreativeDataVast,
        CreativeDataDisplay,
    }
}
