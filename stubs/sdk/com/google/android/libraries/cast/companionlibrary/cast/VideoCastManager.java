// Stand-in for the cast companion library (com.google.android.libraries.cast.companionlibrary), not served here:
// a cast manager to which no cast device is ever connected.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide video cast manager: it keeps its consumers and UI counter, never finds a device,
 * so no session starts; remote playback calls throw NoConnectionException.
 */
public class VideoCastManager {
    public static final int FEATURE_DEBUGGING = 1;
    public static final int FEATURE_LOCKSCREEN = 1 << 1;
    public static final int FEATURE_NOTIFICATION = 1 << 2;
    public static final int FEATURE_WIFI_RECONNECT = 1 << 3;
    public static final int FEATURE_CAPTIONS_PREFERENCE = 1 << 4;

    private static VideoCastManager sInstance;

    private final List<VideoCastConsumerImpl> consumers = new ArrayList<>();
    private int features;
    private int uiCounter;

    private VideoCastManager() {
    }

    public static synchronized VideoCastManager initialize(Context context, String applicationId, Class<?> targetActivity, String dataNamespace) {
        if (sInstance == null) {
            sInstance = new VideoCastManager();
        }
        return sInstance;
    }

    /**
     * Null until initialize() was called.
     */
    public static VideoCastManager getInstance() {
        return sInstance;
    }

    public void enableFeatures(int features) {
        this.features = features;
    }

    public synchronized void incrementUiCounter() {
        uiCounter++;
    }

    public synchronized void decrementUiCounter() {
        if (uiCounter > 0) {
            uiCounter--;
        }
    }

    public synchronized void addVideoCastConsumer(VideoCastConsumerImpl consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }

    public synchronized void removeVideoCastConsumer(VideoCastConsumerImpl consumer) {
        consumers.remove(consumer);
    }

    /**
     * No route is ever offered, so the button finds no device.
     */
    public void addMediaRouterButton(MediaRouteButton button) {
    }

    /**
     * There is never a previous session to reconnect.
     */
    public void reconnectSessionIfPossible(int timeoutInSeconds) {
    }

    /**
     * Null: there is no session.
     */
    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return null;
    }

    public boolean isRemoteMediaPlaying() throws TransientNetworkDisconnectionException, NoConnectionException {
        throw new NoConnectionException();
    }

    public void loadMedia(MediaInfo media, boolean autoPlay, int position) throws TransientNetworkDisconnectionException, NoConnectionException {
        throw new NoConnectionException();
    }

    public void play() throws TransientNetworkDisconnectionException, NoConnectionException {
        throw new NoConnectionException();
    }

    public void pause() throws TransientNetworkDisconnectionException, NoConnectionException {
        throw new NoConnectionException();
    }

    public void stop() throws TransientNetworkDisconnectionException, NoConnectionException {
        throw new NoConnectionException();
    }

    public void seekAndPlay(int position) throws TransientNetworkDisconnectionException, NoConnectionException {
        throw new NoConnectionException();
    }

    public long getCurrentMediaPosition() throws TransientNetworkDisconnectionException, NoConnectionException {
        throw new NoConnectionException();
    }

    public long getMediaDuration() throws TransientNetworkDisconnectionException, NoConnectionException {
        throw new NoConnectionException();
    }

    public int getPlaybackStatus() {
        return 0;
    }
}
