/*
 * Screen names passed to TagManager.loca().tagScreen; the text is what is recorded.
 */
package com.galbelix.home.analytics.loca;

public class ScreenLoca {

    /**
     * HelperLoca's three list methods each record this screen before their list event.
     */
    public static final String LIST_PAGE = "List_Summary";

    //***** Screen Top tab ****
    public static final String SELECTION_PAGE = "Selection_Summary";
    public static final String CATALOG_PAGE = "Catalog_Summary";
    public static final String BROWSE_PAGE = "Browse_Summary";
    public static final String COLLECTION_PAGE = "Collection_Summary";

    // screen similar
    public static final String SIMILAR_PAGE = "Similar_Summary";

    public static final String STAR_PAGE = "Star_Summary";
    public static final String SERIE_PAGE = "Serie_Summary";
    public static final String MOVIE_PAGE = "Movie_Summary";
    public static final String SETTINGS_PAGE = "Settings_Summary";
}
