/*
 * Base class for building deeplink URIs to people, movies, series and seasons. The scheme is fixed
 * once, during construction, from a value each subclass reads out of the Context. Subclasses
 * supply the URI layout for each kind of subject.
 */
package com.galbelix.homesdk.deeplink;

import android.content.Context;
import android.net.Uri;

import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;

public abstract class DeeplinkBuilder {

  /**
   * Name of the query parameter that ACDeeplinkBuilder uses for item codes.
   */
  public static final String PARAMETER_CODE = "code";

  /**
   * Path names used by ACDeeplinkBuilder, one for each kind of subject.
   */
  public enum AcDeeplinkSubject {
    MOVIE("movie"),
    PERSON("person"),
    SERIE("tvseries");

    private String deeplinkPath;

    AcDeeplinkSubject(String deeplinkPath) {
      this.deeplinkPath = deeplinkPath;
    }

    public String getDeeplinkPath() {
      return deeplinkPath;
    }
  }

  protected String scheme;

  protected abstract String getSchemeFromContext(Context context);

  protected DeeplinkBuilder(Context context) {
    // This calls the subclass override before the subclass's own fields are initialized, so an
    // override must rely only on the Context it is given.
    this.scheme = getSchemeFromContext(context);
  }

  public abstract Uri buildPersonDeeplink(Person person);

  public abstract Uri buildMovieDeeplink(Movie movie);

  public abstract Uri buildSerieDeeplink(Serie serie);

  public abstract Uri buildSeasonDeeplink(Season season);

  public String getScheme() {
    return scheme;
  }
}
