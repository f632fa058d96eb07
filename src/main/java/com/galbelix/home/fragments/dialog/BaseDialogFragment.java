/*
 * Builds a dialog with no title and a transparent window background. Once its view exists, it
 * fills the child container with the content fragment that a subclass supplies, and on each resume
 * it sizes the window from getWidth and getHeight. The work is split across the fragment
 * lifecycle: onCreateDialog shapes the window, onViewCreated adds the content, and onResume
 * applies the size.
 */
package com.galbelix.home.fragments.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.utils.fragment.FragmentUtil;
import com.gardenor.util.screen.ScreenUtil;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onResume() {
        super.onResume();
        resizeDialog(getWidth(), getHeight());
    }

    protected void resizeDialog(int width, int height) {
        getDialog().getWindow().setLayout(width, height);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before any content is set, so this step belongs here,
        // before the fragment's view is placed in the dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    protected int getWidth() {
        return getResources().getDimensionPixelOffset(R.dimen.base_dialog_fragment_width);
    }

    protected int getHeight() {
        int height = ScreenUtil.getScreenHeight(getContext());
        // Keeps two thirds of the screen height, using integer division: a 1920-pixel screen gives
        // 1920 - 640 = 1280.
        return height - (height / 3);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentUtil.replaceFragment(getChildFragmentManager(), R.id.child_fragment_container, getContentFragment());
    }

    protected abstract Fragment getContentFragment();
}
