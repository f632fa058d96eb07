/*
 * Remembers the current home tab so that analytics events can be named after it. One shared
 * instance, created on the first get(), starts from BottomNavbar.DEFAULT_SELECTED_TAB and is
 * updated through setHomeTabs. getEventName and getSummaryType map that tab to an EventLoca name
 * and an AttributeParamsLoca value. HelperLoca reads both, so the tab must be set first for it to
 * show in those events.
 */
package com.galbelix.home.analytics.loca;

import com.galbelix.home.views.navbar.BottomNavbar;

public class ContextHelperLoca {

    /**
     * A null here makes both switches below throw NullPointerException, so setHomeTabs must not be
     * given null.
     */
    private BottomNavbar.HomeTabs mHomeTabs = BottomNavbar.DEFAULT_SELECTED_TAB;
    private static ContextHelperLoca instance;

    private ContextHelperLoca() {
        // EMPTY
    }

    public static ContextHelperLoca get() {
        if (instance == null) {
            instance = new ContextHelperLoca();
        }
        return instance;
    }

    public void setHomeTabs(BottomNavbar.HomeTabs homeTabs) {
        mHomeTabs = homeTabs;
    }

    // *********** GetEvent Name **********
    public String getEventName() {
        String eventName = "";
        // COLLECTION and every unlisted tab share ITEM_USER_ACTIONS.
        switch (mHomeTabs) {
            case SELECTION:
                eventName = EventLoca.SELECTION_USER_ACTIONS;
                break;
            case CATALOG:
                eventName = EventLoca.CATALOG_USER_ACTIONS;
                break;
            case COLLECTION:
                eventName = EventLoca.ITEM_USER_ACTIONS;
                break;
            case BROWSE:
                eventName = EventLoca.BROWSE_USER_ACTIONS;
                break;
            case SIMILAR:
                eventName = EventLoca.SIMILAR_USER_ACTIONS;
                break;
            default:
                eventName = EventLoca.ITEM_USER_ACTIONS;
                break;
        }
        return eventName;
    }
    // ************************************

    public String getSummaryType() {
        String summaryType = "";
        // Unlike getEventName, unlisted tabs get OTHER here instead of COLLECTION's value.
        switch (mHomeTabs) {
            case SELECTION:
                summaryType = AttributeParamsLoca.SELECTION;
                break;
            case CATALOG:
                summaryType = AttributeParamsLoca.CATALOG;
                break;
            case COLLECTION:
                summaryType = AttributeParamsLoca.COLLECTION;
                break;
            case BROWSE:
                summaryType = AttributeParamsLoca.BROWSE;
                break;
            case SIMILAR:
                summaryType = AttributeParamsLoca.SIMILAR;
                break;
            default:
                summaryType = AttributeParamsLoca.OTHER;
                break;
        }
        return summaryType;
    }
}
