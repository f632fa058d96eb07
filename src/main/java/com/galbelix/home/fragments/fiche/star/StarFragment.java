/*
 * Star page fragment that sets the activity title and starts app indexing for the star. Once the
 * activity exists, it uses the Person already carried in its params, or fetches the person by code
 * when there is none. Either way onPersonData does the title and indexing work, and only when a
 * full name is present.
 */
package com.galbelix.home.fragments.fiche.star;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.home.activities.star.StarActivityParams;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.deeplink.DeeplinkBuilders;
import com.galbelix.homesdk.model.container.FeedPerson;
import com.galbelix.homesdk.model.object.Person;

public class StarFragment extends MainStarFragment {

    public static MainStarFragment getInstance(StarActivityParams starActivityParams) {
        return MainStarFragment.configureInstance(new StarFragment(), starActivityParams);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Passing the Person along in the params saves a network round trip; otherwise the person
        // is fetched by the star code.
        if (mStarActivityParams != null && mStarActivityParams.isStarObjectAvailable()) {
            onPersonData(mStarActivityParams.getPerson());
        } else {
            getPersonData();
        }
    }

    private void getPersonData() {

        // A fresh params object holding only the star code, unlike the listing view, which adds a
        // seller filter to its request.
        GalbelixApiRequestParams galbelixApiRequestParams = new GalbelixApiRequestParams();
        galbelixApiRequestParams.code = mStarActivityParams.getCode();

        ObservableCache.get().getPerson(galbelixApiRequestParams)
                .subscribe(new SmartBaseSubscriber<FeedPerson>(this) {

                    @Override
                    public void success(FeedPerson feedPerson) {
                        // Runs only on success through SmartBaseSubscriber tied to this fragment;
                        // a failed fetch leaves the title unchanged.
                        onPersonData(feedPerson.getPerson());
                    }
                });
    }

    private void onPersonData(Person person) {
        // A missing person or an empty full name skips both the title and indexing, since the name
        // serves as the title and as the indexing label.
        if (person != null && !TextUtils.isEmpty(person.getFullName())) {
            setActivityTitle(person.getFullName());

            // App indexing needs a web page URI to parse, so a person without one still gets a
            // title but no indexing.
            if(person.getGalbelixWebPage() != null){
                startAppIndexingView(person.getFullName(), DeeplinkBuilders.GALBELIX_HOME.buildPersonDeeplink(person),
                        Uri.parse(person.getGalbelixWebPage()));
            }

        }
    }

}
