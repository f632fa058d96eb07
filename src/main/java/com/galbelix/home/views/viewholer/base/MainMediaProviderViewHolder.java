/*
 * Template for cells showing a Displayable: bind stores non-null data and runs innerBind, which
 * fills poster, top-right icon, title, subtitle, note and notice in that order, each step skipping
 * views absent from the layout. Subclasses supply content by overriding the getters, which return
 * null here, and must implement onClick(boolean), to which every click on the cell is forwarded
 * with the transition flag given at construction. The additional-information helpers turn a movie,
 * serie or person into one display line for subclasses to use.
 */
package com.galbelix.home.views.viewholer.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.galbelix.home.R;
import com.galbelix.home.views.base.NoteViewInterface;
import com.galbelix.homesdk.model.interfaces.Displayable;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.utils.PosterUtil;
import com.gardenor.util.collection.IterUtil;

public abstract class MainMediaProviderViewHolder<T extends Displayable> extends BaseViewHolder implements View.OnClickListener {
  /**
   * Passed to onClick(boolean) on each click; the constructor overwrites this default.
   */
  protected boolean mWithViewTransitions = true;
  private T mData;

  protected ImageView mPosterImageView;
  protected TextView mTitleTextView;
  protected TextView mSubtitleTextView;
  protected NoteViewInterface mNoteView;
  protected TextView mNoticeTextView;
  protected ImageView mImageViewTopRightIcon;

  public MainMediaProviderViewHolder(View itemView, boolean withViewTransitions) {
    super(itemView);
    mPosterImageView = itemView.findViewById(R.id.cell_production_poster);
    mTitleTextView = itemView.findViewById(R.id.cell_production_title);
    mSubtitleTextView = itemView.findViewById(R.id.cell_production_subtitle);
    mNoteView = (NoteViewInterface) itemView.findViewById(R.id.cell_production_note);
    mNoticeTextView = itemView.findViewById(R.id.cell_production_notice);
    mImageViewTopRightIcon = itemView.findViewById(R.id.cell_production_top_right_icon);

    // The notice color is applied once here, so subclasses change it by overriding
    // getNoticeTextColor, not per bind.
    if (mNoticeTextView != null) {
      mNoticeTextView.setTextColor(getNoticeTextColor());
    }
    mWithViewTransitions = withViewTransitions;
    itemView.setOnClickListener(this);
  }

  public void bind(T data) {
    // Null data is ignored, leaving the cell showing what it had before.
    if (data != null) {
      mData = data;
      innerBind();
    }
  }

  public T getData() {
    return mData;
  }

  protected void innerBind() {
    bindPoster();
    bindTopRightIcon();
    bindTitle();
    bindSubtitle();
    bindNote();
    bindNotice();
  }

  protected void bindPoster() {
    if (mPosterImageView != null) {
      bindImageView(mPosterImageView, getPosterUrl());
    }
  }

  protected void bindTopRightIcon() {
    if (mImageViewTopRightIcon != null) {
      bindImageView(mImageViewTopRightIcon, getTopRightIconUrl());
    }
  }

  protected void bindTitle() {
    if (mTitleTextView != null) {
      bindTextView(mTitleTextView, getTitle());
    }
  }

  protected void bindSubtitle() {
    if (mSubtitleTextView != null) {
      bindTextView(mSubtitleTextView, getSubtitle());
    }
  }

  protected void bindNote() {
    if (mNoteView != null) {
      // A null note hides the note view; any other value, including zero, shows it.
      if (getNote() != null) {
        mNoteView.getView().setVisibility(View.VISIBLE);
        mNoteView.setNote(getNote());
      } else {
        mNoteView.getView().setVisibility(View.GONE);
      }
    }
  }

  protected void bindNotice() {
    if (mNoticeTextView != null) {
      bindTextView(mNoticeTextView, getNotice());
    }
  }

