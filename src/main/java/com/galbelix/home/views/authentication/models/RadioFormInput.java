/*
 * Keeps labels and a selected index like MultipleFormInput, but shows them as RadioButtons built
 * into a given RadioGroup. The index is updated from the group's checked-change callback.
 */
package com.galbelix.home.views.authentication.models;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One choice out of a list of labels, shown as radio buttons in the form.
 */
public class RadioFormInput extends FormInput implements SingleChoiceInput {

    private final List<String> mDatas = new ArrayList<>();
    private int mSelectedPosition = -1;

    public RadioFormInput(int id) {
        super(id);
    }

    public void setDatas(List<String> datas) {
        mDatas.clear();
        if (datas != null) mDatas.addAll(datas);
        mSelectedPosition = -1;
    }

    /**
     * Fills the group with one button per label and follows its selection.
     */
    public void create(Context context, RadioGroup radioGroup) {
        // Removes the buttons of a previous create, so calling it again does not duplicate them.
        radioGroup.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            RadioButton button = new RadioButton(context);
            // Ids are positions plus one, so the listener maps a checked id back by subtracting
            // one. For example, the third label gets id 3 and gives position 2.
            button.setId(i + 1);
            button.setText(mDatas.get(i));
            // The stored choice is checked before the group listener is set.
            button.setChecked(i == mSelectedPosition);
            radioGroup.addView(button);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mSelectedPosition = checkedId - 1;
                // Errors are shown at once, since a tap is a finished choice.
                notifyValueChanged(true);
            }
        });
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
        // Nothing chosen gives 0; position 1 gives 2.
        return mSelectedPosition + 1;
    }

    @Override
    protected boolean isEmpty() {
        return mSelectedPosition < 0;
    }
}
