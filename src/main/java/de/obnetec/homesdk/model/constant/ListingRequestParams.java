package de.obnetec.homesdk.model.constant;

/**
 * This class holds constants that are used as listing request parameters.
 */
public interface ListingRequestParams {

    /**
     *  <code>Filters</code> are used to filter results according to given predicates on the server.
     */
    interface Filters {
        /**
         * These strings are sent to the server as they stand, so they must match its filter names
         * exactly.
         */
        String WISHLISTED = "offers-following";
        String LATEST_TOP = "offers-latest-top";
        String TOP_UNRATED = "offers-top-unrated";
        String USER_CHARTS = "offers-trending";
        String RECOMMENDED = "offers-recommended";
        String RECOMMENDED_BY_FRIENDS = "offers-recommended-by-friends";
        /**
         * This is the only filter value that does not start with the "offers-" prefix.
         */
        String MY_BEST_RATED = "my-best-rated";
        String MOST_FOLLOWED = "offers-most-followed";
        String TOP_RATED = "offers-top-rated";
        String BROADCAST = "broadcast";

    }

    /**
     *  <code>OrderedBy</code> are used to order results with the given predicates on the server.
     */
    interface Orders {
        String FORECAST = "forecast";
        /**
         * The colon is part of the order value, so it must not be split or encoded apart.
         */
        String RATING_USER = "rating:user";
    }

    /**
     *  <code>Sellers</code> are used to filter results according to what type provides the movies.
     */
    interface Sellers {
        String NETZKINO = "netzkino";
    }

    /**
     *  <code>Genres</code> are genre ids used to filter results.
     */
    interface Genres {
        /**
         * This is a server genre id kept as a string, not a number that is used in arithmetic.
         */
        String LOVE_MOVIE = "86";
    }
}
