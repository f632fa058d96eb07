/*
 * Adapts Elastic autocomplete results to a SearchView suggestion list backed by a CursorAdapter.
 * setDataAutocomplete keeps a copy of the results plus one trailing sentinel entry, wraps them in
 * an AutocompleteCursor and installs it; bindView then maps each cursor position back to that same
 * list. Rows whose code equals the sentinel get the see-all layout and resubmit the query. All
 * other rows show an image, a title and details, and pass clicks to the subclass's onItemClicked.
 * The list and the cursor must change together, as setDataAutocomplete and clear do.
 */
package com.galbelix.home.data.adapter.elastic;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

import com.galbelix.home.R;
import com.galbelix.home.data.adapter.AutocompleteCursor;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.bumptech.glide.Glide;
import com.gardenor.analytics.TagManager;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AutocompleteElasticAdapter extends CursorAdapter {
    protected SearchView mSearchView;
    /**
     * Sentinel code for the see-all row: setDataAutocomplete builds the extra ElasticResult from
     * it, and isSeeAllRow compares the cursor's code column against it.
     */
    private String extraRowId = "-13";
    private List<ElasticResult> data;

    public static final int SUGGESTION_VIEW_TYPE = 0;
    public static final int SEE_ALL_VIEW_TYPE = 1;
    public static final int COUNT_VIEW_TYPE = 2;

    public AutocompleteElasticAdapter(SearchView searchView) {
        // Starts with no cursor and no auto-requery, so rows only appear once setDataAutocomplete
        // installs a cursor.
        super(searchView.getContext(), null, false);
        mSearchView = searchView;
        data = new ArrayList<>();
    }

    protected boolean isSeeAllRow(Cursor cursor) {
        return extraRowId.equals(cursor.getString(cursor.getColumnIndex(AutocompleteCursor.CODE_COLUMN)));
    }

    private int getItemViewType(Cursor cursor) {
        if (isSeeAllRow(cursor)) {
            return SEE_ALL_VIEW_TYPE;
        }
        return SUGGESTION_VIEW_TYPE;
    }

    /**
     * Two view types, 0 for suggestions and 1 for see-all, so the list recycles each layout only
     * into rows of the same kind.
     */
    @Override
    public int getViewTypeCount() {
        return COUNT_VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType((Cursor) getItem(position));
    }

    /**
     * The layout chosen here must agree with getItemViewType, because a recycled view of a given
     * type skips newView and goes straight to bindView.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        int layout = R.layout.cell_main_search_item;
        if (isSeeAllRow(cursor)) {
            layout = R.layout.cell_main_search_see_all;
        }
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (isSeeAllRow(cursor)) {
            bindSeeMore(view);
        } else {
            // Guards against a cursor row with no matching list entry; in that case the recycled
            // view is left as it was.
            if (cursor.getPosition() < data.size()) {
                bindElasticSearchData(view, data.get(cursor.getPosition()));
            }
        }
    }

    protected abstract void onItemClicked(View view, ElasticResult elasticResult);

    /**
     * Works on a copy, so later changes to the caller's list cannot shift rows. An empty list gets
     * no see-all row and yields an empty cursor; three results give four rows, with see-all at
     * position 3. changeCursor closes the previous cursor.
     */
    public void setDataAutocomplete(List<ElasticResult> data) {
        this.data = new ArrayList<>(data);

        if (!this.data.isEmpty()) {
            this.data.add(new ElasticResult(extraRowId));
        }

        AutocompleteCursor autocompleteCursor = new AutocompleteCursor();
        autocompleteCursor.setDataAutocomplete(this.data);
        this.changeCursor(autocompleteCursor);
    }

    protected void bindSeeMore(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting the current text again runs the full search, which is what the
                // see-all row offers.
                mSearchView.setQuery(mSearchView.getQuery(), true);
                TagManager.loca().event("Similar_User_Actions")
                        .attribute("All_results", "Yes")
                        .tag();
            }
        });
    }

    protected void bindElasticSearchData(View view, final ElasticResult elasticResult) {
        ImageView searchItemImage = (ImageView) view.findViewById(R.id.search_item_image);
        // Cancels any image load still pending from an earlier binding of this recycled view
        // before a new one starts.
        Glide.clear(searchItemImage);

        if (elasticResult.getEntityType() != null) {
            // Tags get a fixed keyword icon instead of a remote thumbnail; when the entity type is
            // null, the image is only cleared.
            if (elasticResult.isTag()) {
                searchItemImage.setImageResource(R.drawable.search_resultat_picto_keywords);
            } else {
                GlideLoader.load(view.getContext(), elasticResult.getThumbnail())
                        .centerCrop()
                        .into(searchItemImage);
            }

        }
        TextView searchItemTitle = (TextView) view.findViewById(R.id.search_item_title);
        searchItemTitle.setText(elasticResult.getTitle());

        if (null != elasticResult.getEntityType()) {
            TextView searchItemDetails = (TextView) view.findViewById(R.id.search_item_details);
            // Reset first because the view is recycled, and the first matching branch wins. For
            // example, a movie with directors A and B shows the movie_of string filled with "A,
            // B".
            searchItemDetails.setText("");
            if (elasticResult.isMovie() && !IterUtil.isEmpty(elasticResult.getMovieDirectors())) {
                searchItemDetails.setText(view.getContext().getString(R.string.movie_of, TextUtils.join(", ", elasticResult.getMovieDirectors())));
            } else if (elasticResult.isSerie() && !IterUtil.isEmpty(elasticResult.getSerieCreators())) {
                searchItemDetails.setText(view.getContext().getString(R.string.serie_of, TextUtils.join(", ", elasticResult.getSerieCreators())));
            } else if (elasticResult.isPerson() && !IterUtil.isEmpty(elasticResult.getPersonActivity())) {
                searchItemDetails.setText(TextUtils.join(", ", elasticResult.getPersonActivity()));
            }

            // With no details, the field is set to GONE so it takes no space in the row.
            if (TextUtils.isEmpty(searchItemDetails.getText())) {
                searchItemDetails.setVisibility(View.GONE);
            } else {
                searchItemDetails.setVisibility(View.VISIBLE);
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(v, elasticResult);
            }
        });
    }

    /**
     * swapCursor, unlike changeCursor, does not close the old cursor; the list is emptied too, so
     * no stale entry can be bound.
     */
    public void clear() {
        swapCursor(null);
        data.clear();
    }
}
