/*
 * Response model carrying a single Term under the term key; it extends ApiError.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.Term;
import com.google.gson.annotations.SerializedName;

public class SingleTerm extends ApiError {

    @SerializedName("term")
    private Term term;

    public Term getTerm() {
        return term;
    }

}
