/*
 * Deserialized feed with a term list and a results list. getTerm filters the terms through
 * Term.keepAllowedTerms on every read, and getSingleResult exposes the first result.
 */
package com.galbelix.homesdk.model.container;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.object.Results;
import com.galbelix.homesdk.model.object.Term;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.util.List;

public class FeedTerm extends Feed {

    @SerializedName("term")
    private List<Term> term;
    @SerializedName("results")
    private List<Results> results;

    public List<Term> getTerm() {
        return Term.keepAllowedTerms(term);
    }

    public List<Results> getResults() {
        return results;
    }

    @Nullable
    public Results getSingleResult() {
        // Returns null when IterUtil.isEmpty reports no results, otherwise the first element; any
        // later results are ignored.
        return IterUtil.isEmpty(results) ? null : results.get(0);
    }

}
