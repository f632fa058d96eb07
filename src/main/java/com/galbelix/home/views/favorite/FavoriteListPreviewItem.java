/*
 * One tappable row in the favorites preview that holds a saved list's parameters. setData stores
 * the parameters, shows their title and then enables taps, and a tap asks those parameters to
 * start their associated screen.
 */
package com.galbelix.home.views.favorite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.views.base.CustomLayout;

public class FavoriteListPreviewItem extends CustomLayout implements View.OnClickListener {

    protected FavoriteListParams mFavoriteListParams;

    public FavoriteListPreviewItem(Context context) {
        super(context);
    }
    public FavoriteListPreviewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteListPreviewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FavoriteListPreviewItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    @Override
    protected void init(AttributeSet attrs){
        setLayout(R.layout.view_favorite_list_item);
    }

    public void setData(FavoriteListParams params)
    {
        mFavoriteListParams = params;

        TextView itemText = (TextView) findViewById(R.id.favorite_item_text);
        itemText.setText(mFavoriteListParams.getTitle());

        // Attaching the listener here means onClick can run only after the parameters are set, so
        // a row without data ignores taps.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        mFavoriteListParams.startAssociatedActivity(getContext());
    }

    public FavoriteListParams getFavoriteListParams()
    {
        // Null until setData has been called.
        return mFavoriteListParams;
    }

    @Override
    protected int getLayoutParamsWidth() {
        // Makes the row span the container's full width.
        return LayoutParams.MATCH_PARENT;
    }
}
