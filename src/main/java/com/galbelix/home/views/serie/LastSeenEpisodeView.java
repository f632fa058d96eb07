/*
 * Bottom sheet that lets the user pick the last season and episode watched for a series. setData
 * fills the season picker with one label per season, builds the episode list for the selected
 * season, and preselects the position stored in the wishlist's viewing progression. Changing the
 * season rebuilds the episode list and resets it to the first episode. The validate button
 * collapses the sheet and reports 1-based season and episode numbers to the listener.
 */
package com.galbelix.home.views.serie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.galbelix.home.R;
import com.galbelix.home.views.base.BottomSheetLikeView;
import com.galbelix.home.views.base.picker.PickerView;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.data.wishlist.model.ViewingProgression;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

public class LastSeenEpisodeView extends BottomSheetLikeView {

    private PickerView mSeasonPickerView;
    private PickerView mEpisodePickerView;
    private RelativeLayout mLastEpisodeSeenHeader;

    /**
     * Set only by setData with a series that has seasons; getSeasonItems and getEpisodeItems read
     * it, so they need setData to have run first.
     */
    private Serie mSerie;

    private OnSeasonEpisodeSetListener mOnSeasonEpisodeSetListener;

    public LastSeenEpisodeView(Context context) {
        super(context);
    }

    public LastSeenEpisodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastSeenEpisodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.view_last_episode_seen, this);

        mSeasonPickerView = findViewById(R.id.picker_season);
        mEpisodePickerView = findViewById(R.id.picker_episode);
        mLastEpisodeSeenHeader = findViewById(R.id.last_episode_seen_header);
        Button fab = findViewById(R.id.validate_button);

        // Each season change replaces the episode list with the newly selected season's episodes.
        mSeasonPickerView.setOnItemSelectedListener(new PickerView.OnItemSelectedListener() {
            @Override
            public void onSelectItem(int position) {
                updateEpisodeCount();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker positions are 0-based, so adding 1 turns position 0 into season 1 or
                // episode 1.
                collapse();
                if (mOnSeasonEpisodeSetListener != null) {
                    mOnSeasonEpisodeSetListener.onSeasonEpisodeSet(mSeasonPickerView.getCurrentPosition() + 1,
                            mEpisodePickerView.getCurrentPosition() + 1);
                }
            }
        });

        // The base init runs last, after the header is found, so getDraggingView already returns
        // it by then.
        super.init(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams createLayoutParams() {
        // Spans the parent's width, sizes its height to its content, and is pinned to the bottom
        // of the CoordinatorLayout.
        final CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        return layoutParams;
    }

    public void setData(Serie serie) {
        // A null series or one without seasons leaves the pickers and mSerie unchanged.
        if (serie == null || IterUtil.isEmpty(serie.getSeasonsDesc())) return;

        mSerie = serie;
        ViewingProgression viewingProgression = MyWishlist.get().getSerieWishlist().getViewingProgression(serie);

        // Seasons are set before episodes because getEpisodeItems reads the season picker's
        // current position.
        mSeasonPickerView.setData(getSeasonItems());
        mEpisodePickerView.setData(getEpisodeItems());

        if (viewingProgression != null) {
            // Stored numbers are 1-based, so season 3, episode 7 becomes positions 2 and 6.
            mSeasonPickerView.setPosition(viewingProgression.getSeasonNumber() - 1);
            mEpisodePickerView.setPosition(viewingProgression.getEpisodeNumber() - 1);
        }
    }

    public void setOnSeasonEpisodeSetListener(OnSeasonEpisodeSetListener listener) {
        mOnSeasonEpisodeSetListener = listener;
    }

    /**
     * Labels are numbered by position, from 1 to the list size, not by each Season's own number;
     * three seasons give labels for 1, 2 and 3.
     */
    public List<String> getSeasonItems() {
        int seasonCount = mSerie.getSeasonsDesc().size();
        List<String> seasons = new ArrayList<>();

        for (int i = 1; i <= seasonCount; i++) {
            seasons.add(getResources().getString(R.string.season_X, i));
        }
        return seasons;
    }

    @Nullable
    public List<String> getEpisodeItems() {
        if (IterUtil.isEmpty(mSerie.getSeasonsDesc())) return null;

        List<String> episodes = new ArrayList<>();
        // Matches the season whose number equals the selected position plus one. Position 1
        // matches season 2, and an episode count of 10 yields ten labels; if no season matches,
        // the list is empty.
        int currentSeasonNumber = mSeasonPickerView.getCurrentPosition() + 1;
        for (Season season : mSerie.getSeasonsDesc()) {
            if (season.getSeasonNumber() == currentSeasonNumber) {
                final int episodeCount = season.getEpisodeCount();
                for (int i = 1; i <= episodeCount; i++) {
                    episodes.add(getResources().getString(R.string.episode_X, i));
                }
            }
        }
        return episodes;
    }

    private void updateEpisodeCount() {
        mEpisodePickerView.setData(getEpisodeItems());
        // The selection restarts at the first episode of the newly chosen season.
        mEpisodePickerView.setPosition(0);
    }

    @Override
    protected View getDraggingView() {
        return mLastEpisodeSeenHeader;
    }

    @Override
    protected int getBottomSheetLikeViewHeight() {
        return getResources().getDimensionPixelSize(R.dimen.last_seen_view_height);
    }

    public interface OnSeasonEpisodeSetListener {
        void onSeasonEpisodeSet(int seasonIndex, int episodeIndex);
    }
}
