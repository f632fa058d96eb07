/*
 * Builds display and analytics strings for series from string resources. The display formats pass
 * season and episode numbers through NumberFormatter.formatWith2Chars, while the analytics formats
 * take the raw ints.
 */
package com.galbelix.home.utils;

import android.content.Context;

import com.galbelix.home.R;

public class SerieFormatter {
    public static String formatSeasonEpisode(Context context, int season, int episode) {
        return context.getResources().getString(R.string.season_episode_format, NumberFormatter.formatWith2Chars(season), NumberFormatter.formatWith2Chars(episode));
    }

    public static String formatSeason(Context context, int season) {
        return context.getResources().getString(R.string.season_format, NumberFormatter.formatWith2Chars(season));
    }

    public static String formatEpisode(Context context, int episode) {
        return context.getResources().getString(R.string.episode_format, NumberFormatter.formatWith2Chars(episode));
    }

    public static String formatGASeasonSerie(Context context, String productionTitle, int season) {
        // Only space characters become underscores, so "The Office" becomes "The_Office". The
        // string resource receives the season first, then the title.
        String title = productionTitle.replaceAll(" ", "_");
        return context.getResources().getString(R.string.format_season_serie_ga, season, title);
    }

    public static String formatGASeasonEpisodeSerie(Context context, String productionTitle, int season, int episode) {
        // Arguments reach the format in the order season, episode, title.
        String title = productionTitle.replaceAll(" ", "_");
        return context.getResources().getString(R.string.format_season_episode_serie_ga, season, episode, title);
    }
}
