/*
 * Lists the search categories, each pairing a numeric order with a pictogram and a label resource.
 * The getters resolve those resources through a Context, and the order value lets a stored number
 * map back to a category.
 */
package com.galbelix.home.views.viewholer.search;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galbelix.home.R;

public enum  SearchCategorie {

    EPOQUE(1, R.drawable.rechercher_picto_epoque, R.string.by_period),
    LIEU(2, R.drawable.rechercher_picto_lieu, R.string.by_place),
    GENRE(3, R.drawable.rechercher_picto_genre, R.string.by_gender),
    ENFANT(4, R.drawable.rechercher_picto_enfants, R.string.with_kids),
    BEST(5, R.drawable.rechercher_picto_les_meilleurs, R.string.the_best);

    private int order;
    private int pictoId;
    private int stringId;

    SearchCategorie(int value, int pictoId, int stringId) {
        order = value;
        this.pictoId = pictoId;
        this.stringId = stringId;
    }

    public String getCategorieName(Context context) {
        return context.getString(stringId);
    }

    public Drawable getCategoriePicto(Context context) {
        return ContextCompat.getDrawable(context, pictoId);
    }

    public int getOrder() {
        return order;
    }

    @Nullable
    public static SearchCategorie getSearchCategorieByOrder(int order) {
        SearchCategorie[] categories = values();
        SearchCategorie result = null;
        for (SearchCategorie categorie : categories) {
            if (categorie.order == order) {
                result = categorie;
                break;
            }
        }
        return result;
    }
}
