/*
 * Reads list content for assertions: texts collects every TextView text under a view, and click
 * climbs from a matching text to its RecyclerView cell and taps that cell.
 */
package com.galbelix.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper for lists: the texts under one view, and a tap on the list cell that shows a text.
 */
final class Rows {

    private Rows() {
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            // Pre-order walk: a view's own text comes before its children's, in child order, so
            // list order follows layout order.
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Taps the cell of the first RecyclerView item under root that shows the text.
     */
    static void click(View root, String text) {
        // The text must sit inside a RecyclerView item; climbing stops at the view whose parent is
        // the RecyclerView, that is, the item's root.
        View view = ContentApi.find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
