/*
 * Keeps a copied list of labels and a selected index, and shows them as a single-choice list in an
 * AlertDialog. The choice is reported as the label or as a one-based result.
 */
package com.galbelix.home.views.authentication.models;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * One choice out of a list of labels, picked in a single-choice dialog.
 */
public class MultipleFormInput extends DialogFormInput implements SingleChoiceInput {

    /**
     * Copied on set, so later changes to the caller's list do not alter the choices.
     */
    private final List<String> mDatas = new ArrayList<>();
    /**
     * -1 means nothing is chosen; any other value indexes mDatas.
     */
    private int mSelectedPosition = -1;

    public MultipleFormInput(int id) {
        super(id);
    }

    public void setDatas(List<String> datas) {
        mDatas.clear();
        if (datas != null) mDatas.addAll(datas);
        // The selection is reset because an old index may not match the new list. The bound
        // field's text is not refreshed here.
        mSelectedPosition = -1;
    }

    /**
     * The chosen label, or null.
     */
    @Override
    public String getValue() {
        return mSelectedPosition >= 0 ? mDatas.get(mSelectedPosition) : null;
    }

    @Override
    public int getSelectedResult() {
        // -1 becomes 0 for nothing chosen; position 2 becomes 3.
        return mSelectedPosition + 1;
    }

    @Override
    protected boolean isEmpty() {
        return mSelectedPosition < 0;
    }

    @Override
    protected void showDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(getHint())
                .setSingleChoiceItems(mDatas.toArray(new String[0]), mSelectedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped position in mDatas, since the items array was built
                        // from that list in order.
                        mSelectedPosition = which;
                        onValuePicked();
                        // Dismissed after storing, so one tap both picks and closes.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected CharSequence getDisplayValue() {
        String value = getValue();
        return value != null ? value : "";
    }
}
