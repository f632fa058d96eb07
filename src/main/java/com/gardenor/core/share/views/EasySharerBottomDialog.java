/*
 * A bottom-sheet version of the sharer dialog that hands every lifecycle step to the shared
 * delegate, using the BOTTOM_SHEET style and the bottom dialog layout. Its configuration travels
 * in the fragment arguments made by the builder, so the delegate can read it back in onCreate.
 */
package com.gardenor.core.share.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.gardenor.core.R;

public class EasySharerBottomDialog extends BottomSheetDialogFragment implements IEasySharerDialog {
    /**
     * Created with the field so the delegate exists before any lifecycle callback uses it.
     */
    private EasySharerDialogDelegate mDelegate = new EasySharerDialogDelegate(this);

    /**
     * Don't use this constructor, must use the builder instead (in order to make it easy to use)
     */
    public EasySharerBottomDialog() {
    }

    /**
     * The builder calls this with the bundle from buildConfig; keeping it as arguments lets the
     * fragment rebuild its configuration when recreated.
     */
    static EasySharerBottomDialog getInstance(Bundle args) {

        EasySharerBottomDialog fgt = new EasySharerBottomDialog();
        fgt.setArguments(args);

        return fgt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the delegate can read the arguments and context.
        mDelegate.onCreate(savedInstanceState, EasySharerStyle.BOTTOM_SHEET);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // May return null when no app matches; onStart then dismisses the fragment.
        return mDelegate.onCreateView(inflater, container, savedInstanceState, R.layout.easy_sharer_bottom_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dismisses the sheet here when the list is empty.
        mDelegate.onStart();
    }

    /**
     * Show a bottom dialog which can be customized.
     */
    @Override
    public void show(FragmentManager fm) {
        mDelegate.show(fm);
    }
}
