/*
 * Turns a media player's playback events into measurement hits handed to RequestDispatcher. Each
 * notifyEvent call goes through dispatchEventAt: it checks authorisation, falls back to COMPACT
 * mode when offline, turns live pauses into stops, checks the event against the last accepted one,
 * and then sends, throttles or defers the hit. A Handler tied to the constructing thread's Looper
 * drives polling hits at growing intervals and one-second throttle windows. The host must call
 * onActivityPause and onActivityResume so that polling, the position timer and the connectivity
 * receiver are stopped and restarted with the screen.
 */
package fr.evdevio.mesure.library.android.streaming;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import fr.evdevio.mesure.library.android.EstatStreamingTagger;
import fr.evdevio.mesure.library.android.internal.RequestDispatcher;
import fr.evdevio.mesure.library.android.internal.auth.AuthCache;
import fr.evdevio.mesure.library.android.internal.auth.AuthSession;
import fr.evdevio.mesure.library.android.internal.http.HttpClient;
import fr.evdevio.mesure.library.android.internal.request.HitTypes;
import fr.evdevio.mesure.library.android.internal.request.HitTypes.HitType;
import fr.evdevio.mesure.library.android.info.EstatLogger;

import java.util.Locale;
import java.util.Timer;

/**
 * Streaming tagger
 */
public class StreamingTagImpl extends BaseTagger implements EstatStreamingTagger {

    private String mediaName;
    private int mediaVolume;
    private String mediaUrl;
    private int mediaLength;
    private StreamingType streamingType;
    private PositionCallback positionCallback;
    private PlayerStateCallback playerStateCallback;
    private StreamingConfig streamingConfig;
    private SendingMode sendingMode = SendingMode.FULL;
    /**
     * Last event accepted by validateEvent, after adjustment; null until a first PLAY goes
     * through. It drives transition checks, the event carried by polling hits and the reconnection
     * replay.
     */
    private StreamingEvent lastStreamingEvent;
    /**
     * Guards startPolling and stopPolling so that only one chain of tick and polling messages is
     * queued at a time.
     */
    private boolean pollingActive;
    private Handler handler;
    private Timer timer;
    private StreamingTask positionTask;
    /**
     * Request that opened the current one-second throttle window; non-null exactly while a window
     * is running.
     */
    private HitTypes throttledRequest;
    /**
     * Latest event request received during a throttle window; each new one overwrites the previous
     * one, so at most one is sent when the window ends.
     */
    private HitTypes pendingRequest;
    /**
     * Source of request ids; nextRequestId hands out 1, 2, 3… and resetCounters starts the
     * sequence again at 1.
     */
    private int requestCounter = 1;
    private int currentPosition = 0;
    private int previousPosition = 0;
    /**
     * Network state seen by the last connectivity broadcast, so the receiver can tell a
     * reconnection from a repeated "connected" broadcast.
     */
    private boolean connected = true;
    /**
     * Set after the first PAUSE of a LIVE_TIME_SHIFTING stream is rewritten to STOP; nothing shown
     * here clears it, so later pauses are reported as PAUSE.
     */
    private boolean pauseStopSent;
    /**
     * True between onActivityPause and onActivityResume; it keeps updatePolling and a STOP from
     * restarting polling or the timer while in the background.
     */
    private boolean paused = false;

