/*
 * Binds a favourite-list row whose heart shows whether the bound params are in the shared
 * FavoriteLists instance, and tapping the row toggles that membership. setData must run before any
 * click, since onClick and updateState read the params it stores.
 */
package com.galbelix.home.views.viewholer.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteLists;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;

public class FavoriteListActivationViewHolder extends BaseViewHolder implements View.OnClickListener {
    public static final int layoutId= R.layout.cell_favorite_list_activation;

    protected FavoriteListParams mFavoriteListParams;
    protected TextView mTextViewText;
    protected ImageView mImageViewHeart;

    public FavoriteListActivationViewHolder(View itemView) {
        super(itemView);
        mTextViewText=itemView.findViewById(R.id.favorite_activation_text);
        mImageViewHeart=itemView.findViewById(R.id.favorite_activation_heart);
    }

    public void setData(FavoriteListParams favoriteListParams) {
        this.mFavoriteListParams = favoriteListParams;
        mTextViewText.setText(mFavoriteListParams.getTitle());
        // The holder itself is the listener, so rebinding replaces it rather than stacking
        // another.
        itemView.setOnClickListener(this);
        updateState();
    }

    protected void updateState() {
        mImageViewHeart.setSelected(FavoriteLists.get().contains(mFavoriteListParams));
    }

    @Override
    public void onClick(View v) {
        // Membership is re-read after the toggle rather than flipped locally, so the heart matches
        // whatever the shared lists now hold.
        FavoriteLists.get().toggleFavoriteList(mFavoriteListParams);
        updateState();
    }
}
