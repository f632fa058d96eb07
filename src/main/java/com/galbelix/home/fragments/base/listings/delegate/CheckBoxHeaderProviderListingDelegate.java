/*
 * Supplies a single scrollable list header holding one checkbox, and keeps its checked state
 * across view re-creation and instance-state saving. The adapter asks for the header count, then
 * creates the view. An inner listener copies every toggle into isChecked before passing it on to
 * the caller's listener, so saving and restoring still have a value when no view exists.
 */
package com.galbelix.home.fragments.base.listings.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;

public class CheckBoxHeaderProviderListingDelegate extends HeaderMediaProviderListingDelegate {

    /**
     * Bundle key under which the checked state is saved and restored.
     */
    private static final String IS_CHECKED = "IS_CHECKED";

    private String mText;
    protected CheckBox mCheckBox;
    protected View.OnClickListener mClickListener;
    protected CompoundButton.OnCheckedChangeListener mCheckListener;
    /**
     * Last known checked state. It seeds the checkbox when the header view is created, and the
     * checkbox's change listener keeps it in step.
     */
    protected boolean isChecked;

    public CheckBoxHeaderProviderListingDelegate(String text, boolean isChecked, CompoundButton.OnCheckedChangeListener checkedListener,
                                                 View.OnClickListener clickListener) {
        mText = text;
        this.isChecked = isChecked;
        mCheckListener = checkedListener;
        mClickListener = clickListener;
    }

    @Override
    public int getAdapterScrollableHeaderCount() {
        return 1;
    }

    @Override
    public View onAdapterCreateScrollableHeader(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_listing_checkbox, parent, false);
        mCheckBox = view.findViewById(R.id.listing_checkbox);
        mCheckBox.setChecked(isChecked);
        mCheckBox.setText(mText);
        // Wraps the caller's listener so isChecked is updated first. The caller's listener may be
        // null.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                isChecked = checked;
                if (mCheckListener != null) {
                    mCheckListener.onCheckedChanged(buttonView, checked);
                }
            }
        });
        mCheckBox.setOnClickListener(mClickListener);
        return view;
    }

    @Override
    public void onAdapterBindScrollableHeader(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Uses the live checkbox state when the header view exists; before any header view is
            // created it falls back to the stored field.
            outState.putBoolean(IS_CHECKED, mCheckBox == null ? isChecked : mCheckBox.isChecked());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key restores as checked. The value seeds the checkbox the next time the
            // header view is created.
            isChecked = savedInstanceState.getBoolean(IS_CHECKED, true);
        }
    }

    public void setChecked(boolean checked) {
        // Goes through the checkbox so its change listener also updates isChecked and notifies the
        // caller. The header view must have been created first.
        mCheckBox.setChecked(checked);
    }
}
