/*
 * Shows saved search history as a list under a menu item's action view, through a CursorAdapter
 * over an AutocompleteCursor. setDataAutocomplete puts one sentinel entry first and the history
 * after it, so cursor position n maps to data.get(n) and the delete row sits at position 0. The
 * delete row's cross asks the subclass to clear the history and empties the list. Any other row
 * hands its ElasticResult to the subclass's onItemClicked and then collapses the menu item's
 * action view.
 */
package com.galbelix.home.data.adapter.historic;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.galbelix.home.R;
import com.galbelix.home.data.adapter.AutocompleteCursor;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class HistoricAdapter extends CursorAdapter {
    public static final int HISTORIC_VIEW_TYPE = 0;
    public static final int DELETE_VIEW_TYPE = 1;
    public static final int COUNT_VIEW_TYPE = 2;

    /**
     * Collapsed after each history click; the constructor stores it without a null check.
     */
    protected MenuItem mRelevantMenuItem;
    private List<ElasticResult> data;
    /**
     * Sentinel code for the delete row, matched against the cursor's code column by isDeleteRow.
     */
    private String extraRowId = "-13";

    public HistoricAdapter(Context context, MenuItem relevantMenuItem) {
        super(context, null, false);
        data = new ArrayList<>();
        mRelevantMenuItem = relevantMenuItem;
    }

    protected boolean isDeleteRow(Cursor cursor) {
        return extraRowId.equals(cursor.getString(cursor.getColumnIndex(AutocompleteCursor.CODE_COLUMN)));
    }

    private int getItemViewType(Cursor cursor) {
        if (isDeleteRow(cursor)) {
            return DELETE_VIEW_TYPE;
        }
        return HISTORIC_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return COUNT_VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType((Cursor) getItem(position));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        int layout = R.layout.cell_main_search_historic;
        if (isDeleteRow(cursor)){
            layout = R.layout.cell_main_search_delete_historic;
        }
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    protected abstract void onClearClicked(View button);

    protected View.OnClickListener onDeleteClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClearClicked(v);
            changeCursor(null);
        }
    };

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (isDeleteRow(cursor)) {
            View deleteView = view.findViewById(R.id.item_delete_cross);
            deleteView.setOnClickListener(onDeleteClicked);
            // Only the cross reacts on this row; a tap elsewhere on it does nothing.
            view.setOnClickListener(null);
        } else {
            // Same position guard as the autocomplete adapter: a row without a list entry is left
            // unbound.
            if (cursor.getPosition() < data.size()) {
                bindElasticSearchData(view, data.get(cursor.getPosition()));
            }
        }
    }

    protected abstract void onItemClicked(View view, ElasticResult elasticResult);

    public void setDataAutocomplete(List<ElasticResult> data) {
        // Empty input returns early, keeping the previous cursor and list rather than showing a
        // lone delete row. With two history entries the cursor holds three rows: delete at 0 and
        // the entries at 1 and 2.
        if (IterUtil.isEmpty(data)) {
            return;
        }

        this.data = new ArrayList<>();
        this.data.add(new ElasticResult(extraRowId));
        this.data.addAll(data);

        AutocompleteCursor autocompleteCursor = new AutocompleteCursor();
        autocompleteCursor.setDataAutocomplete(this.data);
        this.changeCursor(autocompleteCursor);
    }

    protected void bindElasticSearchData(View view, final ElasticResult elasticResult) {
        TextView searchItemTitle = (TextView) view.findViewById(R.id.main_search_historic_title);
        searchItemTitle.setText(elasticResult.getTitle());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(v, elasticResult);
                // The action view collapses after every history click, whatever onItemClicked did.
                mRelevantMenuItem.collapseActionView();
            }
        });
    }
}
