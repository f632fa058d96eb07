/*
 * Shows a Person as a media row, titled with the full name and subtitled with extra information
 * supplied at bind time. A tap opens the star screen and logs two analytics events.
 */
package com.galbelix.home.views.viewholer.star;

import android.view.View;

import com.galbelix.home.activities.star.StarActivity;
import com.galbelix.home.analytics.loca.ContextHelperLoca;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.views.viewholer.base.MediaProviderViewHolder;
import com.galbelix.home.views.viewholer.base.PersonAdditionalInformation;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;

/**
 * ViewHolder for {@link Person} item
 */
public class StarViewHolder extends MediaProviderViewHolder<Person> {

    protected PersonAdditionalInformation mPersonAdditionalInformation;

    public StarViewHolder(View itemView, boolean showPoster) {
        super(itemView, showPoster);
    }

    public void bind(Person item, PersonAdditionalInformation personAdditionalInformation) {
        // Stored before super.bind so that getSubtitle, which reads this field, sees the
        // information for this person if binding asks for the subtitle.
        mPersonAdditionalInformation = personAdditionalInformation;
        super.bind(item);
    }

    @Override
    protected String getTitle() {
        return getData().getFullName();
    }

    @Override
    protected String getSubtitle() {
        // Delegates to the inherited helper, passing the current person and the information stored
        // at the last bind.
        return getPersonAdditionalInformation(getData(), mPersonAdditionalInformation);
    }

    @Override
    protected void onClick(boolean popSingleActivity) {
        // When true, the whole Person and the poster image view are passed; when false, only the
        // person's code is. Both branches open the screen with ProductionType.MOVIE.
        if (popSingleActivity) {
            StarActivity.openMe(getContext(), getData(), mPosterImageView, ProductionType.MOVIE);
        } else {
            StarActivity.openMe(getContext(), getData().getCode(), ProductionType.MOVIE);
        }
        // Each click sends two events: one under the current context's event name, and one under
        // the shared Item_User_Actions event.
        TagManager.loca().event(ContextHelperLoca.get().getEventName())
                .attribute("Clic_celebrities", HelperLoca.getValue(getData())).tag();
        TagManager.loca().event("Item_User_Actions")
                .attribute("Star", HelperLoca.getValue(getData())).tag();
    }
}