    /**
     * Handles the polling tick (0), the polling requests (1) and the end of the throttle delay (2).
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        // Runs on the Handler's Looper thread, so polling and throttle expiry never overlap each
        // other. Returning false for unknown codes lets the Handler fall back to its default
        // handling.
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // Tick message that only re-posts itself every second while polling is active;
                    // stopPolling removes it.
                    postPollingMessage();

                    return true;
                case 1:
                    // msg.obj holds the total elapsed polling time put there by schedulePolling.
                    // Starting from (10000 ms, 10000 ms) the hits fire at 10 s, 20 s, 40 s and 60
                    // s, then every 60 s. At value 20000 the delay is 20000 and the total 40000;
                    // at 60000 the delay is 60000 and the total is capped back to 60000.
                    if (dispatchEvent(lastStreamingEvent, HitType.POLLING)) {
                        long value = (long) msg.obj;
                        long delayInSc = 20000;
                        if (value < 20000) {
                            delayInSc = 10000;
                        } else if (value > 40000) {
                            delayInSc = 60000;
                        }
                        long time = value + delayInSc;

                        if (time > 60000) {
                            time = 60000;
                        }
                        schedulePolling(time, delayInSc);
                    } else {
                        // A polling hit that fails validation or authorisation ends the chain
                        // rather than rescheduling it.
                        stopPolling();
                    }

                    return true;
                case 2:
                    // At the end of the window the deferred request is sent only if its event
                    // differs from the one that opened the window. For example, PLAY sent at 0 s,
                    // PAUSE deferred at 0.3 s and PLAY deferred at 0.6 s leaves only the final
                    // PLAY pending, which matches the throttled PLAY and is dropped.
                    if (pendingRequest != null && pendingRequest.getEvent() != throttledRequest.getEvent()) {
                        EstatLogger.debug(String.format(Locale.getDefault(),
                                "StreamingTagger( %d ) processing throttled Event( %s )", getId(), pendingRequest.getEvent().name())); //$NON-NLS-1$
                        sendRequest(pendingRequest);
                    }
                    clearThrottle();

                    return true;
                default:
                    return false;
            }
        }
    };

    /**
     * Replays a PLAY when the network comes back after a loss during playback, so the server sees
     * playback resume.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (HttpClient.isNetworkAvailable(context) && !connected && lastStreamingEvent == StreamingEvent.PLAY) {
                EstatLogger.info("connectivity : " + HttpClient.isNetworkAvailable(context) + " isConnected : " //$NON-NLS-1$ //$NON-NLS-2$
                        + connected + " mLastStreamingEvent : " + lastStreamingEvent); //$NON-NLS-1$
                // Clearing the last event lets validateEvent accept PLAY as a first event;
                // otherwise PLAY after PLAY might be rejected by the transition rules.
                lastStreamingEvent = null;
                notifyEvent(StreamingEvent.PLAY);
                // If the replayed PLAY was not accepted (for example notifyEvent returns early in
                // AUTOMATIC mode), the previous state is put back so later events still validate.
                if (lastStreamingEvent == null) {
                    lastStreamingEvent = StreamingEvent.PLAY;
                }
            }

            // Updated after the check so that the comparison above uses the state from the
            // previous broadcast.
            connected = HttpClient.isNetworkAvailable(context);
        }
    };

    /**
     * Default constructor
     *
     * @param serial              serial of the tagger
     * @param mediaName           name of the media, must not be null or empty
     * @param mediaVolume         media volume
     * @param mediaUrl            media url
     * @param mediaLength         media length
     * @param streamingType       type of the stream
     * @param positionCallback    callback giving the player position
     * @param playerStateCallback callback giving the player state
     * @param streamingConfig     configuration, a default one is used when null
     */
    public StreamingTagImpl(String serial, String mediaName, int mediaVolume, String mediaUrl, int mediaLength,
            StreamingType streamingType, PositionCallback positionCallback, PlayerStateCallback playerStateCallback,
            StreamingConfig streamingConfig) {

        super(serial);

        // The receiver is registered only when the dispatcher already holds a Context;
        // onActivityPause and onActivityResume unregister and register it again.
        Context context = RequestDispatcher.getContext();
        if (context != null) {
            context.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }

        // Validate
        if (mediaName == null || mediaName.isEmpty()) {
            EstatLogger.error("ERROR : mediaName cannot be null or empty in StreamingTagImpl constructor"); //$NON-NLS-1$
            EstatLogger.info("ERROR : mediaName cannot be null or empty in StreamingTagImpl constructor"); //$NON-NLS-1$
            // The tagger is still built with an invalid name, but the inherited valid flag makes
            // notifyEvent(StreamingEvent) ignore its events.
            valid = false;
        }

        this.mediaName = mediaName;
        this.mediaVolume = mediaVolume;
        this.mediaUrl = mediaUrl;
        this.mediaLength = mediaLength;
        this.streamingType = streamingType;
        setPositionCallback(positionCallback);
        setPlayerStateCallback(playerStateCallback);
        this.streamingConfig = streamingConfig == null ? new StreamingConfig() : streamingConfig;
        
        // handler
        this.handler = new Handler(handlerCallback);

        // In AUTOMATIC mode a timer task feeds player state or position, and callers may only send
        // STOP themselves.
        if (this.streamingConfig.getImplementation() == Implementation.AUTOMATIC) {
            startPositionTimer(this.streamingType);
        }

    }
    
