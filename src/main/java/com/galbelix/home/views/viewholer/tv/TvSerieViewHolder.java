/*
 * Broadcast row for a Serie. A tap opens the serie screen by code, and the notice shows either one
 * episode's season and episode numbers or an episode count.
 */
package com.galbelix.home.views.viewholer.tv;

import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.activities.serie.SerieActivity;
import com.galbelix.homesdk.model.object.Episode;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.util.collection.IterUtil;

/**
 * ViewHolder for {@link Serie} broadcast.
 */

public class TvSerieViewHolder extends TvProductionViewHolder<Serie> {

    public TvSerieViewHolder(View itemView, boolean showPoster) {
        super(itemView, showPoster);
    }

    @Override
    protected void onClick(boolean popSingleActivity) {
        // popSingleActivity is ignored here as well; only the serie code is passed.
        SerieActivity.openMe(getContext(), getData().getCode());
    }

    @Override
    protected String getNotice() {

        // Single episode: return its season and episode numbers
        if (mBroadcast.getCountEpisode() == 1 && mBroadcast.getOnShow() != null && mBroadcast.getOnShow().getSerie() != null &&
                !IterUtil.isEmpty(mBroadcast.getOnShow().getSerie().getSeasonsDesc())
                && !IterUtil.isEmpty(mBroadcast.getOnShow().getSerie().getSeasonsDesc().get(0).getEpisodes())) {
            // Reached only when every link in the chain is non-null and non-empty. The first entry
            // of getSeasonsDesc and its first episode are the ones shown.
            Season season = mBroadcast.getOnShow().getSerie().getSeasonsDesc().get(0);
            Episode episode = season.getEpisodes().get(0);
            // A count of 1 without full season data falls through to the plural form instead. For
            // a count of 3, the value 3 is passed both as the quantity and as the format argument.
            return getContext().getString(R.string.season_X_episode_Y, season.getSeasonNumber(), episode.getEpisodeNumberSeason());
        }
        // Otherwise, return the number of episodes
        return getContext().getResources().getQuantityString(R.plurals.episode, mBroadcast.getCountEpisode(), mBroadcast.getCountEpisode());
    }
}
