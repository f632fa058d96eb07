/*
 * A centered dialog version of the sharer that passes onCreate, onCreateView and onStart on to the
 * shared delegate with the DIALOG style and the dialog layout. Instances come from getInstance
 * with a bundle made by buildConfig. The nested Builder starts the fluent builder without a
 * context, so no default title is loaded.
 */
package com.gardenor.core.share.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gardenor.core.R;

public class EasySharerDialog extends DialogFragment implements IEasySharerDialog {
    /**
     * Created with the field so it is ready when onCreate runs.
     */
    private EasySharerDialogDelegate mDelegate = new EasySharerDialogDelegate(this);

    /**
     * Don't use this constructor, must use the builder instead (in order to make it easy to use)
     */
    public EasySharerDialog() {
    }

    /**
     * The arguments bundle carries the intent, title and optional view builder, and is read again
     * in the delegate's onCreate.
     */
    static EasySharerDialog getInstance(Bundle args) {

        EasySharerDialog fgt = new EasySharerDialog();
        fgt.setArguments(args);

        return fgt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState, EasySharerStyle.DIALOG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A null view means no app matches; onStart dismisses the dialog.
        return mDelegate.onCreateView(inflater, container, savedInstanceState, R.layout.easy_sharer_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        mDelegate.onStart();
    }

    /**
     * Show a dialog which can be customized.
     */
    @Override
    public void show(FragmentManager fm) {
        mDelegate.show(fm);
    }

    /**
     * Builds a dialog without a default title
     */
    public static class Builder{
        /**
         * Passing null skips loading the default title string; title() can still set one.
         */
        public static EasySharerBuilder with(@NonNull FragmentManager fgtMan, @NonNull Intent shareIntent) {
            return EasySharerBuilder.with(null, fgtMan, shareIntent);
        }
    }
}