    /**
     * Turns a PAUSE into a STOP for live streams (only the first PAUSE for time-shifted live).
     * 
     * @param streamingEvent current user event
     * @param streamingType current streaming type
     * @return the event to process
     */
    private StreamingEvent adjustEvent(StreamingEvent streamingEvent, StreamingType streamingType) {
        
        // This runs before validation, so the flag is set even if the rewritten STOP is then
        // rejected.
        if (streamingType == StreamingType.LIVE_TIME_SHIFTING && streamingEvent == StreamingEvent.PAUSE && !pauseStopSent) {
            pauseStopSent = true;
            streamingEvent = StreamingEvent.STOP;
        } else if (streamingType == StreamingType.LIVE && streamingEvent == StreamingEvent.PAUSE) {
            streamingEvent = StreamingEvent.STOP;
        }
        
        return streamingEvent;
    }
    
    /**
     * Keep track of the player position
     * 
     * @param position player position
     */
    private void advancePosition(int position) {
        
        // The previous position is kept so a hit can report both where playback was and where it
        // is now.
        this.previousPosition = this.currentPosition;
        this.currentPosition = position;
    }
    
    /**
     * Schedule a polling request.
     * 
     * @param totalTime total accumulated time carried by the polling message
     * @param presetTime execution delay of the polling request
     */
    private void schedulePolling(long totalTime, long presetTime) {

        EstatLogger.debug(String
                .format(Locale.getDefault(), "SendPolling Total time %d in %d sec", totalTime / 1000, presetTime / 1000)); //$NON-NLS-1$
        // Reprogram the next polling request and update the total accumulated pause time.
        Message msgToSend = Message.obtain(handler, 1, totalTime);
        handler.sendMessageDelayed(msgToSend, presetTime);
    }
    
    /**
     * Sends the current request to the hit distpacher
     * 
     * @param request
     */
    private void sendRequest(HitTypes request) {
        
        // The id is taken only at send time, so deferred or dropped requests do not use up ids.
        request.setRequestId(nextRequestId());
        RequestDispatcher.send(request);
    }
    
    /**
     * Methods used to validate a specfic send is authorized
     * 
     * @param streamingEvent
     * @param hitType
     * @param mode
     * @return boolean indicating if the particular type of request is authorized to be sent
     */
    private boolean isSendAllowed(StreamingEvent streamingEvent, HitType hitType, SendingMode mode) {
        boolean allowed = true;

        // In COMPACT mode PLAY is recorded without being sent, so a later PAUSE or STOP is still
        // judged as following a PLAY.
        if (mode == SendingMode.COMPACT && streamingEvent == StreamingEvent.PLAY) {
            lastStreamingEvent = streamingEvent;
            allowed = false;
            EstatLogger.debug(String.format(Locale.getDefault(),
                    "Cannot send Event( %s ) EventType( %s ) in SendingMode( %s )", streamingEvent, hitType, mode)); //$NON-NLS-1$
        }

        return allowed;
    }
    
