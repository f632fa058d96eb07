/*
 * Renders a series' follow control in one of two modes chosen by setData. When the series has no
 * seasons, a tap reports a follow toggle and the icon shows whether the series is already in the
 * series wishlist. When it has seasons, a tap reports a request to set the last episode seen, and
 * a season/episode badge replaces the add icon once updateProgressionView receives a position.
 * Taps go to a single OnClickLastEpisodeSeenButtonListener, and both update methods use views that
 * setData looks up, so setData must run first.
 */
package com.galbelix.home.views.serie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galbelix.home.R;
import com.galbelix.home.utils.SerieFormatter;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.util.collection.IterUtil;

public class FollowSerieButton extends CustomLayout {

    /**
     * Assigned by setData in both modes; updateFollowStateView and updateProgressionView need it
     * to be assigned.
     */
    protected ImageView imageViewAddProgression;
    protected ImageView imageViewUpdateProgression;
    protected TextView textviewProgressionSeason;
    protected TextView textviewProgressionEpisode;

    /**
     * Installed by setData for series that have seasons; a tap does nothing until a listener is
     * set.
     */
    protected View.OnClickListener onSerieProgressionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnClickLastEpisodeSeenButtonListener != null)
                mOnClickLastEpisodeSeenButtonListener.onClickLastEpisodeSeenButton();
        }
    };

    /**
     * Installed by setData for series with no seasons; with no listener set, the tap is a no-op.
     */
    protected View.OnClickListener onFollowSeasonLessSerieClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnClickLastEpisodeSeenButtonListener != null)
                mOnClickLastEpisodeSeenButtonListener.onClickFollowSeasonLessSerieButton();
        }
    };

    private OnClickLastEpisodeSeenButtonListener mOnClickLastEpisodeSeenButtonListener;
    public FollowSerieButton(Context context) {
        super(context);
    }

    public FollowSerieButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowSerieButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.button_follow_serie, FollowSerieButton.this);
    }

    public void setData(Serie serie) {
        // Looked up before branching because the follow mode and the progression mode both change
        // this image.
        imageViewAddProgression = findViewById(R.id.toolbar_header_serie_add_wishlist);
        // An empty season list selects the follow mode; the whole layout, not just the icon,
        // becomes the tap target.
        if (IterUtil.isEmpty(serie.getSeasonsDesc())) {
            setOnClickListener(onFollowSeasonLessSerieClickListener);
            // The followed state is whether the wishlist's series list finds this series.
            boolean isFollowed = MyWishlist.get().getSerieWishlist().find(serie) != null;
            updateFollowStateView(isFollowed);
        } else {
            setOnClickListener(onSerieProgressionClickListener);

            imageViewUpdateProgression = findViewById(R.id.progression_bg);
            textviewProgressionSeason = findViewById(R.id.progression_season);
            textviewProgressionEpisode = findViewById(R.id.progression_episode);

            // The badge starts hidden and only appears after updateProgressionView gets a valid
            // season and episode.
            imageViewUpdateProgression.setVisibility(GONE);
            textviewProgressionSeason.setVisibility(GONE);
            textviewProgressionEpisode.setVisibility(GONE);
        }
    }

    /**
     * Needs setData to have run in the seasons mode, the only path that assigns the three badge
     * views. Either argument at -1 means no progression: (2, 5) hides the add icon and shows
     * season 2 and episode 5, while (-1, 5) or (2, -1) shows only the add icon.
     */
    public void updateProgressionView(final int seasonNumber, final int episodeNumber) {
        if (seasonNumber != -1 && episodeNumber != -1) {
            imageViewAddProgression.setVisibility(GONE);
            imageViewUpdateProgression.setVisibility(VISIBLE);
            textviewProgressionSeason.setVisibility(VISIBLE);
            textviewProgressionEpisode.setVisibility(VISIBLE);
            textviewProgressionSeason.setText(SerieFormatter.formatSeason(getContext(), seasonNumber));
            textviewProgressionEpisode.setText(SerieFormatter.formatEpisode(getContext(), episodeNumber));
        } else {
            imageViewAddProgression.setVisibility(VISIBLE);
            imageViewUpdateProgression.setVisibility(GONE);
            textviewProgressionSeason.setVisibility(GONE);
            textviewProgressionEpisode.setVisibility(GONE);
        }

    }

    /**
     * Only swaps the drawable and shows the icon; the click listener and the wishlist are left
     * untouched.
     */
    public void updateFollowStateView(final boolean isFollowed) {


        if (isFollowed) {
            imageViewAddProgression.setImageDrawable(ContextCompat.getDrawable
                    (getContext(), R.drawable.bt_like_on_fiche_film));
        } else {
            imageViewAddProgression.setImageDrawable(ContextCompat.getDrawable
                    (getContext(), R.drawable.bt_like_off_fiche_film));
        }
        imageViewAddProgression.setVisibility(VISIBLE);

    }

    public interface OnClickLastEpisodeSeenButtonListener {

        void onClickLastEpisodeSeenButton();

        void onClickFollowSeasonLessSerieButton();

    }

    public void setOnClickLastEpisodeSeenButtonListener(OnClickLastEpisodeSeenButtonListener listener) {
        mOnClickLastEpisodeSeenButtonListener = listener;
    }

}
