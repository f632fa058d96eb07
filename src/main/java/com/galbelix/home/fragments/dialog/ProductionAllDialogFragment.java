/*
 * Adds a production-backed layer to the base dialog. It reads the Production from the fragment's
 * arguments, runs an analytics hook once, and inflates a shared container layout with a title and
 * a close control that dismisses the dialog.
 */
package com.galbelix.home.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Production;

public abstract class ProductionAllDialogFragment extends BaseDialogFragment {

    protected Production mProduction;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so that the tagScreen hook, and any subclass code it runs,
        // can already use mProduction.
        mProduction = new BundleManager().from(this).extractProduction();
        super.onCreate(savedInstanceState);
        // A null saved state means this is a first creation, so recreating the fragment after a
        // configuration change does not tag the screen again.
        if(savedInstanceState == null) {
            tagScreen();
        }
    }

    protected void tagScreen() { }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_container, container, false);

        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        TextView closeView = (TextView) view.findViewById(R.id.dialog_close);

        titleView.setText(getTitle());

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    protected abstract String getTitle();
}
