package com.galbelix.home.views.authentication.models;

/**
 * An input whose value is one choice out of a list.
 */
public interface SingleChoiceInput {

    /**
     * The chosen entry as its position in the list plus one, or 0 when nothing is chosen.
     */
    int getSelectedResult();
}
