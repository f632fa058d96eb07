package com.galbelix.home.views.base;

import android.view.View;

/**
 * This interfaceis used to get an universal object between {@link NoteView} and {@link StarNoteView}
 */
public interface NoteViewInterface {

    /**
     * Define the view needed to display the user notes
     * @param note double
     * @param visibility visibility to apply
     */
    void setNote(double note, int visibility);

    /**
     * Simple note display, visibility is always invisible or visible depending whether the note is null or not
     * @param note double
     */
    void setNote(double note);

    /**
     * Get root view of the widget
     * @return View
     */
    View getView();
}
