/*
 * Search feed holding per-type result lists plus a stats list of per-type totals. Each
 * getSearchResult method pairs one list with the total that getCount finds in the stats by type
 * key, so a page of items travels with the overall count for its kind. People arrive as
 * PersonSearch and are wrapped as Person lazily on the first getPerson call. Tags pass through
 * Term.keepAllowedTerms on every read.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.PersonSearch;
import com.galbelix.homesdk.model.object.SearchResultStats;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.search.SearchResultMovie;
import com.galbelix.homesdk.model.utils.search.SearchResultSerie;
import com.galbelix.homesdk.model.utils.search.SearchResultStar;
import com.galbelix.homesdk.model.utils.search.SearchResultTerm;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedSearch extends Feed {

    /**
     * Per-type totals, which getCount scans by type string.
     */
    @SerializedName("results")
    private List<SearchResultStats> searchResultStats;

    @SerializedName("tag")
    private List<Term> tag;

    @SerializedName("movie")
    private List<Movie> movies;

    @SerializedName("tvseries")
    private List<Serie> tvseries;

    @SerializedName("person")
    private List<PersonSearch> personSearch;

    /**
     * Cache of Person wrappers built by getPerson.
     */
    private List<Person> persons;

    public FeedSearch() {
    }

    public List<SearchResultStats> getSearchResultStats() {
        return searchResultStats;
    }

    public List<Term> getTag() {
        return Term.keepAllowedTerms(tag);
    }

    public List<Movie> getMovies() {
        return movies;
    }

    public List<Serie> getSeries() {
        return tvseries;
    }

    private List<PersonSearch> getPersonSearch() {
        return personSearch;
    }

    public List<Person> getPerson() {
        // The list is cached after the first call, so later changes to personSearch are not
        // reflected. An absent or empty person array gives an empty list, not null.
        if (persons == null) {
            persons = new ArrayList<>();
            if (!IterUtil.isEmpty(personSearch)) {
                for (PersonSearch personSearch : personSearch) {
                    persons.add(new Person(personSearch));
                }
            }
        }
        return persons;
    }

    public SearchResultMovie getSearchResultMovie() {
        return new SearchResultMovie(getMovies(), getTotalMovieCount());
    }

    public SearchResultSerie getSearchResultSerie() {
        return new SearchResultSerie(getSeries(), getTotalSerieCount());
    }

    public SearchResultStar getSearchResultStar() {
        return new SearchResultStar(getPerson(), getTotalStarCount());
    }

    public SearchResultTerm getSearchResultTag() {
        return new SearchResultTerm(getTag(), getTotalTagCount());
    }

    /**
     * Returns 0 when stats are missing or no entry has the type; e.g. asking for tag when only
     * movie stats exist gives 0.
     */
    protected int getCount(String type) {
        if (IterUtil.isEmpty(searchResultStats)) {
            return 0;
        }

        for (SearchResultStats stats : searchResultStats) {
            // equals is called on the argument, so a stats entry with a null type does not fail
            // the scan; the first matching entry wins.
            if (type.equals(stats.getType())) {
                return stats.getCount();
            }
        }
        return 0;
    }

    public int getTotalMovieCount() {
        return getCount("movie");
    }

    public int getTotalSerieCount() {
        return getCount("tvseries");
    }

    public int getTotalStarCount() {
        return getCount("person");
    }

    public int getTotalTagCount() {
        return getCount("tag");
    }

}
