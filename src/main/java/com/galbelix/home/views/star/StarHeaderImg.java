/*
 * Header image view for a person's trailer. setData stores the person, takes its header trailer,
 * and either loads the trailer thumbnail and shows a play button, or hides the play button.
 * Tapping play opens the video player with the stored media.
 */
package com.galbelix.home.views.star;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.video.VideoPlayerActivity;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.object.Media;
import com.galbelix.homesdk.model.object.Person;

public class StarHeaderImg extends CustomLayout
{
    /**
     * Kept after setData so the click listener and subclasses can reach the current person and
     * media.
     */
    protected Person mPerson;
    protected Media mSelectedMedia;

    public StarHeaderImg(Context context) {
        super(context);
    }

    public StarHeaderImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarHeaderImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StarHeaderImg(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs)
    {
        //MARK : INFLATE LAYOUT
        inflate(getContext(), R.layout.star_header_img, this);
    }


    //region Data Mapper

    /** Inject the Person*/
    public void setData(Person pPerson) {

        mPerson = pPerson;
        // pPerson must be non-null, because it is dereferenced here without a check.
        mSelectedMedia = mPerson.getFicheHeaderTrailer();
        ImageView imgView = (ImageView) findViewById(R.id.star_header_img);
        ImageView playView = (ImageView) findViewById(R.id.star_header_play);

        // Without a trailer, the image is not loaded or cleared, so it keeps whatever it showed
        // before.
        if (mSelectedMedia != null) {

            GlideLoader.load(getContext(),mSelectedMedia.getThumbnailUrl())
                    .centerCrop()
                    .into(imgView);

            playView.setOnClickListener(onPlayClickListener);
            playView.setVisibility(View.VISIBLE);
        }else{
            playView.setVisibility(View.GONE);
        }
    }


    //endregion

    //region Events Listener
     /*****Listener*******/

    protected View.OnClickListener onPlayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The media is read at click time, so a later setData with another person changes what
            // plays.
            VideoPlayerActivity.openMe(getContext(),mSelectedMedia);
        }
    };
    //endregion
}
