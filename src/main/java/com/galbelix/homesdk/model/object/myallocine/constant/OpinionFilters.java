package com.galbelix.homesdk.model.object.myallocine.constant;

import android.text.TextUtils;

import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class OpinionFilters {

    /**
     * Create a String corresponding to the parameter to use in order to filter review in API return.
     * The format returned is the one used by API, look like :
     * collection(actions[opinion]),opinion(value[Rating_5])
     */
    public static String build(OpinionValue... opinionValue) {
        // No values means no filter at all, so callers get an empty string rather than an empty
        // "value[]" clause.
        if (IterUtil.isEmpty(opinionValue)) {
            return "";
        }

        List<String> opinionValueStringList = new ArrayList<>(opinionValue.length);
        for (OpinionValue value : opinionValue) {
            opinionValueStringList.add(value.getApiValue());
        }
        // Example: Rating_4 and Rating_5 give
        // "collection(actions[opinion]),opinion(value[Rating_4,Rating_5])".
        return "collection(actions[opinion])," +
               "opinion(value[" + TextUtils.join(",", opinionValueStringList) + "])";
    }
}
