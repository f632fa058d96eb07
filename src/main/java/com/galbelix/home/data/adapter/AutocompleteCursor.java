/*
 * Builds an in-memory Android cursor of autocomplete rows from search results, one row per
 * ElasticResult with five columns. The nested enum fixes both the column names handed to
 * MatrixCursor and each column's slot in a row, so the constructor and makeRow stay aligned by
 * ordinal. Callers create a cursor, then call setDataAutocomplete to fill it.
 */
package com.galbelix.home.data.adapter;

import android.database.MatrixCursor;
import android.provider.BaseColumns;

import com.galbelix.homesdk.model.object.elastic.ElasticResult;

import java.util.List;

public class AutocompleteCursor extends MatrixCursor {
    /**
     * These names must match the enum's column names, because the adapters look columns up by
     * these strings.
     */
    public static final String ID_COLUMN = BaseColumns._ID;
    public static final String CODE_COLUMN = "code";
    public static final String CONTENT_TYPE_COLUMN = "content_type";
    public static final String TITLE_COLUMN = "title";
    public static final String POSTER_URL_COLUMN = "img_url";

    public AutocompleteCursor() {
        super(AutocompleteColumn.getColumnsNames());
    }

    public enum AutocompleteColumn {

        ID(BaseColumns._ID),
        CODE("code"),
        CONTENT_TYPE("content_type"),
        TITLE("title"),
        POSTER("img_url");

        private String columnName;

        AutocompleteColumn(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }

        /**
         * A column's slot in the row is its declaration order, the same order getColumnsNames
         * emits, so reordering constants moves names and values together.
         */
        public int getColumnIndex() {
            return ordinal();
        }

        public static String[] getColumnsNames() {
            String[] getColumnsNames = new String[AutocompleteColumn.values().length];
            for (int i = 0; i < getColumnsNames.length; i++) {
                getColumnsNames[i] = AutocompleteColumn.values()[i].getColumnName();
            }
            return getColumnsNames;
        }
    }

    /**
     * ID
     */
    private static int id;

    /**
     * Rows are appended in list order, so cursor position n holds data.get(n); the adapters rely
     * on this to map a position back to their own list.
     */
    public void setDataAutocomplete(List<ElasticResult> data) {
        for (int i = 0; i < data.size(); i++) {
            addRow(makeRow(data.get(i)));
        }
    }

    public Object[] makeRow(ElasticResult elasticResult) {
        Object[] elasticRow = new Object[AutocompleteColumn.values().length];
        // The counter is static, so ids keep rising across every cursor in the process instead of
        // restarting at 0; a second cursor built after three rows starts at 3.
        elasticRow[AutocompleteColumn.ID.getColumnIndex()] = id++;
        elasticRow[AutocompleteColumn.CODE.getColumnIndex()] = elasticResult.getId();
        elasticRow[AutocompleteColumn.CONTENT_TYPE.getColumnIndex()] = elasticResult.getEntityType();
        elasticRow[AutocompleteColumn.TITLE.getColumnIndex()] = elasticResult.getTitle();
        elasticRow[AutocompleteColumn.POSTER.getColumnIndex()] = elasticResult.getPoster();
        return elasticRow;
    }
}
