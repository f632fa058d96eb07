/*
 * A single browse-category tile. setData() binds a SearchCategorie value to the inflated icon and
 * label, and registers the view as its own click listener. A click opens the screen matching that
 * category, then logs an analytics event carrying the category's name. The listener is attached
 * only in setData(), so a tile that has not been given data does not react to clicks.
 */
package com.galbelix.home.views.browse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.browse.GenderBrowseListingActivity;
import com.galbelix.home.activities.browse.MapsActivity;
import com.galbelix.home.activities.browse.OrderedProductionByFilterActivity;
import com.galbelix.home.activities.browse.PeriodBrowseListingActivity;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.home.views.viewholer.search.SearchCategorie;
import com.gardenor.analytics.TagManager;

public class BrowseCategorieView extends CustomLayout implements View.OnClickListener {

    /**
     * Set only in setData(); onClick switches on it, and the listener is attached in that same
     * call, so it is non-null whenever a click arrives.
     */
    protected SearchCategorie mSearchCategorie;

    public BrowseCategorieView(Context context) {
        super(context);
    }

    public BrowseCategorieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowseCategorieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BrowseCategorieView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.cell_research_categorie, this);
    }

    public void setData(SearchCategorie searchCategorie) {
        mSearchCategorie = searchCategorie;
        // Looked up on each call; both views come from the cell_research_categorie layout inflated
        // by init().
        TextView categorieName = (TextView) findViewById(R.id.cell_research_categorie_text);
        ImageView categoriePicto = (ImageView) findViewById(R.id.cell_research_categorie_picto);
        categoriePicto.setImageDrawable(searchCategorie.getCategoriePicto(getContext()));
        categorieName.setText(searchCategorie.getCategorieName(getContext()));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A value without a case below opens no screen but is still logged afterwards.
        switch (mSearchCategorie) {
            case LIEU:
                MapsActivity.openMe(getContext());
                break;
            case GENRE:
                GenderBrowseListingActivity.openMe(getContext());
                break;
            case EPOQUE:
                PeriodBrowseListingActivity.openMe(getContext());
                break;
            case ENFANT:
                // The kids and best-of listings share one activity, chosen by entry point.
                OrderedProductionByFilterActivity.openKids(getContext());
                break;
            case BEST:
                OrderedProductionByFilterActivity.openBest(getContext());
                break;
        }
        // Logged after navigation has started; the attribute value comes from getCategorieName
        // with this context, the same call that supplies the tile's label.
        TagManager.loca().event("Browse_User_Actions").attribute("Category", mSearchCategorie.getCategorieName(getContext())).tag();
    }
}
