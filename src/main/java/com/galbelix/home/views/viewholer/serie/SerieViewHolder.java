/*
 * Binds a Serie into the shared production cell, taking the subtitle from the given
 * additional-information choice. A tap opens the series screen and sends an analytics event.
 */
package com.galbelix.home.views.viewholer.serie;

import android.view.View;

import com.galbelix.home.activities.serie.SerieActivity;
import com.galbelix.home.analytics.loca.ContextHelperLoca;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.views.viewholer.base.ProductionViewHolder;
import com.galbelix.home.views.viewholer.base.SerieAdditionalInformation;
import com.galbelix.homesdk.model.constant.StatisticKind;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.analytics.TagManager;

public class SerieViewHolder extends ProductionViewHolder<Serie> {

    /**
     * Stored before super.bind runs, so it is already in place if the base reads the subtitle
     * while binding.
     */
    private SerieAdditionalInformation mSerieAdditionalInformation;

    public SerieViewHolder(View view, boolean sharedElement) {
        super(view, sharedElement);
    }

    public void bind(Serie data, SerieAdditionalInformation serieAdditionalInformation) {
        // Binding without a statistic kind passes null through to the base bind.
        bind(data, serieAdditionalInformation, null);
    }

    public void bind(Serie data, SerieAdditionalInformation serieAdditionalInformation, final StatisticKind statisticKind) {
        mSerieAdditionalInformation = serieAdditionalInformation;

        super.bind(data, statisticKind);
    }

    @Override
    protected String getSubtitle() {
        return getSerieAdditionalInformationValue(getData(), mSerieAdditionalInformation);
    }

    @Override
    protected void onClick(boolean sharedElement) {
        // With shared elements on, the poster view is handed over for the transition. Otherwise
        // the series is opened by its code alone.
        if (sharedElement) {
            SerieActivity.openMe(getContext(), getData(), mPosterImageView);
        } else {
            SerieActivity.openMe(getContext(), getData().getCode());
        }

        // After either branch, an event named by the current ContextHelperLoca is tagged, with the
        // series value under the "Clic_tvseries" attribute.
        TagManager.loca().event(ContextHelperLoca.get().getEventName())
                .attribute("Clic_tvseries", HelperLoca.getValue(getData()))
                .tag();
    }
}
