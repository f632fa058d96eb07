/*
 * Base for mood cells that show a Term: bind stores the term, loads its picture, fills the name
 * and result count, draws the optional SVG pictogram and makes the whole cell clickable. onClick
 * reads the stored term again to open the ordered production screen and tag the choice, so bind
 * must run first. Subclasses change the plural resource used for the count through getResultLabel
 * and may replace onClick.
 */
package com.galbelix.home.views.viewholer.ambiance;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.activities.media.OrderedProductionByTermActivity;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.utils.NumberFormatter;
import com.galbelix.home.utils.svg.SVGUtils;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;
import com.galbelix.homesdk.model.object.Term;
import com.bumptech.glide.Glide;
import com.gardenor.analytics.TagManager;

public abstract class MainAmbianceViewHolder extends BaseViewHolder implements View.OnClickListener {

  public static final int layoutId = R.layout.cell_research_ambiance;

  public ImageView imageViewPoster;
  public TextView textViewName;
  public TextView textViewCount;
  public ImageView imageViewPicto;
  protected Term term;

  public MainAmbianceViewHolder(View itemView) {
    super(itemView);
    imageViewPoster = itemView.findViewById(R.id.cell_ambiance_image);
    textViewName = itemView.findViewById(R.id.cell_ambiance_name);
    textViewCount = itemView.findViewById(R.id.cell_ambiance_count);
    imageViewPicto = itemView.findViewById(R.id.cell_ambiance_picto);
  }


  public void bind(Term term) {
    this.term = term;
    // Cancels any request left on the view by an earlier bind, so a slow old picture cannot land
    // in a recycled cell.
    Glide.clear(imageViewPoster);
    GlideLoader
        .load(getContext(),
            term.getPictureUrl()
        )
        .centerCrop()
        .into(imageViewPoster);
    textViewName.setText(term.getValue());
    // The plural form is chosen from the raw count, while the number actually shown is the
    // NumberFormatter string passed as the format argument.
    textViewCount.setText(
        getContext().getResources().getQuantityString(getResultLabel(), term.getCount(), NumberFormatter.intToSpacedString(term.getCount()))
    );
    itemView.setOnClickListener(this);

    // The pictogram is cleared first, so with an empty SVG or a failed conversion a recycled cell
    // does not keep an older one.
    imageViewPicto.setImageDrawable(null);
    if (!TextUtils.isEmpty(term.getPictogramSVG())) {
      // The pictogram is rasterized as a square whose side is the ambiance_picto_size dimension
      // truncated to whole pixels.
      int width = (int) getContext().getResources().getDimension(R.dimen.ambiance_picto_size);
      Bitmap bitmapFromSVG = SVGUtils.getBitmapFromSVG(term.getPictogramSVG(), width, width);
      if (bitmapFromSVG != null) {
        imageViewPicto.setImageBitmap(bitmapFromSVG);
      }
    }
  }

  @Override
  public void onClick(View v) {
    OrderedProductionByTermActivity.openMe(getContext(), term, FromId.MOOD);
    TagManager
        .loca()
        .event("Browse_User_Actions")
        .attribute("Mood", term.getCode())
        .tag();
  }

  protected int getResultLabel() {
    return R.plurals.production;
  }
}
