/*
 * Static helpers that restyle an AppCompat SearchView by finding its internal child views by id
 * (text field, plate, submit area, magnifier icon) and changing them. setDefaultUI applies
 * background removal, icon hiding, a full-width dropdown and unlimited width in one call.
 */
package com.galbelix.home.utils.search;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.SearchView;

import com.galbelix.home.R;
import com.gardenor.util.compat.CompatUtil;
import com.gardenor.util.screen.ScreenUtil;

public class SearchViewCustomize
{
    public static void setThreshold(SearchView searchView, int threshold)
    {
        AutoCompleteTextView searchEditText = searchView.findViewById(R.id.search_src_text);
        // If the text field is missing, nothing changes. The threshold is the number of typed
        // characters needed before the dropdown shows suggestions.
        if (searchEditText != null)
        {
            searchEditText.setThreshold(threshold);
        }
    }

    public static void setSuggestionItemFullWidth(final SearchView searchView)
    {
        final AutoCompleteTextView searchEditText = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        if (searchEditText == null) {
            return;
        }
        // Screen width makes the suggestion dropdown span the whole screen rather than the
        // anchor's width.
        searchEditText.setDropDownWidth(ScreenUtil.getScreenWidth(searchView.getContext()));
        // The width is set again after every layout of the dropdown anchor, so it is recomputed
        // from the current screen width; each call to this method adds another listener.
        View anchor = searchView.findViewById(searchEditText.getDropDownAnchor());
        if (anchor != null) {
            anchor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    searchEditText.setDropDownWidth(ScreenUtil.getScreenWidth(searchView.getContext()));
                }
            });
        }
    }

    public static void setDefaultUI(SearchView searchView)
    {
        removePlate(searchView);
        removeSearchIcon(searchView);
        setSuggestionItemFullWidth(searchView);
        setSearchViewFullWidth(searchView);
    }

    public static void setSearchViewFullWidth(SearchView searchView)
    {
        // Integer.MAX_VALUE lifts SearchView's default maximum width, letting it take all the
        // width it is given.
        searchView.setMaxWidth(Integer.MAX_VALUE);
    }

    public static void removePlate(SearchView searchView)
    {
        // Clears the backgrounds behind the text field and the submit button.
        CompatUtil.setBackground(searchView.findViewById(R.id.search_plate), null);
        CompatUtil.setBackground(searchView.findViewById(R.id.submit_area), null);
    }

    public static void removeSearchIcon(SearchView searchView)
    {
        ImageView searchIcon = searchView.findViewById(R.id.search_mag_icon);
        // GONE hides the icon without keeping its space; unlike setThreshold, this assumes the
        // icon view exists.
        searchIcon.setVisibility(View.GONE);
    }

    public static void setHintTextColor(SearchView searchView, @ColorInt int color)
    {
        getEditText(searchView).setHintTextColor(color);
    }

    public static void setTextColor(SearchView searchView, @ColorInt int color)
    {
        getEditText(searchView).setTextColor(color);
    }

    /**
     * The search text view is an AutoCompleteTextView, which extends EditText, so one lookup
     * serves both color setters.
     */
    public static EditText getEditText(SearchView searchView)
    {
        return searchView.findViewById(R.id.search_src_text);

    }
}
