/*
 * Feeds a cast member into the shared media-provider row. bind computes title and subtitle
 * strings, stores them in fields that the getTitle and getSubtitle overrides return, and then
 * hands the superclass a Person built from the member. A tap opens the star page, passing the
 * poster view along when the row has one. It then sends two loca events naming the person.
 */
package com.galbelix.home.views.viewholer.casting;

import android.text.TextUtils;
import android.view.View;

import com.galbelix.home.activities.star.StarActivity;
import com.galbelix.home.analytics.loca.ContextHelperLoca;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.views.viewholer.base.MediaProviderViewHolder;
import com.galbelix.homesdk.model.object.CastMember;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;

public class CastingViewHolder extends MediaProviderViewHolder<Person> {

    /**
     * Both are set in bind before super.bind runs, so they are current whenever the superclass
     * asks for them.
     */
    private String mTitleValue;
    private String mSubtitleValue;

    @Override
    protected String getTitle() {
        return mTitleValue;
    }

    @Override
    protected String getSubtitle() {
        return mSubtitleValue;
    }

    public CastingViewHolder(View v, boolean withPoster) {
        super(v, withPoster);
    }

    @Override
    protected void onClick(boolean withPoster) {
        if (withPoster)
            StarActivity.openMe(getContext(), getData(), mPosterImageView, ProductionType.MOVIE);
        else
            StarActivity.openMe(getContext(), getData().getCode(), ProductionType.MOVIE);

        TagManager.loca()
                .event(ContextHelperLoca.get()
                        .getEventName())
                .attribute("Clic_celebrities", HelperLoca.getValue(getData()))
                .tag();
        TagManager.loca()
                .event("Item_User_Actions")
                .attribute("Star", HelperLoca.getValue(getData()))
                .tag();

    }


    /**
     * The title stays empty unless a person exists and has a non-empty name.
     */
    public void bind(CastMember castMember) {
        mTitleValue = "";
        if (castMember.getPerson()!=null && !TextUtils.isEmpty(castMember.getPerson().getName())) {
            mTitleValue = castMember.getPerson().getName();
        }

        mSubtitleValue = getSubtitle(castMember);

        super.bind(castMember.buildPerson());
    }

    /**
     * An empty or null role falls back to the activity's value, and a remaining null becomes "".
     */
    protected String getSubtitle(CastMember castMember) {
        String role = castMember.getRole();

        if (TextUtils.isEmpty(role) && castMember.getActivity() != null) {
            role = castMember.getActivity().getValue();
        }
        return role != null ? role : "";
    }
}
