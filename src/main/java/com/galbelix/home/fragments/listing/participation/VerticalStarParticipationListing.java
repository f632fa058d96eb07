/*
 * Lists a person's participations for one production type, taken from a Person object already held
 * in memory with no API call. setPerson and setProductionType must both be called before the
 * listing requests data. Paging is off, so the whole list arrives as one page.
 */
package com.galbelix.home.fragments.listing.participation;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.utils.ProductionType;

public class VerticalStarParticipationListing extends VerticalParticipationListing {

    private Person mPerson;

    private ProductionType mProductionType;

    public VerticalStarParticipationListing(Context context) {
        super(context);
    }

    public VerticalStarParticipationListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalStarParticipationListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false means request is expected to deliver everything at once.
     */
    @Override
    public boolean isPageable() {
        return false;
    }

    /**
     * Ignores both the refresh flag and the parameters, and passes the person's participations,
     * filtered by mProductionType, straight to onPageLoaded.
     */
    @Override
    protected void request(boolean refresh, GalbelixApiRequestParams requestParams) {
        onPageLoaded(mPerson.getParticipations(mProductionType));
    }

    public Person getPerson() {
        return mPerson;
    }

    public void setPerson(Person person) {
        mPerson = person;
    }

    public ProductionType getProductionType() {
        return mProductionType;
    }

    public void setProductionType(ProductionType productionType) {
        mProductionType = productionType;
    }
}
