/*
 * Base for TV broadcast rows of a Production. It builds the subtitle from the parent channel's
 * name and the airing time, and subclasses supply the click action.
 */
package com.galbelix.home.views.viewholer.tv;

import android.text.TextUtils;
import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.views.viewholer.base.BroadcastViewHolder;
import com.galbelix.homesdk.model.object.ParentChannel;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.utils.DateTimeUtils;

/**
 * ViewHolder for {@link Production} broadcast.
 */

public abstract class TvProductionViewHolder<T extends Production> extends BroadcastViewHolder<T> {

    public TvProductionViewHolder(View itemView, boolean showPoster) {
        super(itemView, showPoster);
    }

    @Override
    protected String getSubtitle() {
        String chaine = "";
        // The channel name is used only when the parent channel, its channel and a non-empty name
        // are all present; otherwise chaine stays empty.
        ParentChannel parentChannel = mBroadcast.getParentChannel();
        if (parentChannel != null && mBroadcast.getParentChannel().getChannel() != null
                && !TextUtils.isEmpty(mBroadcast.getParentChannel().getChannel().getName())) {
            chaine = mBroadcast.getParentChannel().getChannel().getName();
        }

        String heure = "";
        if (mBroadcast.getDateTime() != null) {
            // With no date, heure stays empty and only the channel can appear.
            heure = DateTimeUtils.HHmm.format(mBroadcast.getDateTime());
        }

        // When both are present, the resource receives the time first and then the channel, for
        // example 20:50 and channel C. When only one is present, that value is shown alone; when
        // neither is, the result is an empty string.
        if (!TextUtils.isEmpty(chaine) && !TextUtils.isEmpty(heure)) {
            return getContext().getString(R.string.tv_cell_subtitle_X_Y, heure, chaine);
        } else if (!TextUtils.isEmpty(chaine)) { // = TextUtils.isEmpty(heure)
            return chaine;
        } else if (!TextUtils.isEmpty(heure)) { // TextUtils.isEmpty(chaine)
            return heure;
        }
        return "";
    }
}
