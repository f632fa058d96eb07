/*
 * Builds deeplink URIs for the scheme read from the galbelix_deeplink_scheme string resource. Each
 * link carries the subject's path and the item code as a "code" query parameter. Persons, movies
 * and series are supported; for a season the method returns null.
 */
package com.galbelix.homesdk.deeplink;

import android.content.Context;
import android.net.Uri;

import com.galbelix.homesdk.R;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;

public class ACDeeplinkBuilder extends DeeplinkBuilder {
  protected ACDeeplinkBuilder(Context context) {
    super(context);
  }

  @Override
  protected String getSchemeFromContext(Context context) {
    return context.getString(R.string.galbelix_deeplink_scheme);
  }

  @Override
  public Uri buildPersonDeeplink(Person person) {
    return buildDeeplink(AcDeeplinkSubject.PERSON.getDeeplinkPath(),
        person.getCode());
  }

  @Override
  public Uri buildSeasonDeeplink(Season season) {
    return null;
  }

  @Override
  public Uri buildMovieDeeplink(Movie movie) {
    return buildDeeplink(AcDeeplinkSubject.MOVIE.getDeeplinkPath(),
        movie.getCode());
  }

  @Override
  public Uri buildSerieDeeplink(Serie serie) {
    return buildDeeplink(AcDeeplinkSubject.SERIE.getDeeplinkPath(),
        serie.getCode());
  }

  /**
   * Appends the path with no host. With scheme S, a movie with code 123 gives S:/movie?code=123.
   */
  private Uri buildDeeplink(String path, String code) {
    return new Uri.Builder()
        .scheme(scheme)
        .appendPath(path)
        .appendQueryParameter(PARAMETER_CODE, code)
        .build();
  }
}
