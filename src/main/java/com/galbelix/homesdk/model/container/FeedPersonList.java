/*
 * Person list feed that lazily converts each parsed person with toPersonListObject and caches the
 * result in personsList on first access.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.Person;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedPersonList extends Feed {

    @SerializedName("person")
    private List<Person> persons;

    protected List<Person> personsList;

    public List<Person> getPersons() {
        if (personsList == null && persons != null) {
            personsList = new ArrayList<>();
            for (Person person : persons) {
                personsList.add(person.toPersonListObject());
            }
            // Clearing persons makes the conversion run once; if persons was absent, null is
            // returned.
            persons = null;
        }
        return personsList;
    }
}
