/*
 * Abstract header view that shows a person's poster, title and details block. init inflates the
 * layout and looks up the poster image and details view that setData later fills, so init must
 * have run before setData is called. setData sets the title through setHeaderTile, which
 * subclasses can override, then loads the poster with a large placeholder and center crop. It then
 * starts the poster's shared-element transition when an activity is reachable, and finally hands
 * the same person to the details view.
 */
package com.galbelix.home.views.star;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.R;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.utils.animation.TransitionCollection;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.object.Person;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gardenor.core.transition.helpers.EasyTransitionHelper;
import com.gardenor.util.context.ContextUtil;

abstract public class MainStarHeader extends CustomLayout
{
    public ImageView                 imagePoster;
    private   StarHeaderDetails      mStarHeaderDetails;

    public MainStarHeader(Context context) {
        super(context);
    }

    public MainStarHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainStarHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs)
    {
        //MARK : INFLATE LAYOUT
        inflate(getContext(), R.layout.view_star_header, this);
        imagePoster = (ImageView) findViewById(R.id.header_poster);
        // The cast is unchecked, so header_details in the layout must be a StarHeaderDetails or
        // this throws ClassCastException.
        mStarHeaderDetails = (StarHeaderDetails) findViewById(R.id.header_details);
    }

    //region Data Mapper

    /** Inject the Person*/
    public void setData(Person pPerson) {
        // The title and the poster load are both skipped for a null person.
        if (pPerson != null) setHeaderTile(pPerson.getFullName());

        if (pPerson != null) {
            GlideLoader.loadAnimatedWithBigPlaceholder(getContext(), pPerson.getPosterUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(imagePoster);
        }

        // This step runs even for a null person, so the transition still starts on whatever the
        // poster currently shows.
        AppCompatActivity activity = ContextUtil.scanForActivity(getContext());
        // Walking the context finds no AppCompatActivity for a non-activity context, and then no
        // transition is started.
        if (activity != null) {
            EasyTransitionHelper.getBuilder(activity).startTransition(imagePoster, TransitionCollection.POSTER);
        }

        // Details need a person; for a null one they are skipped like the title and poster.
        if (mStarHeaderDetails != null && pPerson != null) mStarHeaderDetails.setData(pPerson);
    }

    //endregion

    //region UpdateView

    protected void setHeaderTile(String title) {
        TextView titleTxtView = (TextView) findViewById(R.id.header_title);

        // A layout without header_title leaves the title unset instead of failing.
        if (titleTxtView != null) titleTxtView.setText(title);
    }

    //endregion
}