  protected String getPosterUrl() {
    // Relies on mData having been set by bind, since innerBind only runs after a non-null bind.
    return PosterUtil.getPosterUrlCrop(mPosterImageView, mData.getPosterUrl());
  }

  protected String getTitle() {
    return null;
  };

  protected Double getNote() {
    return null;
  };

  protected String getNotice() {
    return null;
  };

  protected String getSubtitle() {
    return null;
  };

  protected String getTopRightIconUrl(){
    return null;
  }

  @Override
  public void onClick(View v) {
    onClick(mWithViewTransitions);
  }

  protected abstract  void onClick(boolean withViewTransitions);

  protected String getMovieAdditionalInformationValue(Movie movie, MovieAdditionalInformation type) {
    // The type is not consulted here: any type gives the responsibles formatted into de_x, or an
    // empty string when the movie, its short casting or its responsibles are missing.
    if (movie == null || movie.getCastingShort() == null ||
            TextUtils.isEmpty(movie.getCastingShort().getResponsibles())) {
      return "";
    } else {
      return getContext().getString(R.string.de_x, movie.getCastingShort().getResponsibles());
    }
  }

  protected String getSerieAdditionalInformationValue(Serie serie, SerieAdditionalInformation type) {
    String value = "";
    // A LATEST_SEASON type with an empty latest season number matches no branch and yields an
    // empty string.
    if (SerieAdditionalInformation.LATEST_SEASON.equals(type)
            && !TextUtils.isEmpty(serie.getLatestSeasonNumber())) {
      value = getContext().getString(R.string.season_X, serie.getLatestSeasonNumber());
    } else if (SerieAdditionalInformation.COUNT_SEASON.equals(type)) {
      // The season count is both the quantity that picks the plural form and the number formatted
      // into it.
      value = getContext().getResources().getQuantityString(R.plurals.season,
              serie.getSeasonCount(), serie.getSeasonCount());
    } else if (SerieAdditionalInformation.RANGE_SEASON.equals(type)) {
      if (serie.getVodSeasons() != null && !IterUtil.isEmpty(serie.getVodSeasons().getVodSeasons())) {
        Integer minSeason = serie.getLowestSeasonNumber();
        Integer maxSeason = serie.getHighestSeasonNumber();


        // The wording depends on how many VOD seasons exist, not on the gap between their numbers:
        // seasons 1, 3 and 5 are three entries, so season_X_to_Y is used with 1 and 5.
        if (serie.getVodSeasons().getVodSeasons().size() == 1) {
          if (minSeason != null) {
            value = getContext().getString(R.string.season_X, minSeason.toString());
          }
        } else if (serie.getVodSeasons().getVodSeasons().size() == 2) {
          if (minSeason != null && maxSeason != null) {
            value = getContext().getString(R.string.season_X_and_Y, minSeason.toString(), maxSeason.toString());
          }
        } else {
          if (minSeason != null && maxSeason != null) {
            value = getContext().getString(R.string.season_X_to_Y, minSeason.toString(), maxSeason.toString());
          }
        }
      }
    } else if (SerieAdditionalInformation.RESPONSIBLE.equals(type)) {
      String creators = "";
      // Without a short casting the creators stay empty and so does the value.
      if (serie.getCastingShort() != null) {
        creators = serie.getCastingShort().getCreators();
      }
      if (!TextUtils.isEmpty(creators)) {
        value = getContext().getString(R.string.created_by_X, creators);
      }
    }

    return value;
  }

  protected String getPersonAdditionalInformation(Person person, PersonAdditionalInformation type) {
    if (person != null) {
      // The short activity wins over the full activities; the type is not consulted.
      if (!TextUtils.isEmpty(person.getActivityShort())) {
        return person.getActivityShort();
      } else if (!TextUtils.isEmpty(person.getActivities())) {
        return person.getActivities();
      }
    }
    return "";
  }

  @ColorInt
  public int getNoticeTextColor() {
    return getColor(R.color.textColorSecondary);
  }
}
