/*
 * Binds a Broadcast to a TV program row: the channel logo, a subtitle with the airing hour and
 * channel, and a title built from the season/episode and a day label. Title and subtitle are set
 * only when their data exists, so a recycled row keeps its earlier text for the missing parts.
 */
package com.galbelix.home.views.viewholer.tv;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.utils.NumberFormatter;
import com.galbelix.home.utils.SerieFormatter;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;
import com.galbelix.homesdk.model.object.Broadcast;
import com.galbelix.homesdk.utils.DateTimeUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * ViewHolder for {@link Broadcast} item
 */
public class TvViewHolder extends BaseViewHolder {

    public static final int LAYOUT_ID = R.layout.cell_tv_program;

    private ImageView imageView;
    private TextView textViewTitle;
    private TextView textViewSubtitle;

    public TvViewHolder(View itemView) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.cell_tv_logo);
        textViewTitle = (TextView) itemView.findViewById(R.id.cell_tv_title);
        textViewSubtitle = (TextView) itemView.findViewById(R.id.cell_tv_subtitle);
    }

    public void bind(Broadcast broadcast) {
        // broadcast is used with no null check, so callers must pass a non-null one.
        GlideLoader.load(getContext(), broadcast.getChannelLogoUrl()).centerCrop().into(imageView);

        // Day
        String jour = null;
        if (broadcast.getDateTime() != null) {

            long dateTime = broadcast.getDateTime().getTime();
            // The day label is today's string, else tomorrow's string, else the date formatted
            // through EEEddMMMyyyy. The "" + prefix does not change the text.
            jour = (DateUtils.isToday(dateTime)
                    ? getContext().getResources().getString(R.string.today)
                    : (DateTimeUtils.isAiringTomorrow(dateTime)
                        ? "" + getContext().getResources().getString(R.string.tomorrow)
                        : DateTimeUtils.EEEddMMMyyyy.format(new Date(dateTime))));

            // Hour
            Calendar calendar = Calendar.getInstance();
            // Calendar.getInstance uses the default time zone, so the hour and minute are read in
            // local time; each one passes through formatWith2Chars.
            calendar.setTime(broadcast.getDateTime());
            String heure = NumberFormatter.formatWith2Chars(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + NumberFormatter.formatWith2Chars(calendar.get(Calendar.MINUTE));

            // Formatting
            if (broadcast.getParentChannel() != null && broadcast.getParentChannel().getChannel() != null && !TextUtils.isEmpty(broadcast.getParentChannel().getChannel().getName())) {
                // Only with a non-empty channel name, the hour becomes: hour, a space, the on
                // string, a space, then the name.
                heure += " " + getContext().getResources().getString(R.string.on) + " " + broadcast.getParentChannel().getChannel().getName();
            }

            // Runs only when a date exists; otherwise the subtitle is left untouched.
            textViewSubtitle.setText(heure);
        }

        // Season & Episode
        String saisonEpisode = null;
        // Season/episode needs the full chain of onShow, episode, parentSeason and season; any
        // null there leaves it null.
        if (broadcast.getOnShow() != null && broadcast.getOnShow().getEpisode() != null && broadcast.getOnShow().getEpisode().getParentSeason() != null && broadcast.getOnShow().getEpisode().getParentSeason().getSeason() != null) {
            saisonEpisode = SerieFormatter.formatSeasonEpisode(getContext(), broadcast.getOnShow().getEpisode().getParentSeason().getSeason().getSeasonNumber(), broadcast.getOnShow().getEpisode().getEpisodeNumberSeason());
        }

        // When both parts exist, X_dash_X combines them with season/episode first and then the
        // day. When only one exists, it is shown alone; when neither does, the title is left
        // untouched.
        if (saisonEpisode != null && jour != null) {
            textViewTitle.setText(getContext().getResources().getString(R.string.X_dash_X, saisonEpisode, jour));
        } else if (saisonEpisode != null) {
            textViewTitle.setText(saisonEpisode);
        } else if (jour != null) {
            textViewTitle.setText(jour);
        }
    }
}
