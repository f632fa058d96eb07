/*
 * Java-facing view helpers that collect views of one class from a hierarchy and set a view's
 * height or width, with the traversal and sizing done by ViewsKt.
 */
package com.gardenor.util.view;

import android.view.View;
import android.view.ViewGroup;

import com.gardenor.kutil.view.ViewsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * View helpers for Java callers; the work is kutil's.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * @return the root, if it is of that class, then its descendants of that class.
     */
    public static <T extends View> List<T> findViews(View root, Class<T> viewClass) {
        // Always a new list, which is empty when nothing matches.
        List<T> views = new ArrayList<>();
        // isInstance also matches subclasses, so asking for View returns every view; a null root
        // is neither an instance nor a ViewGroup, which gives an empty list.
        if (viewClass.isInstance(root)) {
            views.add(viewClass.cast(root));
        }
        if (root instanceof ViewGroup) {
            // Only a ViewGroup has descendants, and they are added in the order
            // getRecursiveChildren yields them.
            Iterator<View> children = ViewsKt.getRecursiveChildren((ViewGroup) root).iterator();
            while (children.hasNext()) {
                View child = children.next();
                if (viewClass.isInstance(child)) {
                    views.add(viewClass.cast(child));
                }
            }
        }
        return views;
    }

    public static void setHeight(View view, int height) {
        ViewsKt.setHeight(view, height);
    }

    public static void setWidth(View view, int width) {
        ViewsKt.setWidth(view, width);
    }
}
