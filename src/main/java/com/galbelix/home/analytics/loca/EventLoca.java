/*
 * Event names passed to TagManager.loca().event by the tagging helpers. The text is the recorded
 * event name.
 */
package com.galbelix.home.analytics.loca;

public class EventLoca {

    public static final String LOGIN = "Login";
    public static final String LOGOUT = "Logout";

    /**
     * The selection, catalog, browse, item and similar names are the ones
     * ContextHelperLoca.getEventName chooses from by tab. HelperLoca's list methods send
     * LIST_USER_ACTIONS directly.
     */
    public static final String SELECTION_USER_ACTIONS = "Selection_Users_Actions";
    public static final String CATALOG_USER_ACTIONS = "Catalog_User_Actions";
    public static final String BROWSE_USER_ACTIONS = "Browse_User_Actions";
    public static final String ITEM_USER_ACTIONS = "Item_User_Actions";
    public static final String LIST_USER_ACTIONS = "List_User_Actions";
    public static final String SIMILAR_USER_ACTIONS = "Similar_User_Actions";
    public static final String APP_LAUNCH = "App_Launch";

    public static final String ADDED_AN_ENTITY = "Added_an_entity";
    public static final String DELETED_AN_ENTITY = "Deleted_an_entity";

    public static final String SEARCH_ACTIONS = "Search_Actions";
    public static final String SETTINGS_USER_ACTIONS = "Settings_Users_Actions";
}
