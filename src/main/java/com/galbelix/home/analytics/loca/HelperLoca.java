/*
 * Static helpers that send analytics through TagManager.loca(). Each tag method builds one or more
 * events from EventLoca names and AttributeLoca keys, and the list methods first record
 * ScreenLoca.LIST_PAGE. Where an event depends on where the user is, the method asks
 * ContextHelperLoca for the current tab's event name or summary type. The getValue overloads turn
 * model objects into the text sent as attribute values.
 */
package com.galbelix.home.analytics.loca;

import android.text.TextUtils;

import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.object.FullMedia;
import com.galbelix.homesdk.model.object.MinimalEntity;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.model.object.myallocine.account.Token;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;

public class HelperLoca {

    // ********************  TAG EVENT ************************************

    // TAG FOR LOCA
    public static void tagCreationLoginAccount(Token token, String typeLogin) {
        // Nothing is sent when token is null or typeLogin is null or empty. A new account sends
        // the creation event and then the login event; an existing account sends only the login
        // event. Both use typeLogin as the value.
        if (token != null && !TextUtils.isEmpty(typeLogin)) {
            // CREATE ACCOUNT
            if (token.isNewAccount()) {
                TagManager.loca().event(EventLoca.SETTINGS_USER_ACTIONS)
                        .attribute(AttributeLoca.CREATE_ACCOUNT, typeLogin).tag();
            }
            // LOGIN
            TagManager.loca().event(EventLoca.LOGIN)
                    .attribute(AttributeLoca.AC_LOG, typeLogin).tag();
        }
    }

    public static void tagManagingCatalog() {
        TagManager.loca().event(EventLoca.CATALOG_USER_ACTIONS)
                .attribute(AttributeLoca.MANAGE_CATALOG, AttributeParamsLoca.YES).tag();
    }


    /**
     * Always sends two events: the first under the current tab's event name, the second under
     * SEARCH_ACTIONS with the same text. A non-null result adds a third SEARCH_ACTIONS event whose
     * key is the entity type's constant name, e.g. "TAG", and whose value is the result's title.
     */
    public static void tagSearch(String text, ElasticResult elasticResult) {
        // CLICK SEARCH
        TagManager.loca().event(ContextHelperLoca.get().getEventName())
                .attribute(AttributeLoca.CLICK_SEARCH, text).tag();
        // SEARCH ACTIONS
        TagManager.loca().event(EventLoca.SEARCH_ACTIONS)
                .attribute(AttributeLoca.KEYWORD, text).tag();
        if (elasticResult != null) {
            TagManager.loca().event(EventLoca.SEARCH_ACTIONS)
                    .attribute(elasticResult.getEntityType().name(), getValue(elasticResult)).tag();
        }
    }

    /**
     * The value joins the type name, the term value and the order name with underscores. A null
     * term leaves the middle empty, e.g. "N__O".
     */
    public static void tagList(Term term, ProductionType productionType, ProductionListOrderType orderType) {
        // SCREEN
        TagManager.loca().tagScreen(ScreenLoca.LIST_PAGE);
        // EVENT
        TagManager.loca().event(EventLoca.LIST_USER_ACTIONS)
                .attribute(AttributeLoca.SHOW_LIST, String.format(AttributeParamsLoca.SHOW_LIST,
                        productionType.name(), term == null ? "" : term.getValue(), orderType.name()))
                .tag();
    }


    public static void tagMediaFilterList(ProductionType productionType, ProductionListFiltersType filtersType, ProductionListOrderType orderType) {
        // SCREEN
        TagManager.loca().tagScreen(ScreenLoca.LIST_PAGE);

        // EVENT
        String labelList = "";
        // Filter types other than these two leave labelList empty, so the value starts with an
        // underscore, e.g. "_L_P".
        switch (filtersType) {
            case VOD_BEST:
                // Type and order follow in SHOW_LIST, so the label's own two parts stay empty, as
                // BROWSE_WITH_KIDS_X has none.
                labelList = String.format(AttributeParamsLoca.BROWSE_BEST_X, "", "");
                break;
            case VOD_KIDS:
                labelList = AttributeParamsLoca.BROWSE_WITH_KIDS_X;
                break;
        }

        TagManager.loca().event(EventLoca.LIST_USER_ACTIONS)
                .attribute(AttributeLoca.SHOW_LIST, String.format(AttributeParamsLoca.SHOW_LIST,
                        labelList,
                        ScreenGA.getProductionTypeScreenLabel(productionType),
                        ScreenGA.getGAFormatPagerPosition(orderType)))
                .tag();
    }

    /**
     * The value is listType unchanged, with no SHOW_LIST formatting.
     */
    public static void tagSimpleList(String listType) {
        // SCREEN
        TagManager.loca().tagScreen(ScreenLoca.LIST_PAGE);
        // EVENT
        TagManager.loca().event(EventLoca.LIST_USER_ACTIONS)
                .attribute(AttributeLoca.SHOW_LIST, listType).tag();
    }

    /**
     * Sends two separate ITEM_USER_ACTIONS events: the label first, then the current tab's summary
     * type.
     */
    public static void tagMediaPage(String label) {
        // EVENT
        TagManager.loca().event(EventLoca.ITEM_USER_ACTIONS)
                .attribute(AttributeLoca.SHOW_LIST, label).tag();
        TagManager.loca().event(EventLoca.ITEM_USER_ACTIONS)
                .attribute(AttributeLoca.SUMMARY_TYPE, ContextHelperLoca.get().getSummaryType()).tag();
    }

    /**
     * Returns the empty string for any unlisted type; a null type throws NullPointerException.
     */
    public static String getAutocompleteType(ElasticResult.ElasticEntityType type) {
        String typeString = "";
        switch (type) {
            case MOVIE:
                typeString = AttributeParamsLoca.AUTOCOMPLETE_MOVIE;
                break;
            case SERIES:
                typeString = AttributeParamsLoca.AUTOCOMPLETE_SERIE;
                break;
            case PERSON:
                typeString = AttributeParamsLoca.AUTOCOMPLETE_PERSON;
                break;
            case TAG:
                typeString = AttributeParamsLoca.AUTOCOMPLETE_TAG;
                break;
        }
        return typeString;
    }

    // ********************  TAG EVENT ************************************
    // ********************  GET VALUE TAG ************************************

    public static String getValue(Production production) {
        // Only this overload checks for null. The others call straight on their argument and throw
        // NullPointerException on null.
        if (production == null) {
            return "";
        }
        return production.getTitle();
    }

    public static String getValue(MinimalEntity entity) {
        return entity.getName();
    }

    // For catalogs
    public static String getValue(Catalog catalog) {
        return catalog.getName();
    }

    public static String getValue(Person person) {
        return person.getFullName();
    }

    public static String getValue(FullMedia media) {
        return media.getTitle();
    }

    public static String getValue(ElasticResult elasticResult) {
        return elasticResult.getTitle();
    }

}
