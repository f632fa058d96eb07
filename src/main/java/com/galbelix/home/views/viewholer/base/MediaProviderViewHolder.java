/*
 * Extends the template with a poster placeholder and an optional caption: bindPoster writes the
 * title into the placeholder before the image load, and innerBind binds the caption after the base
 * steps. Caption text comes from the data only when it is a MediaProvider. The
 * additional-information overrides return an empty string for null input and answer the REASON
 * type from the item's getReasonOrTitle, handing other types to the parent.
 */
package com.galbelix.home.views.viewholer.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.homesdk.model.interfaces.Displayable;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.utils.MediaProvider;

import de.obnetec.views.listing.MPPosterPlaceHolder;

public abstract class MediaProviderViewHolder<T extends Displayable> extends MainMediaProviderViewHolder<T> {
  private MPPosterPlaceHolder mPosterPlaceHolder;
  private TextView mTxtCaption;

  public MediaProviderViewHolder(View itemView, boolean withViewTransitions) {
    super(itemView, withViewTransitions);
    mPosterPlaceHolder = itemView.findViewById(R.id.cell_production_poster_placeholder);
    mTxtCaption = itemView.findViewById(R.id.txt_img_caption);
  }

  @Override
  protected void innerBind() {
    super.innerBind();
    bindCaption();
  }

  @Override
  protected void bindPoster() {
    if (mPosterPlaceHolder != null) {
      // getTitle comes from a subclass; with the base getter the placeholder receives null.
      mPosterPlaceHolder.setText(getTitle());
    }

    super.bindPoster();
  }

  private void updatePosterPlaceholderVisibility(boolean isPlaceholder) {
    if (mPosterImageView != null) {
      mPosterImageView.setVisibility(isPlaceholder ? View.VISIBLE : View.GONE);
    }
  }

  protected void bindCaption() {
    if (mTxtCaption == null) {
      return;
    }

    String caption = getCaption();
    // An empty or null caption hides the caption view so a recycled cell does not keep an old one
    // visible; otherwise it is shown with the text.
    if (TextUtils.isEmpty(caption)) {
      mTxtCaption.setVisibility(View.GONE);
    } else {
      mTxtCaption.setVisibility(View.VISIBLE);
      mTxtCaption.setText(caption);
    }

  }

  protected String getCaption() {
    // Data of any other type, or no data yet, gives null, which bindCaption turns into a hidden
    // caption.
    return getData() != null && getData() instanceof MediaProvider
            ? ((MediaProvider)getData()).getCaption()
            : null;
  }

  @Override
  protected String getMovieAdditionalInformationValue(Movie movie, MovieAdditionalInformation type) {
    if (movie == null) return "";
    if (type == MovieAdditionalInformation.REASON) {
      return movie.getReasonOrTitle();
    }
    return super.getMovieAdditionalInformationValue(movie, type);
  }

  @Override
  protected String getPersonAdditionalInformation(Person person, PersonAdditionalInformation type) {
    if (person == null) return "";
    if (type == PersonAdditionalInformation.REASON) {
      return person.getReasonOrTitle();
    }
    return super.getPersonAdditionalInformation(person, type);
  }

  @Override
  protected String getSerieAdditionalInformationValue(Serie serie, SerieAdditionalInformation type) {
    if (serie == null) return "";
    if (type == SerieAdditionalInformation.REASON) {
      return serie.getReasonOrTitle();
    }
    return super.getSerieAdditionalInformationValue(serie, type);
  }
}
