// Stand-in for the cast companion library's VideoCastManager (discontinued, not served here). It
// does no network work and never finds a cast device: it is never connected.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide cast session manager for video.
 */
public class VideoCastManager {

    public static final int FEATURE_DEBUGGING = 1;
    public static final int FEATURE_LOCKSCREEN = 1 << 1;
    public static final int FEATURE_NOTIFICATION = 1 << 2;
    public static final int FEATURE_WIFI_RECONNECT = 1 << 3;
    public static final int FEATURE_CAPTIONS_PREFERENCE = 1 << 4;

    private static VideoCastManager sInstance;

    private final Context mContext;
    private final String mApplicationId;
    private final List<VideoCastConsumerImpl> mConsumers = new ArrayList<>();
    private int mFeatures;
    private int mUiCounter;

    private VideoCastManager(Context context, String applicationId) {
        mContext = context;
        mApplicationId = applicationId;
    }

    /**
     * targetActivity and dataNamespace are never used; the real manager opens targetActivity from
     * its controls and sends data on the namespace's channel.
     */
    public static synchronized VideoCastManager initialize(Context context, String applicationId, Class<?> targetActivity, String dataNamespace) {
        if (sInstance == null) {
            sInstance = new VideoCastManager(context.getApplicationContext(), applicationId);
        }
        return sInstance;
    }

    /**
     * @return the manager, or null before {@link #initialize}
     */
    public static synchronized VideoCastManager getInstance() {
        return sInstance;
    }

    public void enableFeatures(int features) {
        // The flags are only stored: no notification, lock screen or reconnection follows, as it
        // would in the real manager.
        mFeatures = features;
    }

    /**
     * The button gets no route selector here, so it finds no devices.
     */
    public void addMediaRouterButton(MediaRouteButton button) {
    }

    /**
     * Adds a consumer and tells it at once that no cast device is present.
     */
    public synchronized void addVideoCastConsumer(VideoCastConsumerImpl consumer) {
        if (consumer != null && !mConsumers.contains(consumer)) {
            mConsumers.add(consumer);
            consumer.onCastAvailabilityChanged(false);
        }
    }

    public synchronized void removeVideoCastConsumer(VideoCastConsumerImpl consumer) {
        mConsumers.remove(consumer);
    }

    public void reconnectSessionIfPossible(int timeoutInSeconds) {
    }

    public synchronized void incrementUiCounter() {
        mUiCounter++;
    }

    public synchronized void decrementUiCounter() {
        if (mUiCounter > 0) {
            mUiCounter--;
        }
    }

    /**
     * @return null: there is no session
     */
    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return null;
    }

    public int getPlaybackStatus() {
        return MediaStatus.PLAYER_STATE_IDLE;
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
}
