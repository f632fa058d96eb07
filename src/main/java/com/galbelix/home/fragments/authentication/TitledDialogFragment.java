/*
 * Contract for a dialog fragment that supplies its title string.
 */
package com.galbelix.home.fragments.authentication;

public interface TitledDialogFragment {
    String getTitle();
}
