/*
 * Shows one picker entry's text and forwards clicks on the whole row to an optional listener. The
 * listener receives the clicked view rather than the bound value, so it must work out which item
 * was picked itself.
 */
package com.galbelix.home.views.viewholer.picker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;

public class PickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnPickerItemClickedListener onPickerItemClickedListener;

    private TextView textView;

    public PickerViewHolder(View itemView, OnPickerItemClickedListener onPickerItemClickedListener) {
        super(itemView);
        textView = itemView.findViewById(R.id.item_name);
        this.onPickerItemClickedListener = onPickerItemClickedListener;
        itemView.setOnClickListener(this);
    }

    public void bind(String value) {
        // A null value leaves the previous text in place, so a recycled row can keep showing an
        // older entry's text.
        if(value != null) {
            textView.setText(value);
        }
    }

    @Override
    public void onClick(View view) {
        if(onPickerItemClickedListener != null) {
            onPickerItemClickedListener.onPickerItemClicked(view);
        }
    }

    public interface OnPickerItemClickedListener {
        void onPickerItemClicked(View view);
    }
}
