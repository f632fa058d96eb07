/*
 * Gives form screens a helper that sets a drawable icon on a form input, but only when the
 * subclass's withInputIcon returns true.
 */
package com.galbelix.home.fragments.fiche.profile.authentication;

import androidx.core.content.ContextCompat;

import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.views.authentication.models.FormInput;

public abstract class FormFragment extends BaseFragment {
    protected abstract boolean withInputIcon();

    protected void setInputIcon(FormInput input, int icon) {
        if (withInputIcon()) {
            input.setIcon(ContextCompat.getDrawable(getActivity(), icon));
        }
    }
}
