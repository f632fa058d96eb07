/*
 * Feed carrying one Person parsed from the person key.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.Person;
import com.google.gson.annotations.SerializedName;

public class FeedPerson extends Feed {

    @SerializedName("person")
    private Person person;

    public Person getPerson() {
        return person;
    }
}
