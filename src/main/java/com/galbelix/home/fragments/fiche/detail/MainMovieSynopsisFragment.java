/*
 * Base fragment that shows a movie's synopsis, an optional certificate warning and, on phones, the
 * original title. The movie is passed through the fragment's arguments: configureInstance attaches
 * it, onCreate reads it back into mMovie, and onCreateView builds every view from that field.
 * Subclasses override getSynopsisContent to change how the synopsis text is produced; by default
 * it is parsed as HTML.
 */
package com.galbelix.home.fragments.fiche.detail;

import android.os.Bundle;
import android.text.Html;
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
import com.galbelix.homesdk.model.object.Movie;

public abstract class MainMovieSynopsisFragment extends BaseFragment
{
    /**
     * Filled in onCreate from the arguments; onCreateView dereferences it without a null check, so
     * configureInstance must have run before the fragment is added.
     */
    protected Movie mMovie;

    //region Instance creation

    protected static void configureInstance(MainMovieSynopsisFragment synopsisFragment, Movie movie)
    {
        // Subclass factories call this right after construction so that the movie is in the
        // arguments before onCreate extracts it.
        new BundleManager()
                .attachMovie(movie)
                .into(synopsisFragment);
    }

    //endregion

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mMovie = new BundleManager().from(this).extractMovie();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        //region Inflate

        View rootView = inflater.inflate(R.layout.fragment_movie_synopsis, container, false);

        //endregion

        //region Find views

        TextView movieWarningText = (TextView) rootView.findViewById(R.id.synopsis_warning_text);
        TextView movieContentText = (TextView) rootView.findViewById(R.id.synopsis_content_text);

        //endregion

        //region Init views

        CharSequence synopsis = getSynopsisContent(mMovie);
        movieContentText.setText(synopsis);

        // Without a certificate the warning view is left at its visibility from the layout.
        if (mMovie.hasCertificate())
        {
            movieWarningText.setVisibility(View.VISIBLE);
            movieWarningText.setText(mMovie.getMovieCertificate().getCertificate().getValue());
        }

        // Original title is only shown here on phones
        if (mMovie.isOriginalTitleDifferent() && DeviceConfig.isPhone())
        {
            TextView originalTitleText = (TextView) rootView.findViewById(R.id.synopsis_title_vo);
            String movieTitleVo = mMovie.getOriginalTitle();
            // The vo_title_X string is formatted with the original title and the result is parsed
            // as HTML before display.
            originalTitleText.setText(HtmlCompat.fromHtml(getResources().getString(R.string.vo_title_X, movieTitleVo)));
            originalTitleText.setVisibility(View.VISIBLE);
        }

        //endregion

        return rootView;
    }

    protected CharSequence getSynopsisContent(Movie movie)
    {
        // Default rendering treats the synopsis as HTML markup.
        return Html.fromHtml(movie.getSynopsis());
    }
}
