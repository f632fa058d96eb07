/*
 * Settings screen assembled from menus of items, each identified by an int constant. onCreateView
 * inflates the layout, builds the menus, hands them to SettingsView and registers this fragment as
 * its click listener. onClickItem then routes a tapped item by its id to an activity launch, app
 * sharing or analytics tagging. The notification entry is a switch whose listener stores the user
 * preference and reports the change to Localytics and the tag managers. Subclasses can change the
 * parameter items, turn icons off or handle extra ids before delegating here.
 */
package com.galbelix.home.fragments.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.galbelix.home.R;
import com.galbelix.home.activities.catalog.CatalogActivationActivity;
import com.galbelix.home.activities.favorite.FavoriteListActivationActivity;
import com.galbelix.home.activities.home.OnboardingActivity;
import com.galbelix.home.activities.settings.MentionActivity;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.model.FavoriteLists;
import com.galbelix.home.utils.ShareUtil;
import com.galbelix.home.views.settings.SettingsMenu;
import com.galbelix.home.views.settings.SettingsMenuItem;
import com.galbelix.home.views.settings.SettingsView;
import com.galbelix.homesdk.config.Features;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.localytics.android.Localytics;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.util.application.AppsUtil;
import com.gardenor.util.application.IntentUtil;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class MainSettingsFragment extends BaseFragment implements SettingsView.onClickSettingsListener {

    /**
     * Menu and item ids share one number space, and onClickItem matches on item ids. Any item a
     * subclass adds needs an id outside this set, as SettingsFragment does with 2000.
     */
    public static final int CATALOG_MENU = 1100;
    public static final int CATALOG_ITEM = 1101;
    public static final int PARAMETERS_MENU = 1102;
    public static final int PARAMETERS_ITEM_SHARE = 1104;
    public static final int NOTIFICATION_MENU = 1105;
    public static final int NOTIFICATION_ITEM = 1106;
    public static final int PARAMETERS_ITEM_LEGALES = 1107;
    public static final int FAVORITE_LIST_MENU = 1109;
    public static final int FAVORITE_LIST_ITEM = 1110;
    public static final int PARAMETERS_ITEM_ONBOARDING = 1111;


    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);

        // The layout must contain this view, because it is used without a null check. Menus are
        // built only here, so changes to favorite lists or feature flags show up the next time the
        // view is created.
        SettingsView settingsView = (SettingsView) v.findViewById(R.id.settingsView);
        settingsView.setSettingMenus(getSettingsMenu());
        settingsView.setSettingsListener(this);

        View acVersion = v.findViewById(R.id.settings_logo_ac);
        // The logo view is optional in the layout. When it exists, a long press shows the version
        // details as a toast.
        if (acVersion != null) {
            acVersion.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    Toast.makeText(view.getContext(), getVersionDetails(), Toast.LENGTH_LONG).show();
                    // Returning false reports the long click as not consumed.
                    return false;
                }
            });
        }

        TextView rights = (TextView) v.findViewById(R.id.rights);
        // The year comes from the device clock each time the view is created and is passed as the
        // format argument of the rights string.
        rights.setText(getString(R.string.settings_rights, Calendar.getInstance().get(Calendar.YEAR)));

        return v;
    }


    /**
     * Joins the version label, version code and version name. For example, code 42 and name 3.1.0
     * give "<label> : 42 - 3.1.0".
     */
    protected String getVersionDetails() {
        return getString(R.string.version) + " : " + AppsUtil.getApplicationVersionCode(getContext()) +
                " - " + AppsUtil.getApplicationVersionName(getContext());
    }


    /**
     * Menu order is selection, favorite lists, parameters, then notification. The favorite lists
     * menu is added only when FavoriteLists holds at least one list.
     */
    private ArrayList<SettingsMenu> getSettingsMenu() {
        ArrayList<SettingsMenu> settingsMenuList = new ArrayList<>();
        settingsMenuList.add(getSelectionMenu());
        if (!FavoriteLists.get().isEmpty()) {
            settingsMenuList.add(getFavoriteListMenu());
        }
        settingsMenuList.add(getParametersMenu());
        settingsMenuList.add(getNotificationMenu());
        return settingsMenuList;
    }

    private SettingsMenu getFavoriteListMenu() {
        SettingsMenu favoriteListMenu = new SettingsMenu(FAVORITE_LIST_MENU, getString(R.string.my_lists));
        ArrayList<SettingsMenuItem> favoriteListMenuItemList = new ArrayList<>();
        // This item sets its icon directly instead of going through addIconIfAllowed, so
        // hasMenuItemIcons does not affect it.
        favoriteListMenuItemList.add(new SettingsMenuItem(FAVORITE_LIST_ITEM, getString(R.string.manage_my_lists), ContextCompat.getDrawable(getActivity(), R.drawable.settings_picto_cat)));
        favoriteListMenu.setMenuItems(favoriteListMenuItemList);
        return favoriteListMenu;
    }

    private SettingsMenu getSelectionMenu() {
        SettingsMenu selectionMenu = new SettingsMenu(CATALOG_MENU, getString(R.string.settings_selection_menu_title));
        ArrayList<SettingsMenuItem> selectionMenuItemList = new ArrayList<>();
        SettingsMenuItem item = new SettingsMenuItem(CATALOG_ITEM, getString(R.string.settings_catalog_item_title));
        addIconIfAllowed(item,R.drawable.settings_picto_cat);
        selectionMenuItemList.add(item);
        selectionMenu.setMenuItems(selectionMenuItemList);
        return selectionMenu;
    }

    /**
     * Keeps the menu id and title fixed while subclasses can replace the item list by overriding
     * getParametersMenuItems.
     */
    protected SettingsMenu getParametersMenu() {
        SettingsMenu parametersMenu = new SettingsMenu(PARAMETERS_MENU, getString(R.string.settings_parameters_menu_title));
        parametersMenu.setMenuItems(getParametersMenuItems());
        return parametersMenu;
    }

    protected ArrayList<SettingsMenuItem> getParametersMenuItems() {
        // Default order is share, then onboarding only when Features.hasOnBoarding() is true, then
        // legal notices.
        ArrayList<SettingsMenuItem> parametersMenuItemList = new ArrayList<>();
        parametersMenuItemList.add(getShareMenuItem());
        if(Features.hasOnBoarding()) {
            parametersMenuItemList.add(getOnboardingMenuItem());
        }
        parametersMenuItemList.add(getLegalMenuItem());
        return parametersMenuItemList;
    }

    private SettingsMenu getNotificationMenu() {
        SettingsMenu notificationMenu = new SettingsMenu(NOTIFICATION_MENU, getString(R.string.settings_notification_menu_title));
        ArrayList<SettingsMenuItem> notificationMenuItemList = new ArrayList<>();
        // A new switch is created on each build, with its initial state read from the stored
        // preference.
        SwitchCompat switchCompat = new SwitchCompat(getActivity());
        switchCompat.setChecked(UserPreferences.isNotificationEnabled(getActivity()));
        // The listener is attached after setChecked, so setting the initial state does not fire it
        // or send analytics.
        switchCompat.setOnCheckedChangeListener(notificationListener);
        SettingsMenuItem item = new SettingsMenuItem(NOTIFICATION_ITEM, getString(R.string.settings_notification_item_title), switchCompat);
        addIconIfAllowed(item,R.drawable.settings_picto_notifications);
        notificationMenuItemList.add(item);
        notificationMenu.setMenuItems(notificationMenuItemList);
        return notificationMenu;
    }

    @Override
    public void onClickItem(View v, SettingsMenuItem item) {
        // Ids with no case here, including menu ids and NOTIFICATION_ITEM, do nothing. The
        // notification item reacts only through its switch listener.
        switch (item.getId()) {
            case CATALOG_ITEM:
                manageCatalog();
                break;
            case PARAMETERS_ITEM_SHARE:
                shareApp();
                break;
            case PARAMETERS_ITEM_LEGALES:
                showLegalesMention();
                break;
            case FAVORITE_LIST_ITEM:
                manageMyLists();
                break;
            case PARAMETERS_ITEM_ONBOARDING:
                OnboardingActivity.openMe(getContext());
                break;

        }
    }

    protected void manageMyLists() {
        FavoriteListActivationActivity.openMe(getContext());
        TagManager.loca().event("Settings_Users_Actions").attribute("My_lists", "Yes").tag();
    }

    private void manageCatalog() {
        CatalogActivationActivity.openMe(getActivity());
        TagManager.ga().event(Category.CRM, "VOD").label("Clic_Settings_MyVODCatalogues").tag();
        HelperLoca.tagManagingCatalog();
    }

    private void shareApp() {
        Intent shareIntent = ShareUtil.buildShareAppIntent(getContext());
        // Checks that some activity can handle the share intent before starting it. Otherwise it
        // shows an unsupported-operation toast.
        if (IntentUtil.isIntentAvailable(getContext(), shareIntent)) {
            startActivity(shareIntent);
        } else {
            Toast.makeText(getContext(), getString(R.string.unsupported_operation), Toast.LENGTH_LONG).show();
        }
        // The share event is tagged whether or not the intent could be started.
        TagManager.ga().event(Category.CRM, "Share").label("Share_App").tag();
    }

    private void showLegalesMention() {
        MentionActivity.openMe(getActivity());
    }

    /**
     * Runs on every toggle of the notification switch. Localytics receives the inverse flag, the
     * preference stores the new state, GA gets the label ON or OFF, and the loca attribute gets On
     * or Off with different casing.
     */
    CompoundButton.OnCheckedChangeListener notificationListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // localytics
            Localytics.setNotificationsDisabled(!isChecked);
            UserPreferences.setNotificationEnabled(getActivity(), isChecked);
            // tag ga
            String label = (isChecked) ? "ON" : "OFF";
            TagManager.ga().event(Category.CRM, "Notifications").label(label).tag();

            String notificationStatus = (isChecked) ? "On" : "Off";
            TagManager.loca().event("Settings_Users_Actions").attribute("Push_activated", notificationStatus).tag();
        }
    };

    /**
     * Adds the icon only when hasMenuItemIcons allows it. Otherwise the item stays text-only.
     */
    private void addIconIfAllowed(SettingsMenuItem item,@DrawableRes int iconResId){
        if(hasMenuItemIcons()){
            item.setIcon(ContextCompat.getDrawable(getContext(), iconResId));
        }
    }

    /**
     * Default is icons on. Because this is read while the menus are built, an override takes
     * effect during the super onCreateView call.
     */
    protected boolean hasMenuItemIcons() {
        return true;
    }

    /**
     * These builders are protected so subclasses can reuse them in their own parameter lists.
     */
    protected SettingsMenuItem getOnboardingMenuItem() {
        final SettingsMenuItem parameterOnboardingItem = new SettingsMenuItem(PARAMETERS_ITEM_ONBOARDING, getString(R.string.settings_parameters_onboarding));
        addIconIfAllowed(parameterOnboardingItem,R.drawable.settings_picto_tutoriel);
        return parameterOnboardingItem;
    }

    protected SettingsMenuItem getShareMenuItem() {
        final SettingsMenuItem parameterShareItem = new SettingsMenuItem(PARAMETERS_ITEM_SHARE, getString(R.string.settings_parameters_share_item_title));
        addIconIfAllowed(parameterShareItem,R.drawable.settings_picto_share);
        return parameterShareItem;
    }

    protected SettingsMenuItem getLegalMenuItem() {
        final SettingsMenuItem parameterLegalItem = new SettingsMenuItem(PARAMETERS_ITEM_LEGALES, getString(R.string.settings_parameters_legals_item_title));
        addIconIfAllowed(parameterLegalItem,R.drawable.settings_picto_mentions);
        return parameterLegalItem;
    }
}
