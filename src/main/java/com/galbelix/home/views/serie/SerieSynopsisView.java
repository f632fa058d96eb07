/*
 * Fills the synopsis section for a production and, when it is a series, adds several things. It
 * shows a seasons line with the original channel and country, the date of the next future episode,
 * and the original title on phones. It does nothing when the production is null or has no synopsis
 * text. Clicking opens the full synopsis: a dialog on tablets, an activity elsewhere. For this it
 * reads the mProduction and mFragmentManager fields inherited from SynopsisView.
 */
package com.galbelix.home.views.serie;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.galbelix.home.R;
import com.galbelix.home.activities.detail.SerieSynopsisActivity;
import com.galbelix.home.fragments.dialog.synopsis.SynopsisSerieDialogFragment;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.home.views.base.SynopsisView;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.OriginalEpisodeBroadcast;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.utils.DateTimeUtils;
import com.gardenor.util.collection.IterUtil;

import java.util.Date;

public class SerieSynopsisView extends SynopsisView {

    public SerieSynopsisView(Context context) {
        super(context);
    }

    public SerieSynopsisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SerieSynopsisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SerieSynopsisView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setData(Production production, FragmentManager manager) {
        // The early return also skips the final setVisibility(VISIBLE), so the view keeps whatever
        // visibility it had.
        if((production == null) || (TextUtils.isEmpty(production.getSynopsisShortOrLong()))){
            return;
        }

        super.setData(production, manager);
        if(production instanceof Serie) {
            Serie serie = (Serie) production;
            if(serie.getOriginalChannel() != null) {
                // getQuantityString picks the plural form from the count and also formats that
                // count into it. For example, a count of 3 gives the plural form with 3 filled in.
                String text = getResources().getQuantityString(R.plurals.number_of_seasons, serie.getExploitableSeasonCount(), serie.getExploitableSeasonCount());
                // The broadcast part is appended only when both the channel and its country exist.
                // Otherwise the line holds just the seasons text.
                if(serie.getOriginalChannel().getChannel() != null
                        && serie.getOriginalChannel().getChannel().getCountry() != null) {
                    text += getResources().getString(R.string.serie_diffused_on, serie.getOriginalChannel().getChannel().getName(),
                            serie.getOriginalChannel().getChannel().getCountry().getValue());
                }
                TextView broadcastText = (TextView) findViewById(R.id.serie_diffusion_text);
                broadcastText.setText(text);
            }

            if(!IterUtil.isEmpty(serie.getOriginalEpisodeBroadcasts())) {
                // The synopsis is limited to 3 lines when the series has original broadcasts, and
                // to 4 lines when it has none.
                synopsisText.setMaxLines(3);
                Date nextEpisodeReleaseDate = null;
                // The broadcasts are walked in list order, and the first one whose date lies after
                // today is taken. For example, in a list of past, future A, future B, the date of
                // A is shown.
                for(OriginalEpisodeBroadcast originalEpisodeBroadcast : serie.getOriginalEpisodeBroadcasts()) {
                    if(DateTimeUtils.isAfterDay(originalEpisodeBroadcast.getDate(), new Date())) {
                        nextEpisodeReleaseDate = originalEpisodeBroadcast.getDate();
                        break;
                    }
                }
                // When no broadcast lies in the future, the next-episode text is not touched and
                // keeps its layout visibility.
                if(nextEpisodeReleaseDate != null) {
                    TextView nextEpisodeReleaseText = (TextView) findViewById(R.id.serie_next_episode_text);
                    nextEpisodeReleaseText.setText(getResources().getString(R.string.next_episode_release_date, DateTimeUtils.dMMMMyyyy.format(nextEpisodeReleaseDate)));
                    nextEpisodeReleaseText.setVisibility(VISIBLE);
                }
            } else {
                synopsisText.setMaxLines(4);
            }

            // The original title is shown only on phones, and only when it differs. It goes
            // through HtmlCompat.fromHtml so markup in the string resource is rendered.
            if(serie.isOriginalTitleDifferent() && DeviceConfig.isPhone()){
                TextView originalTitleText = (TextView) findViewById(R.id.synopsis_title_vo);
                originalTitleText.setText(HtmlCompat.fromHtml(getResources().getString(R.string.vo_title_X, serie.getOriginalTitle())));
                originalTitleText.setVisibility(VISIBLE);
            }
        }

        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Both branches cast mProduction to Serie, so this click handling requires the stored
        // production to be a Serie.
        if (DeviceConfig.isTablet()) {
            //Open dialog
            SynopsisSerieDialogFragment.getInstance((Serie) mProduction).show(mFragmentManager, "");
        } else {
            //Open new activity
            SerieSynopsisActivity.openMe(getContext(), (Serie) mProduction);
        }
    }

    @Override
    protected int getLayout() {
        // The layout resource the parent class inflates through this hook.
        return R.layout.view_serie_synopsis;
    }
}
