/*
 * Base fragment that shows a series' synopsis, a line giving the season count and original
 * channel, and, on phones, the original title. The series goes through the fragment arguments:
 * configureInstance attaches it, onCreate reads it into mSerie, and onCreateView fills the views
 * from it. Subclasses can override getSynopsisContent; by default it returns the cleaned synopsis.
 */
package com.galbelix.home.fragments.fiche.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.Serie;

public abstract class MainSerieSynopsisFragment extends BaseFragment
{
    /**
     * Set in onCreate from the arguments and used without null checks in onCreateView.
     */
    protected Serie mSerie;

    //region Instance creation

    protected static void configureInstance(MainSerieSynopsisFragment synopsisFragment, Serie serie)
    {
        // Must run before the fragment is added, because onCreate reads the series back from the
        // arguments.
        new BundleManager()
                .attachSerie(serie)
                .into(synopsisFragment);
    }

    //endregion

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mSerie = new BundleManager().from(this).extractSerie();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        //region Inflate

        View rootView = inflater.inflate(R.layout.fragment_serie_synopsis, container, false);

        //endregion

        //region Find views

        TextView mDiffusionText = (TextView) rootView.findViewById(R.id.serie_diffusion_text);
        TextView serieContentText = (TextView) rootView.findViewById(R.id.synopsis_content_text);

        //endregion

        //region Init views

        // Original title is only shown here on phones
        if (mSerie.isOriginalTitleDifferent() && DeviceConfig.isPhone())
        {
            TextView originalTitleText = (TextView) rootView.findViewById(R.id.synopsis_title_vo);
            String originalTitle = mSerie.getOriginalTitle();
            originalTitleText.setText(HtmlCompat.fromHtml(getResources().getString(R.string.vo_title_X, originalTitle)));
            originalTitleText.setVisibility(View.VISIBLE);
        }

        // The count is passed twice: once to choose the plural form and once as the format
        // argument. For example, a count of 3 selects the plural form and formats it with 3.
        String seasonTitle = getResources().getQuantityString(R.plurals.number_of_seasons, mSerie.getExploitableSeasonCount(), mSerie.getExploitableSeasonCount());

        // Each link of the channel chain is checked for null, down to the country; the channel
        // name itself is not checked before it is formatted.
        if (mSerie.getOriginalChannel() != null && mSerie.getOriginalChannel().getChannel() != null && mSerie.getOriginalChannel().getChannel().getCountry() != null)
        {
            // The "diffused on" text is appended directly after the season count, so any separator
            // has to come from the string resource.
            seasonTitle += getResources().getString(R.string.serie_diffused_on, mSerie.getOriginalChannel().getChannel().getName(), mSerie.getOriginalChannel().getChannel().getCountry().getValue());
        }
        mDiffusionText.setText(seasonTitle);

        // The view is only ever made visible here, never hidden; with an empty text it keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(seasonTitle))
        {
            mDiffusionText.setVisibility(View.VISIBLE);
        }

        CharSequence synopsis = getSynopsisContent(mSerie);
        serieContentText.setText(synopsis);

        //endregion

        return rootView;
    }

    protected CharSequence getSynopsisContent(Serie serie)
    {
        // The default uses the cleaned synopsis; SerieSynopsisFragment overrides this to return
        // the raw one.
        return serie.getSynopsisClean();
    }
}
