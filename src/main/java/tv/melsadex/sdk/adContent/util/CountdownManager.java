package tv.melsadex.sdk.adContent.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContent.views.componentView.DonutProgress;

/**
 * Drives a skip countdown shared by several TextViews and DonutProgress views, and notifies the
 * registered listeners once when it reaches zero. Views and listeners added after the end are not
 * kept, and their listener is called at once.
 */
public class CountdownManager {

    private SkipCountDownTimer timer;
    private int            remainingMs = 0;
    private int            intervalMs;

    @Nullable
    private Set<TextView>        textViews;
    @Nullable
    private Set<DonutProgress>   donutProgresses;
    @Nullable
    private CopyOnWriteArrayList<CountdownListener> listeners;

    private boolean cancelled = false;
    private boolean finished;

    public CountdownManager(int duration) {
        this(duration, 100, null, null, null);
    }

    public CountdownManager(int duration, @Nullable TextView textView, CountdownListener listener) {
        this(duration, 10, textView, null, listener);
    }

    public CountdownManager(int duration ,DonutProgress progress, CountdownListener listener){
        this(duration, 10, null, progress, listener);
    }

    /**
     * Build a new countdown manager. It allows you to update multiple CountDown view at the same
     * time. When the timer is over it call all the listeners.
     *
     * @param duration     Skip Countdown duration
     * @param intervalMs   Time interval at which listener are updated
     * @param listener     a listener to be notified when the countdown is over
     * @param donutProgress the progress bar to update
     * @param textView     the TextView to update
     */
    private CountdownManager(int duration, int intervalMs, @Nullable TextView textView
            , @Nullable DonutProgress donutProgress, @Nullable CountdownListener listener) {
        this.intervalMs = intervalMs;
        // Duration is in seconds and the timer works in milliseconds, so 5 gives 5000 ms. A large
        // enough duration overflows int.
        remainingMs = duration * 1000;
        int totalTime = remainingMs;

        timer = new SkipCountDownTimer(remainingMs, this.intervalMs);
        listeners = new CopyOnWriteArrayList<>();
        textViews = new HashSet<>();
        donutProgresses = new HashSet<>();
        if (textView != null)
            textViews.add(textView);
        if (donutProgress != null)
            donutProgresses.add(donutProgress);
        if (listener != null)
            listeners.add(listener);

        // The views are drawn with the full duration before the first tick, so they never start
        // out blank.
        updateTexts(duration);
        updateProgress(duration, totalTime);

        cancelled = false;
        timer.start();
    }

    public void addDonutProgress(DonutProgress donutProgress, CountdownListener listener) {
        if (listeners != null && donutProgresses != null) {
            if (finished) {
                listener.onFinished();
            } else {
                // Integer division rounds down, so 4999 ms shows "4" while the ticks, which round
                // up, would show "5".
                donutProgress.setText(Integer.toString(remainingMs / 1000));
                // The progress is set in raw remaining milliseconds, the same unit onTick passes,
                // not in seconds.
                donutProgress.setProgress(remainingMs);
                donutProgresses.add(donutProgress);
                listeners.add(listener);
            }
        } else {
            ConsoleLog.v("CountdownManager", "SkipCountdown not initialized");
            listener.onFinished();
        }
    }

    /**
     * Add a new TextView to be updated. remove it from previous and start showing
     * correct remaining time
     *
     * @param textView the textView to update
     * @param listener the listener to register for when the counter reach 0
     */
    public void addTextView(TextView textView, CountdownListener listener) {
        // Removing first keeps a re-added view or listener from being stored twice. A TextView in
        // the HashSet is stored only once anyway, but the listener list accepts duplicates.
        removeTextView(textView, listener);
        if (listeners != null && textViews != null) {
            if (finished) {
                listener.onFinished();
            } else {
                textView.setText(Integer.toString(remainingMs / 1000));
                textViews.add(textView);
                listeners.add(listener);
            }
        } else {
            ConsoleLog.v("CountdownManager", "SkipCountdown not initialized");
            listener.onFinished();
        }
    }

    /**
     * Remove the listener and the textView
     *
     * @param textView textview not to update anymore
     * @param listener listener to remove
     */
    public void removeTextView(TextView textView, CountdownListener listener) {
        if (listeners != null && textViews != null) {
            if (!textViews.isEmpty())
                textViews.remove(textView);
            if (!listeners.isEmpty())
                listeners.remove(listener);
        }
    }

    /**
     * Only stops the ticks. remainingMs keeps the last value, so resume() continues from there.
     */
    public void cancelTimer() {
        timer.cancel();
    }

    /**
     * CountDownTimer cannot be restarted with a new length, so a fresh timer is built from the
     * time left. When nothing is left the call does nothing.
     */
    public void resume() {
        if (remainingMs > 0) {
            timer = new SkipCountDownTimer(remainingMs, intervalMs);
            timer.start();
            cancelled = false;
        }
    }

    /**
     * This class handle all {@link #updateTexts(int)} to update observed texts
     */
    private class SkipCountDownTimer extends CountDownTimer {
        /**
         * @param skipDelayMs The number of millis in the future from the call
         *                    to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                    is called.
         * @param interval    The interval along the way to receive
         *                    {@link #onTick(long)} callbacks.
         */
        public SkipCountDownTimer(long skipDelayMs, long interval) {
            super(skipDelayMs, interval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingMs = (int) millisUntilFinished;
            // Rounds up so the display reads 1 until zero is reached. For example 1500 ms shows 2
            // and 200 ms shows 1.
            int remainingSeconds = (int) Math.ceil(millisUntilFinished / 1000.0);
            updateTexts(remainingSeconds);
            updateProgress(remainingSeconds, millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // The flag is set before the listeners run, so anything they add from inside the
            // callback is answered at once with onFinished instead of being queued.
            finished = true;
            if (listeners == null) return;
            for (CountdownListener listener : listeners) {
                listener.onFinished();
                // Removing while iterating is allowed because a CopyOnWriteArrayList iterates over
                // a snapshot. Each listener is called once and then dropped.
                listeners.remove(listener);
            }
        }
    }

    /**
     * Cancels the timer and drops every view and listener. The manager stays usable, and resume()
     * can restart it as long as time remains.
     */
    public void release() {
        timer.cancel();
        if (textViews != null) textViews.clear();
        if (donutProgresses != null) donutProgresses.clear();
        if (listeners != null) listeners.clear();
        cancelled = true;
    }

    public boolean isFinished() {
        return finished;
    }

    private void updateTexts(int newRemainingSeconds) {
        if (textViews != null) {
            for (TextView textView : textViews) {
                textView.setText(String.valueOf(newRemainingSeconds));
            }
        }
    }

    private void updateProgress(int newRemainingSeconds, long millisUntilFinished)
    {
        if (donutProgresses != null) {
            for (DonutProgress progress : donutProgresses) {
                progress.setText(String.valueOf(newRemainingSeconds));
                progress.setProgress(millisUntilFinished);
            }
        }
    }

    public boolean containsTextView(TextView textView) {
        return textViews != null && textViews.contains(textView);
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
