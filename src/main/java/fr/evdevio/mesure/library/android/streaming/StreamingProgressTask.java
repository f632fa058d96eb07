package fr.evdevio.mesure.library.android.streaming;

import fr.evdevio.mesure.library.android.EstatStreamingTagger.StreamingEvent;
import fr.evdevio.mesure.library.android.internal.request.HitTypes.HitType;

/**
 * Report the position of the media every frequency. The position change is compared to the elapsed time
 */

public class StreamingProgressTask extends StreamingTask {

    private long lastTimeMillis = 0;
    private int lastPosition = 0;

    public StreamingProgressTask(StreamingTagImpl tag) {
        this.session = tag;
    }

    protected void reportProgress(long lastStamp, long currentStamp) {

        // if no position callback, do nothing
        if (session.getPositionCallback() == null) {
            return;
        }

        // The position is read in whole units. Both the seek threshold and deltaTime treat it as
        // seconds, because deltaTime is milliseconds divided by 1000.
        int timeCount = session.getPositionCallback().getPosition();
        int progressDiff = 0;
        // On the first run lastStamp is 0, so progressDiff stays 0. While playing, this reports a
        // PAUSE at once, and while paused it never resumes on the first run.
        float deltaTime = 1; // default step used on the first run, when no
        // previous timestamp is known

        if (lastStamp != 0) {
            progressDiff = timeCount - lastPosition;
            deltaTime = (currentStamp - lastStamp) / 1000.0f;
        }

        // if we are playing
        if (playing) {
            // seeking happens when the position jumps further than the elapsed
            // time or goes backwards
            if ((progressDiff > (deltaTime + 0.9)) || (progressDiff < 0)) {

                session.dispatchEventAt(StreamingEvent.PAUSE, HitType.EVENT, lastPosition);
                session.dispatchEventAt(StreamingEvent.PLAY, HitType.EVENT, timeCount);
                session.updatePolling(StreamingEvent.PLAY);
            } else if (progressDiff == 0) {
                // if no difference observed since last time while playing, we pause
                session.dispatchEventAt(StreamingEvent.PAUSE, HitType.EVENT, timeCount);
                session.updatePolling(StreamingEvent.PAUSE);
                playing = false;
            }

        } else {
            // being on pause and taken a step within the elapsed time then we are playing again
            if ((progressDiff > 0) && (progressDiff <= (deltaTime + 0.9))) {
                session.dispatchEventAt(StreamingEvent.PLAY, HitType.EVENT, lastPosition);
                session.updatePolling(StreamingEvent.PLAY);
                playing = true;
            }
        }

        // The position is updated on every run, including when nothing was sent, so the next diff
        // always compares against the latest reading.
        lastPosition = timeCount;

    }

    @Override
    public void run() {
        long timeSt = System.currentTimeMillis();
        reportProgress(lastTimeMillis, timeSt);
        // The timestamp is saved after reporting, so deltaTime measures the real gap between runs,
        // not the scheduled period.
        lastTimeMillis = timeSt;
    }
}
