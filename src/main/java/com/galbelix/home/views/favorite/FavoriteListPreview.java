/*
 * A block listing up to three saved lists under a header that opens the full favorites screen.
 * init inflates the layout, configures the header and fills the rows once. The view keeps no link
 * to the FavoriteLists singleton, so update must be called again whenever the lists change. Each
 * refresh hides the whole block when there are no favorites; otherwise it rebuilds one row per
 * returned list.
 */
package com.galbelix.home.views.favorite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galbelix.home.R;
import com.galbelix.home.activities.favorite.FavoriteListActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteLists;
import com.galbelix.home.views.base.CustomLayout;

import java.util.List;

public class FavoriteListPreview extends CustomLayout implements View.OnClickListener {

    /**
     * Upper bound passed to getFavoriteList; with five saved lists, only the three it returns are
     * shown.
     */
    public static final int MAX_LIST_ITEM = 3;
    protected HorizontalListingHeader mHorizontalListingHeader;
    protected ViewGroup mListItemContainer;

    public FavoriteListPreview(Context context){
        super(context);
    }

    public FavoriteListPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteListPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FavoriteListPreview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(AttributeSet attrs){

        setLayout(R.layout.view_favorite_list);
        mListItemContainer = (ViewGroup) findViewById(R.id.favorite_preview_container);
        mHorizontalListingHeader = (HorizontalListingHeader) findViewById(R.id.favorite_header);

        mHorizontalListingHeader.setTitle(getString(R.string.my_lists));
        mHorizontalListingHeader.setTitleMore(getString(R.string.all_toutes));

        mHorizontalListingHeader.setLeftTitleIcon(R.drawable.ic_like_on);
        mHorizontalListingHeader.setOnHeaderClickListener(this);

        update();
    }

    public void update()
    {
        if(FavoriteLists.get().isEmpty())
        {
            // GONE rather than INVISIBLE, so an empty block takes no space in its parent.
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        List<FavoriteListParams> paramsList =  FavoriteLists.get().getFavoriteList(MAX_LIST_ITEM);

        // Old rows are removed first so repeated updates don't stack duplicates; new rows are
        // created on every refresh rather than reused.
        mListItemContainer.removeAllViews();
        for(int i = 0; i < paramsList.size(); i++)
        {
            FavoriteListPreviewItem item = new FavoriteListPreviewItem(getContext());
            item.setData(paramsList.get(i));
            mListItemContainer.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header is registered with this listener; rows handle their own taps.
        FavoriteListActivity.openMe(v.getContext());
    }

    @Override
    protected int getLayoutParamsWidth() {
        // Asks for the parent's full width.
        return LayoutParams.MATCH_PARENT;
    }
}
