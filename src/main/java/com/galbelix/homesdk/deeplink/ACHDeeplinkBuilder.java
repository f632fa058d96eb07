/*
 * Builds deeplink URIs for the scheme read from the galbelix_home_deeplink_scheme string resource.
 * Each link has the host "open", a path naming the subject and a subject-specific code parameter.
 * The class also holds public path and parameter name constants.
 */
package com.galbelix.homesdk.deeplink;

import android.content.Context;
import android.net.Uri;

import com.galbelix.homesdk.R;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;

public class ACHDeeplinkBuilder extends DeeplinkBuilder {

  public static final String OPEN = "open";

  /**
   * Of these path names, the builders in this class use only PATH_PERSON, PATH_MOVIE,
   * PATH_TV_SERIES and PATH_SEASON.
   */
  public static final String PATH_COLLECTION = "collection";

  public static final String PATH_EDITO = "edito";

  public static final String PATH_SEARCH = "search";
  public static final String PATH_SEARCH_RESULT = "results";

  public static final String PATH_MOVIES = "movies";
  public static final String PATH_MOVIE = "movie";
  public static final String PATH_LAST_MOVIE = "last_movies";
  public static final String PATH_POPULAR_MOVIE = "popular_movies";

  public static final String PATH_PERSON = "person";
  public static final String PATH_TOP_STARS = "top_stars";

  public static final String PATH_SETTINGS = "settings";
  public static final String PATH_SETTINGS_CGU = "cgu";
  public static final String PATH_LOCATION = "location";

  public static final String PATH_TV = "tv";
  public static final String PATH_VIDEO = "video";

  public static final String PATH_TV_SERIES = "tvseries";
  public static final String PATH_NEW_SERIES = "new_tvseries";
  public static final String PATH_POPULAR_SERIES = "popular_tvseries";
  public static final String PATH_TIME = "time";
  public static final String PATH_BROWSE = "browse";
  public static final String PATH_GENRE = "genre";
  public static final String PATH_CATALOG = "catalog";
  public static final String PATH_SAVED_LIST = "saved_lists";
  public static final String PATH_CATALOG_MANAGE = "manage_catalogs";
  public static final String PATH_SEASON = "season";
  public static final String PATH_REPLAY = "replay";
  public static final String PATH_CONNEXION = "connexion";
  public static final String PATH_SIMILAR = "similar";
  public static final String PATH_BEST = "best";
  public static final String PATH_TERM = "term";
  public static final String PATH_SELECTION = "selection";
  public static final String PATH_KIDS = "kids";

  /**
   * Query parameter names. The builders in this class use the person, movie, tvserie and season
   * code parameters.
   */
  public static final String PARAMS_MOVIE_CODE = "code_movie";
  public static final String PARAMS_VIDEO_CODE = "code_video";
  public static final String PARAMS_PERSON_CODE = "code_person";
  public static final String PARAMS_SERIE_CODE = "code_tvserie";
  public static final String PARAMS_SEASON_CODE = "code_season";
  public static final String PARAM_TERM_CODE = "code_term";
  public static final String PARAM_GENDER_CODE = "code_genre";
  public static final String PARAM_CATALOG_CODE = "code_catalog";
  public static final String PARAM_REPLAY_CODE = "code_replay";
  public static final String PARAM_QUERY = "query";
  public static final String PARAM_CODE_EDITO = "code_edito";

  protected ACHDeeplinkBuilder(Context context) {
    super(context);
  }

  @Override
  protected String getSchemeFromContext(Context context) {
    return context.getString(R.string.galbelix_home_deeplink_scheme);
  }

  @Override
  public Uri buildPersonDeeplink(Person person) {
    return getOpenDeeplinkUriBuilder()
        .path(PATH_PERSON)
        .appendQueryParameter(PARAMS_PERSON_CODE, person.getCode())
        .build();
  }

  @Override
  public Uri buildMovieDeeplink(Movie movie) {
    return getOpenDeeplinkUriBuilder()
        .path(PATH_MOVIE)
        .appendQueryParameter(PARAMS_MOVIE_CODE, movie.getCode())
        .build();
  }

  @Override
  public Uri buildSerieDeeplink(Serie serie) {
    // The path here is "tvseries", the same string as the series path in AcDeeplinkSubject, but
    // the parameter is code_tvserie.
    return getOpenDeeplinkUriBuilder()
        .path(PATH_TV_SERIES)
        .appendQueryParameter(PARAMS_SERIE_CODE, serie.getCode())
        .build();
  }

  @Override
  public Uri buildSeasonDeeplink(Season season) {
    // Unlike the other builder, this one produces a season link, with the season code in
    // code_season.
    return getOpenDeeplinkUriBuilder()
        .path(PATH_SEASON)
        .appendQueryParameter(PARAMS_SEASON_CODE, season.getCode())
        .build();
  }

  private Uri.Builder getOpenDeeplinkUriBuilder() {
    return Uri.parse(getScheme() + "://" + OPEN).buildUpon();
  }
}
