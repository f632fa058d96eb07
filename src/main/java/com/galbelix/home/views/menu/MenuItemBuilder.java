/*
 * Inflates a one-entry menu resource and turns its single item into a custom action view, either a
 * text view or a ValidateButton, then returns the item. The two getters read that action view back
 * by casting, so each getter must be paired with the matching inflate method or the cast throws.
 */
package com.galbelix.home.views.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.views.base.ValidateButton;

public class MenuItemBuilder {

    public static MenuItem inflateSingleItem(Menu menu, MenuInflater menuInflater, String title, int textColor, View.OnClickListener onClickListener) {
        // The resource is inflated into the given menu first so that the item can then be found by
        // its id.
        menuInflater.inflate(R.menu.single_item, menu);
        MenuItem single = menu.findItem(R.id.single_item_id);
        // Giving a layout resource makes the item inflate that layout as its action view; the cast
        // below assumes the layout's root is a TextView.
        single.setActionView(R.layout.single_item_text_view);
        TextView textView = (TextView) single.getActionView();
        textView.setText(title);
        // The listener goes on the view found by id inside the action view, not on the menu item,
        // so taps on the text reach it.
        textView.findViewById(R.id.singleItemTextView).setOnClickListener(onClickListener);
        textView.setTextColor(textColor);
        return single;
    }

    public static MenuItem inflateValidateButton(Context context, Menu menu, MenuInflater menuInflater, String title, boolean isEnable, View.OnClickListener onClickListener) {
        menuInflater.inflate(R.menu.single_item, menu);
        MenuItem single = menu.findItem(R.id.single_item_id);
        // The button is created in code with the given context rather than inflated, then set up
        // through the item's action view with the title, enabled state and listener.
        ValidateButton validateButton = new ValidateButton(context);
        single.setActionView(validateButton);
        ((ValidateButton) single.getActionView()).init(title, isEnable, onClickListener);
        return single;
    }

    /**
     * Works only for items made by inflateSingleItem; an item holding a ValidateButton makes this
     * cast throw ClassCastException.
     */
    public static TextView getSingleTextView(MenuItem singleItem) {
        return (TextView) singleItem.getActionView();
    }

    public static ValidateButton getSingleValidateButton(MenuItem singleItem) {
        return (ValidateButton) singleItem.getActionView();
    }
}
