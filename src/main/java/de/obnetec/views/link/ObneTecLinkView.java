/*
 * Shows a link to a website page for a bound movie, series, season or person. Clicks are taken off
 * the whole view and routed only through the deeplink text, which forwards them to the view's own
 * inherited click handler. openLink builds a website URI from the bound object's runtime type and
 * starts a view intent for it.
 */
package de.obnetec.views.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CompositeTextView;
import com.galbelix.home.views.link.GalbelixLinkView;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.utils.DeeplinkAble;

import de.obnetec.homesdk.api.MPWebsiteLinks;

/**
 * Link view that opens the ObneTec website page of a movie, series, season or person.
 */
public class ObneTecLinkView extends GalbelixLinkView {

    private CompositeTextView mDeeplinkText;

    public ObneTecLinkView(Context context) {
        super(context);
    }

    public ObneTecLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObneTecLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObneTecLinkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        super.init(attrs);

        setOnClickListener(null); // Only the deeplink text handles clicks.

        mDeeplinkText = (CompositeTextView) findViewById(R.id.deeplink_text);
        mDeeplinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the outer view's onClick rather than the anonymous listener's, so the
                // inherited click behaviour runs with the tapped text as the source view.
                ObneTecLinkView.this.onClick(v);
            }
        });
    }

    @Override
    public void bind(DeeplinkAble deeplinkAble) {
        super.bind(deeplinkAble);
    }

    @Override
    protected void openLink() {
        Uri deeplink = null;
        // Types are checked in this order and the first match wins. A null or any other bound
        // object leaves deeplink null.
        if (mDeeplinkAble instanceof Movie) {
            deeplink = MPWebsiteLinks.getMovieLink((Movie) mDeeplinkAble);
        } else if (mDeeplinkAble instanceof Serie) {
            deeplink = MPWebsiteLinks.getSeriesLink((Serie) mDeeplinkAble);
        } else if (mDeeplinkAble instanceof Season) {
            deeplink = MPWebsiteLinks.getSeasonLink((Season) mDeeplinkAble);
        } else if (mDeeplinkAble instanceof Person) {
            deeplink = MPWebsiteLinks.getPersonLink((Person) mDeeplinkAble);
        }

        // A null link, whether it comes from an unsupported type or from the link builder, starts
        // no activity.
        if (deeplink != null) {
            Intent openLink = new Intent(Intent.ACTION_VIEW, deeplink);
            getContext().startActivity(openLink);
        }
    }
}
