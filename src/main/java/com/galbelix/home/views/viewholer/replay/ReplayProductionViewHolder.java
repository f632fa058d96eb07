/*
 * Base for replay cells that builds the subtitle from the bound broadcast's channel name and, when
 * one is present, its start time. Subclasses supply the click behaviour.
 */
package com.galbelix.home.views.viewholer.replay;

import android.text.TextUtils;
import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.views.viewholer.base.BroadcastViewHolder;
import com.galbelix.homesdk.model.object.Production;

import java.util.Calendar;

public abstract class ReplayProductionViewHolder<T extends Production> extends BroadcastViewHolder<T> {

    public ReplayProductionViewHolder(View itemView, boolean smallSize) {
        super(itemView, smallSize);
    }

    /**
     * Replay subtitle building
     */
    @Override
    protected String getSubtitle() {
        String subTitle = "";
        // A missing broadcast, parent channel or channel, or an empty channel name, gives an empty
        // subtitle even when a start time is known.
        if (mBroadcast != null && mBroadcast.getParentChannel() != null
                && mBroadcast.getParentChannel().getChannel() != null
                && !TextUtils.isEmpty(mBroadcast.getParentChannel().getChannel().getName())) {
            subTitle = mBroadcast.getParentChannel().getChannel().getName();
            if (mBroadcast.getDateTime() != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(mBroadcast.getDateTime());
                // Hour and minute come from a default Calendar, so the device time zone applies;
                // for 20:45 the values 20 and 45 fill the date format, and that text then joins
                // the channel name in the subtitle format.
                String date = getContext().getString(R.string.tv_cell_date_format_X_Y,
                        cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
                subTitle = getContext().getString(R.string.tv_cell_subtitle_X_Y, subTitle, date);
            }
        }

        return subTitle;
    }

}