    private void scheduleThrottled(HitTypes request) {

        // A new window drops any pending request and restarts the one-second expiry message.
        this.throttledRequest = request;
        this.pendingRequest = null;

        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 1000);
    }
    
    /**
     * Validates the currently submitted request based on a particular set of rules.
     * 
     * @param streamingEvent
     * @param hitType
     * @param mode
     * @return boolean indicates whether or not the request should be sent based on the set of criteria
     */
    private boolean validateEvent(StreamingEvent streamingEvent, HitType hitType, SendingMode mode) {

        boolean valid = true;

        // COMPACT mode, whether chosen or forced by lack of network, stops polling hits; in any
        // other mode a polling hit needs no transition check.
        if (hitType == HitType.POLLING && mode == SendingMode.COMPACT) {
            valid = false;
            EstatLogger.debug("Do not process POLLING requests in COMPACT mode"); //$NON-NLS-1$
        } else if (hitType != HitType.POLLING) { // check rules
            // The first event must be PLAY; after that, the enum's own transition table decides,
            // for example whether STOP may follow PAUSE.
            valid = lastStreamingEvent == null && streamingEvent == StreamingEvent.PLAY
                    || lastStreamingEvent != null && lastStreamingEvent.isNextEventValid(streamingEvent);

            if (!valid) {
                EstatLogger.debug(String.format(Locale.getDefault(),
                        "Cannot send Event( %s ) after Event( %s )", streamingEvent, lastStreamingEvent)); //$NON-NLS-1$
            }
        }

        return valid;
    }
    
    private void deferRequest(HitTypes request) {

        // Overwrites any earlier deferred request; only the latest one survives until the window
        // ends.
        this.pendingRequest = request;
    }
    
    private void startPolling() {

        if (!pollingActive) {

            pollingActive = true;

            EstatLogger.debug("StartPolling"); //$NON-NLS-1$
            postPollingMessage();
            // This reads the configured mode rather than the network-derived one, so an offline
            // FULL tagger still schedules polling hits, which validateEvent then rejects as
            // COMPACT, ending the chain.
            if (getSendingMode() != SendingMode.COMPACT) {
                schedulePolling(10000, 10 * 1000);
            }
        }
    }

    private void stopPolling() {

        if (pollingActive) {

            EstatLogger.debug("StopPolling"); //$NON-NLS-1$
            // Both the polling hit and the tick are removed; a running throttle window (code 2) is
            // left alone.
            handler.removeMessages(1);
            handler.removeMessages(0);
            pollingActive = false;
        }
    }
    
    private void postPollingMessage() {

        Message msgToSend = Message.obtain(handler, 0);
        // Fixed one-second delay; case 0 re-posts this message, so the tick keeps going until
        // removed.
        handler.sendMessageDelayed(msgToSend, 1 * 1000);
    }

    private boolean isThrottled() {
        return throttledRequest != null;
    }

    private void clearThrottle() {

        pendingRequest = null;
        throttledRequest = null;

        // Removing the queued expiry message keeps a stale window from firing after a bypassing
        // event has already ended it.
        handler.removeMessages(2);
    }
    
    // Internal housekeeping
    private void resetCounters() {
        // Ids restart at 1 and positions at 0 when a session is renewed.
        requestCounter = 1;
        currentPosition = 0;
        previousPosition = 0;
    }
    
    // public methods
    /**
     * Get the next request ID
     *
     * @return The next request ID
     */
    public int nextRequestId() {
        // Post-increment: the first call returns 1 and leaves the counter at 2.
        return requestCounter++;
    }
    
    // protected methods
    protected void updatePolling(StreamingEvent event) {
        // The two conditions cannot both hold, so a call either stops polling, starts it, or does
        // nothing when a live event arrives while paused.
        if (event == null || event == StreamingEvent.STOP) {
            stopPolling();
        }
        if (event != null && event != StreamingEvent.STOP && !paused) {
            startPolling();
        }
    }
    
    void startPositionTimer(StreamingType type) {
        // Only REPLAY and LIVE have a task; for any other type the method returns before touching
        // an existing timer.
        if (StreamingType.REPLAY.equals(type)) {
            positionTask = new StreamingProgressTask(this);
        }
        else if (StreamingType.LIVE.equals(type)) {
            positionTask = new PlayerStateTask(this);
        }
        else {
            return;
        }
        
        // Clean.
        if (this.timer != null) {
            // A cancelled Timer cannot be rescheduled, so the old one is cancelled and a new one
            // is built each time.
            this.timer.cancel();
            this.timer.purge();
        }
        
        this.timer = new Timer();
        // The task runs immediately and then every 1000 ms at a fixed rate.
        this.timer.scheduleAtFixedRate(positionTask, 0, 1000);
    }
    
    protected boolean dispatchEvent(StreamingEvent streamingEvent, HitType hitType) {
        // Without a position callback every hit reports position 0.
        int position = this.positionCallback != null ? this.positionCallback.getPosition() : 0;
        return dispatchEventAt(streamingEvent, hitType, position);
    }
    
    protected boolean dispatchEventAt(StreamingEvent streamingEvent, HitType hitType, int position) {

        EstatLogger.debug(String.format(Locale.getDefault(),
                "StreamingTagger( %d ) notify Event( %s ) EventType( %s ) SendingMode( %s )", getId(), streamingEvent.name(), //$NON-NLS-1$
                hitType.name(), getSendingMode()));

        AuthSession authSession = AuthCache.findAuth(getId(), getSerial());
        // A missing session lets the hit through; only a session that exists and is unauthorised
        // blocks it.
        if (authSession != null && !authSession.isAuthorized()) {
            EstatLogger.debug("Cannot send request due to auth..."); //$NON-NLS-1$
            return false;
        }

        boolean isNetAvailable = HttpClient.isNetworkAvailable(RequestDispatcher.getContext());

        // With no network every hit is built in COMPACT mode whatever was configured.
        SendingMode mode = isNetAvailable ? sendingMode : SendingMode.COMPACT;

        StreamingEvent adjustedEvent = adjustEvent(streamingEvent, this.getStreamingType());
        if (validateEvent(adjustedEvent, hitType, mode)) {
            
            // Keep player position
            advancePosition(position);

            if (isSendAllowed(adjustedEvent, hitType, mode)) {

                boolean event = hitType != HitType.POLLING;

                HitTypes request = new HitTypes(this, adjustedEvent, hitType, isNetAvailable, mode);

                // Polling hits skip the throttle entirely.
                if (!event) {
                    sendRequest(request);
                }
                // special handling of throttle bypass logic
                else if (adjustedEvent.shouldBypassThrottling()) {

                    sendRequest(request);
                    // An event that bypasses throttling also ends the current window and drops its
                    // pending request.
                    clearThrottle();
                }
                // standard throttle logic
                else if (!isThrottled()) {

                    sendRequest(request);
                    scheduleThrottled(request);
                } else {
                    EstatLogger
                            .debug(String
                                    .format(Locale.getDefault(),
                                            "StreamingTagger( %d ) throttle Event( %s ) EventType( %s ) SendingMode( %s )", getId(), streamingEvent.name(), //$NON-NLS-1$
                                            hitType.name(), getSendingMode()));
                    deferRequest(request);
                }
            }

            if (hitType != HitType.POLLING) {
                // Counters reset after this event's request has taken its id, so the next request
                // starts again at 1.
                if (adjustedEvent.shouldRenewSession()) {
                    resetCounters();
                }
                // Recorded even when the request was deferred or held back, so later validation
                // follows the caller's sequence rather than what was sent.
                lastStreamingEvent = adjustedEvent;
            }
            
            // Checks the event as given rather than the adjusted one, so a live PAUSE rewritten to
            // STOP does not restart the timer.
            if (streamingEvent == StreamingEvent.STOP && this.streamingConfig.getImplementation() == Implementation.AUTOMATIC && !paused) {
                startPositionTimer(this.streamingType);
            }
        } else {
            return false;
        }

        // True means the event passed validation, not that a request was sent.
        return true;
    }
    
    // Getters
    
    /**
     * The position to report.
     *
     * @return The current position or 0 if the streaming type does not report positions
     */
    public int getReportedPosition() {
        // Types that do not report positions get 0, whatever the callbacks supplied.
        return this.streamingType.shouldReportPositions() ? this.currentPosition : 0;
    }
    
    /**
     * The position that was given before the last notified one.
     *
     * @return The previous position or 0 if the streaming type does not report positions
     */
    public int getReportedPreviousPosition() {
        return this.streamingType.shouldReportPositions() ? this.previousPosition : 0;
    }
    
    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getCustomData()
     */
    @Override
    public String getCustomData() {
        return streamingConfig.getCustomData();
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getLevel1()
     */
    @Override
    public String getLevel1() {
        return streamingConfig.getLevel1();
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getLevel2()
     */
    @Override
    public String getLevel2() {
        return streamingConfig.getLevel2();
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getLevel3()
     */
    @Override
    public String getLevel3() {
        return streamingConfig.getLevel3();
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getLevel4()
     */
    @Override
    public String getLevel4() {
        return streamingConfig.getLevel4();
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getLevel5()
     */
    @Override
    public String getLevel5() {
        return streamingConfig.getLevel5();
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getMediaGenre()
     */
    @Override
    public String getMediaGenre() {
        return streamingConfig.getMediaGenre();
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getMediaLength()
     */
    @Override
    public int getMediaLength() {
        return mediaLength;
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getMediaName()
     */
    @Override
    public String getMediaName() {
        return mediaName;
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getMediaProvider()
     */
    @Override
    public String getMediaProvider() {
        return streamingConfig.getMediaProvider();
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getMediaUrl()
     */
    @Override
    public String getMediaUrl() {
        return mediaUrl;
    }

    @Override
    public int getMediaVolume() {
        return mediaVolume;
    }

    /*
     * (non-Javadoc)
     * 
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getPlayerStateCallback()
     */
    @Override
    public PlayerStateCallback getPlayerStateCallback() {
        return playerStateCallback;
    }

    /*
     * (non-Javadoc)
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getPositionCallback()
     */
    @Override
    public PositionCallback getPositionCallback() {
        return positionCallback;
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getSendingMode()
     */
    @Override
    public SendingMode getSendingMode() {
        return sendingMode;
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#getStreamingType()
     */
    @Override
    public StreamingType getStreamingType() {
        return streamingType;
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#notifyEvent(fr.evdevio.mesure.library.android.
     * EstatStreamingTagger.StreamingEvent)
     */
    @Override
    public void notifyEvent(StreamingEvent streamingEvent) {
        
        if (streamingEvent != StreamingEvent.STOP && this.streamingConfig.getImplementation() == Implementation.AUTOMATIC) {
            // In AUTOMATIC mode the position task generates the playback events, so a manual PLAY
            // or PAUSE is ignored.
            EstatLogger.info("Automatic mode: only STOP accepted");
            return;
        }

        if (valid && dispatchEvent(streamingEvent, HitType.EVENT)) {
            // Polling follows the recorded event rather than the argument, so a LIVE PAUSE stored
            // as STOP stops polling.
            updatePolling(lastStreamingEvent);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#notifyEvent(fr.evdevio.mesure.library.android.EstatStreamingTagger.StreamingEvent, int)
     */
    @Override
    public void notifyEvent(StreamingEvent streamingEvent, int position) {
        
        if (streamingEvent != StreamingEvent.STOP && this.streamingConfig.getImplementation() == Implementation.AUTOMATIC) {
            EstatLogger.info("Automatic mode: only STOP accepted");
            return;
        }
        
        // Uses the caller's position instead of the position callback.
        if (dispatchEventAt(streamingEvent, HitType.EVENT, position)) {
            updatePolling(lastStreamingEvent);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#onActivityPause()
     */
    @Override
    public void onActivityPause() {

        paused = true;
        // Stops polling and the position timer while in the background; no hits are sent until
        // onActivityResume.
        stopPolling();
        if (this.timer != null) {
            this.timer.cancel();
        }

        EstatLogger.info("Unregister Receiver"); //$NON-NLS-1$
        try {
            Context context = RequestDispatcher.getContext();
            if (context != null) {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered, for example when no Context was available earlier; that case is
                // ignored.
                context.unregisterReceiver(connectivityReceiver);
            }
        } catch (IllegalArgumentException ex) {
            // ignored
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#onActivityResume()
     */
    @Override
    public void onActivityResume() {

        paused = false;
        if (this.streamingConfig.getImplementation() == Implementation.AUTOMATIC) {
            startPositionTimer(this.streamingType);
        }
        EstatLogger.info("Register Receiver"); //$NON-NLS-1$
        // Polling restarts only when the last recorded event is neither null nor STOP.
        updatePolling(lastStreamingEvent);

        try {
            Context context = RequestDispatcher.getContext();
            if (context != null) {
                // The filter matches the one used in the constructor, so the receiver gets the
                // same broadcasts again after a pause.
                context.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
        } catch (IllegalArgumentException ex) {
            // ignored
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#setMediaGenre(java.lang.String)
     */
    @Override
    public void setMediaGenre(String value) {
        streamingConfig.setMediaGenre(value);
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#setMediaLength(int)
     */
    @Override
    public void setMediaLength(int value) {
        // Only stored; it is read through getMediaLength.
        mediaLength = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#setMediaProvider(java.lang.String)
     */
    @Override
    public void setMediaProvider(String value) {
        streamingConfig.setMediaProvider(value);
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#setMediaVolume(int)
     */
    @Override
    public void setMediaVolume(int value) {
        mediaVolume = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#setPlayerStateCallback(fr.evdevio.mesure.library.android.EstatStreamingTagger.PlayerStateCallback)
     */
    @Override
    public void setPlayerStateCallback(PlayerStateCallback callback) {
        this.playerStateCallback = callback;
    }

    /*
     * (non-Javadoc)
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#setPositionCallback(fr.evdevio.mesure.library.android.EstatStreamingTagger.PositionCallback)
     */
    @Override
    public void setPositionCallback(PositionCallback callback) {
        this.positionCallback = callback;
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#setSendingMode(fr.evdevio.mesure.library.android.
     * EstatStreamingTagger.SendingMode)
     */
    @Override
    public void setSendingMode(SendingMode sendingMode) {
        // Takes effect on the next dispatch; polling that is already running is neither started
        // nor stopped here.
        this.sendingMode = sendingMode;
    }

    /*
     * (non-Javadoc)
     * 
     * @see fr.evdevio.mesure.library.android.EstatStreamingTagger#stop()
     */
    @Override
    public void stop() {
        // Goes through notifyEvent, so STOP passes the AUTOMATIC-mode filter and stops polling
        // once validated.
        notifyEvent(StreamingEvent.STOP);
    }
}
