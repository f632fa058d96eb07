/*
 * Plays an ad video inside a child page: the video's URI is set and playback starts when the page
 * becomes visible, and playback stops when it leaves. A footer with play/pause, a seek bar and
 * time labels overlays the video. One Timer runs two kinds of task, each posting its work to the
 * main thread: a once-per-second progress refresh between onStart and onStop, and a delayed hide
 * of the toolbar and footer that touches and seeks restart. The seek bar uses a 0–1000 scale of
 * the duration. Once the player is prepared, each refresh also reports the 25, 50, 75 and 100
 * percent marks as analytics events, each at most once per prepare.
 */
package com.gardenor.core.ads.immersive.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.core.R;
import com.gardenor.core.ads.immersive.utils.EasyImmersiveManager;
import com.gardenor.core.ads.immersive.widgets.EasyTextureVideoView;
import com.gardenor.util.thread.ThreadUtil;
import com.gardenor.webediads.player.util.MediaPlayerStateWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EasyImmersiveVideoFragment extends EasyImmersiveChildFragment {
    private static final long DEFAULT_CONTROLS_TIMEOUT = 3_000;
    /**
     * Sentinel timeout: passing it shows the controls with no hide task at all.
     */
    private static final long TIMEOUT_INFINITE = Long.MIN_VALUE;
    private static final String URL = "url";
    private EasyTextureVideoView mVideoView;
    private TextView mRemainingLengthTextView;
    private TextView mLengthTextView;
    private SeekBar mSeekBar;
    private ViewGroup mFooter;
    private ProgressBar mProgressBar;
    private ImageButton mPlayButton;
    /**
     * Timer tasks run on the timer's own thread, which is why every task body is posted to the
     * main thread before touching views.
     */
    private Timer mTimer = new Timer();
    private TimerTask mHideTask;
    private TimerTask mProgressTask;
    private PercentProgressionChecker mProgressionChecker;
    /**
     * While true, setProgress returns early so the periodic refresh does not move the thumb under
     * the user's finger.
     */
    private boolean mSeekBarDragging;
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set by setProgress also reaches this listener with fromUser false and is
            // ignored, so only drags seek.
            if (fromUser) {
                int duration = mVideoView.getDuration();
                // Example: duration 200000 ms and progress 250 give offset 50000 ms; the product
                // is computed in long so it cannot overflow int.
                long offset = (long) duration * progress / 1000;
                mVideoView.seekTo((int) offset);

                if (mLengthTextView != null) {
                    mLengthTextView.setText(stringForTime((int) offset, false));
                }
                if (mRemainingLengthTextView != null) {
                    mRemainingLengthTextView.setText(stringForTime((int) (duration - offset), true));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Controls stay shown for the whole drag; onStopTrackingTouch then refreshes progress
            // and icon and restarts the 3-second hide.
            showControls(TIMEOUT_INFINITE);
            mSeekBarDragging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mSeekBarDragging = false;
            setProgress();
            updatePlayPause();
            showControls();
        }
    };

    public static EasyImmersiveVideoFragment newInstance(int adId, int position, String url) {
        // Passes no skin; styleToolbar is overridden below without reading mSkin.
        Bundle args = getBundle(adId, null, position);
        args.putString(URL, url);

        EasyImmersiveVideoFragment fragment = new EasyImmersiveVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.easy_fragment_immersive_video, container, false);
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch-down restarts the hide timer. Returning false leaves the
                // touch unconsumed for other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showControls();
                }

                return false;
            }
        });

        mVideoView = root.findViewById(R.id.easy_video);
        mVideoView.setOnPreparedListener(new MediaPlayerStateWrapper.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayerStateWrapper mp) {
                // A new checker is made on each prepare with the player's duration, so the percent
                // marks start over each time the video is prepared again.
                mProgressionChecker = new PercentProgressionChecker(mp.getDuration(), 25, 50, 75, 100);
                mProgressBar.setVisibility(View.GONE);
            }
        });

        mFooter = root.findViewById(R.id.easy_footer);
        mPlayButton = mFooter.findViewById(R.id.easy_play_button);
        // Sets the initial icon from the player's current state.
        updatePlayPause();
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.start();
                }
                updatePlayPause();
            }
        });
        mRemainingLengthTextView = mFooter.findViewById(R.id.easy_remaining_text);
        mLengthTextView = mFooter.findViewById(R.id.easy_length_text);
        mSeekBar = mFooter.findViewById(R.id.easy_seek_bar);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarListener);

        mProgressBar = root.findViewById(R.id.easy_progress_bar);

        return root;
    }

    @Override
    protected void styleToolbar() {
        // Always the white close icon, with no skin background, since the toolbar sits over video.
        mToolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new task is made on each start because a cancelled TimerTask cannot be scheduled
        // again; it runs at once and then every second.
        mProgressTask = new TimerTask() {
            @Override
            public void run() {
                ThreadUtil.postInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        setProgress();
                    }
                });
            }
        };
        mTimer.schedule(mProgressTask, 0, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Ends the progress refresh; the next onStart schedules a fresh task.
        mProgressTask.cancel();
    }

    @Override
    protected void onVisible(boolean visible) {
        super.onVisible(visible);

        // If the view has not been created yet, only the analytics in super apply.
        if (mVideoView != null) {
            if (visible) {
                mVideoView.setVideoURI(Uri.parse(getArguments().getString(URL)));
                mVideoView.start();
                showControls();
            } else {
                // The spinner stays shown until the next prepare hides it.
                mVideoView.stopPlayback();
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showControls() {
        showControls(DEFAULT_CONTROLS_TIMEOUT);
    }

    private void showControls(long timeout) {
        // Cancels any pending hide so only the latest timeout applies.
        if (mHideTask != null) {
            mHideTask.cancel();
        }

        mToolbar.setVisibility(View.VISIBLE);
        mFooter.setVisibility(View.VISIBLE);

        if (timeout != TIMEOUT_INFINITE) {
            mHideTask = new TimerTask() {
                @Override
                public void run() {
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            hideControls();
                        }
                    });
                }
            };
            mTimer.schedule(mHideTask, timeout);
        }
    }

    private void hideControls() {
        mToolbar.setVisibility(View.INVISIBLE);
        mFooter.setVisibility(View.INVISIBLE);
    }

    private void updatePlayPause() {
        if (mVideoView != null && mPlayButton != null) {
            mPlayButton.setImageResource(mVideoView.isPlaying()
                    ? R.drawable.ic_pause_white_24dp
                    : R.drawable.ic_play_arrow_white_24dp);
        }
    }

    /**
     * Example: 125000 ms gives 2 minutes 5 seconds. Minutes wrap at 60, so 3725000 ms also shows
     * 2:05. back picks the remaining-time string.
     */
    private String stringForTime(int timeMs, boolean back) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        return getString(back ? R.string.easy_immersive_video_remaining_length : R.string.easy_immersive_video_length,
                minutes, seconds);
    }

    private void setProgress() {
        // Posted refreshes can land after the fragment is detached, when getString and getContext
        // would fail, so they are dropped; they are also skipped during a drag.
        if (mVideoView == null || mSeekBarDragging || !isAdded() || getActivity() == null) {
            return;
        }

        int position = mVideoView.getCurrentPosition();
        int duration = mVideoView.getDuration();
        if (mSeekBar != null) {
            // A duration of zero or less, before the player is prepared, leaves the thumb alone.
            // Example: position 30000 and duration 120000 give 250.
            if (duration > 0) {
                long pos = 1000L * position / duration;
                mSeekBar.setProgress((int) pos);
            }
            int percent = mVideoView.getBufferPercentage();
            // Buffer percent 0–100 is scaled by ten to the bar's 0–1000 range.
            mSeekBar.setSecondaryProgress(percent * 10);
        }

        if (mLengthTextView != null) {
            mLengthTextView.setText(stringForTime(position, false));
        }
        if (mRemainingLengthTextView != null) {
            mRemainingLengthTextView.setText(stringForTime(duration - position, true));
        }

        if (mProgressionChecker != null) {
            List<Integer> percentages = mProgressionChecker.getPercentageWhen(position);
            final EasyImmersiveManager immersiveManager = EasyImmersiveManager.get(getContext());
            // Each newly passed mark sends one "play-<percent>" event labeled with the video URL.
            for (int percent : percentages) {
                ((GAEventTag.GAEventTagBuilder) immersiveManager.ga()
                        .event("video", "play-" + percent)
                        .label(getArguments().getString(URL))
                        .customDimens(immersiveManager.getChildCustomDims(mAdId, mPosition)))
                        .tag();
            }
        }
    }

    /**
     * Holds the marks not yet reported and removes each one as it is returned, so every mark is
     * reported once.
     */
    private static class PercentProgressionChecker {
        private double videoDuration;
        private List<Integer> trackedPercentages;

        public PercentProgressionChecker(final double videoDuration, final int... trackedPercentages) {
            this.videoDuration = videoDuration;
            this.trackedPercentages = new ArrayList<>();
            for (final int trackedPercentage : trackedPercentages) {
                this.trackedPercentages.add(trackedPercentage);
            }
        }

        @NonNull
        public List<Integer> getPercentageWhen(final double currentTime) {
            List<Integer> percentages = new ArrayList<>();
            int percent = getPercentage(currentTime);

            // Walks from the end so that removing index i does not shift entries still to be
            // checked; the reverse then restores ascending order. Example: at 60% with [25, 50,
            // 75, 100], it collects 50 then 25, leaves [75, 100], and returns [25, 50].
            int i = trackedPercentages.size();
            while (--i >= 0) {
                if (percent >= trackedPercentages.get(i)) {
                    percentages.add(trackedPercentages.get(i));
                    trackedPercentages.remove(i);
                }
            }
            Collections.reverse(percentages);

            return percentages;
        }

        private int getPercentage(final double currentTime) {
            // Rounds up, so 24.1% already counts as 25 and a mark fires slightly early.
            return (int) Math.ceil(currentTime / videoDuration * 100);
        }
    }
}
