/*
 * Shows a confirmation screen whose only menu action closes the host activity. onCreate turns on
 * the options menu, and onCreateOptionsMenu then builds an "ok" validate button wired to
 * onValidateClickListener. tagScreen adds this screen's analytics tag to the base tagging.
 */
package com.galbelix.home.fragments.authentication.confirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.views.base.ValidateButton;
import com.galbelix.home.views.menu.MenuItemBuilder;
import com.gardenor.analytics.TagManager;

public class ConfirmationFragment extends BaseFragment {
  protected ValidateButton mValidateButton;

  public static ConfirmationFragment getInstance() {
    return new ConfirmationFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu is never called, so no validate button is built and the
    // screen has no way to close itself.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // The built button is kept in mValidateButton, and its clicks go to onValidateClickListener.
    mValidateButton = MenuItemBuilder.getSingleValidateButton(
        MenuItemBuilder.inflateValidateButton(getContext(), menu, inflater,
            getResources().getString(R.string.ok), true, onValidateClickListener));
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_signin_confirmation, container, false);
  }

  protected View.OnClickListener onValidateClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      // getActivity returns null once the fragment is detached, so a late click does nothing
      // instead of throwing.
      if (getActivity() != null) {
        getActivity().finish();
      }
    }
  };

  @Override protected void tagScreen() {
    super.tagScreen();
    TagManager.ga()
        .screen("My_Register_Mail_Confirmation")
        .tag();
  }
}
