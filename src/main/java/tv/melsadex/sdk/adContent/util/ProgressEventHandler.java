/*
 * Turns a fixed-interval tick into whole-second events. Calling start posts a runnable on a
 * Handler, and the runnable re-posts itself every intervalMs. Each tick adds the nominal interval
 * to elapsedMs rather than measuring real time. The listener is told only when the whole-second
 * count grows. Calling stop removes pending ticks but keeps elapsedMs and lastSecond, so a later
 * start continues counting from where it stopped.
 */
package tv.melsadex.sdk.adContent.util;

import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * Dispatches each newly elapsed second to a listener.
 * Please call {@link #start()} to start receiving progress events
 * and {@link #stop()} to remove all future callbacks (including already dispatched but not handled)
 */
public class ProgressEventHandler {

    private double elapsedMs = 0;
    private int lastSecond = 0;
    private boolean running = false;

    public interface Listener {
        void onSecond(int seconds);
    }

    protected Handler      handler = new Handler();
    private   Listener     listener;

    private long intervalMs;

    /**
     * Because elapsedMs grows before dispatch, the first tick counts as one interval. For example,
     * with intervalMs 300 the ticks give 300, 600, 900 and 1200; only at 1200 does 1200/1000 floor
     * to 1, which is greater than 0, so onSecond(1) fires.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedMs += intervalMs;
            dispatchSecond();
            if (handler != null) {
                handler.postDelayed(this, intervalMs);
            }
        }
    };

    public ProgressEventHandler(@NonNull Listener listener, long intervalMs) {
        this.listener = listener;
        this.intervalMs = intervalMs;
    }

    public void start() {
        if (handler == null) {
            handler = new Handler();
        }
        // This guard stops a second start from posting a second self-repeating runnable, which
        // would double the counting rate.
        if (running)
            return;
        running = true;
        handler.post(tickRunnable);
    }

    public void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    private void dispatchSecond() {

        // A tick that has not crossed into a new whole second returns early.
        if ((int)(elapsedMs / 1000.d) <= lastSecond) return ;
        this.lastSecond = (int)(elapsedMs / 1000.d);
        if (listener != null) {
            listener.onSecond(lastSecond);
        }
    }

    public int getSeconds() {
        return lastSecond;
    }
}
