/*
 * Holds the logic shared by both sharer fragments. buildConfig packs the intent, title and
 * optional view builder into arguments; onCreate reads them back and builds an EasySharerManager
 * with itself as share listener; onCreateView inflates the title and list; onStart dismisses the
 * fragment when no app matches. show swaps any fragment under the same tag for this one. A chosen
 * app's event goes to the parent fragment, or else the activity, when either implements
 * OnShareListener, and then the fragment is dismissed. onCreate must run before onCreateView,
 * onStart and onShare, because they all use the manager it creates.
 */
package com.gardenor.core.share.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.core.R;
import com.gardenor.core.share.managers.EasySharerManager;
import com.gardenor.core.share.models.EasyShareEvent;

/**
 * Only internal use
 */
public class EasySharerDialogDelegate implements EasySharerManager.OnShareListener {
    /**
     * One fixed tag, so show replaces any sharer dialog already shown with it.
     */
    private static final String FGTTAG_EASY_SHARER_DIALOG = "fgttag-easysharerdialog";
    private static final String ARG_INTENT = "arg-intent";
    private static final String ARG_VIEW_BUILDER = "arg-view-builder";
    private static final String ARG_TITLE = "arg-title";

    /**
     * True only when the arguments contain a view builder.
     */
    private boolean mUseCustomViewBuilder = false;
    private EasySharerManager mSharer;
    private String mTitle;
    private DialogFragment mDialog;

    public EasySharerDialogDelegate(@NonNull DialogFragment dialog) {
        mDialog = dialog;
    }

    static Bundle buildConfig(@Nullable EasySharerManager.ViewBuilder viewBuilder, @NonNull Intent shareIntent, @Nullable String easyDialogTitle) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_INTENT, shareIntent);
        if (viewBuilder != null) {
            args.putSerializable(ARG_VIEW_BUILDER, viewBuilder);
        }
        args.putString(ARG_TITLE, easyDialogTitle);

        return args;
    }

    @Nullable
    public EasySharerManager.OnShareListener getListener(){
        // The parent fragment is checked first, so it wins over the activity when both implement
        // the listener.
        if(mDialog.getParentFragment() != null && mDialog.getParentFragment() instanceof  EasySharerManager.OnShareListener) {
            return (EasySharerManager.OnShareListener) mDialog.getParentFragment();
        } else if(mDialog.getActivity() != null && mDialog.getActivity() instanceof EasySharerManager.OnShareListener){
            return (EasySharerManager.OnShareListener) mDialog.getActivity();
        } else {
            return null;
        }
    }

    public void onCreate(Bundle savedInstanceState, EasySharerStyle style) {
        // Theme 0 keeps the default theme and removes only the title.
        mDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        Bundle args = mDialog.getArguments();

        // Null when the builder stored no title, which later hides the title view.
        mTitle = args.getString(ARG_TITLE, null);

        Intent intent = args.getParcelable(ARG_INTENT);
        // The intent is queried again here, so the list matches the apps installed at creation
        // time.
        mSharer = new EasySharerManager(mDialog.getContext(), intent, style);

        mUseCustomViewBuilder = args.containsKey(ARG_VIEW_BUILDER);

        if (mUseCustomViewBuilder) {
            // This is the deserialized copy from the bundle, not the instance given to the
            // builder.
            mSharer.setViewBuilder((EasySharerManager.ViewBuilder) args.getSerializable(ARG_VIEW_BUILDER));
        }
        // Routes taps through onShare so the host is told and the dialog closes.
        mSharer.setOnShareListener(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, @LayoutRes int easySharerLayout) {
        Context context = mDialog.getContext();

        // This first call creates the adapter, after setViewBuilder has already run in onCreate.
        if (mSharer.getAdapter().getItemCount() == 0) {
            // No application can share this content
            Toast.makeText(context, R.string.easy_sharer_could_not_share, Toast.LENGTH_SHORT).show();
            // Returning no view leaves the dialog empty until onStart dismisses it.
            return null;
        }

        View view = inflater.inflate(easySharerLayout, container, false);

        TextView textViewTitle = (TextView) view.findViewById(R.id.easy_title);
        // Both null and an empty title hide the view.
        if (TextUtils.isEmpty(mTitle)) {
            textViewTitle.setVisibility(View.GONE);
        } else {
            textViewTitle.setText(mTitle);
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.easy_recycler);
        // Fixed size is assumed only for the default rows, since custom rows may change size.
        recyclerView.setHasFixedSize(!mUseCustomViewBuilder);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mSharer.getAdapter());

        return view;
    }

    /**
     * A public method called by the delegator
     */
    public void onStart() {
        // Dismissal happens here and not in onCreateView, which only returns null when the list is
        // empty.
        if (mSharer.getAdapter().getItemCount() == 0) {
            // No application can share this content
            mDialog.dismiss();
        }
    }

    /**
     * Show a dialog which can be customized.
     */
    public void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(FGTTAG_EASY_SHARER_DIALOG);
        if (prev != null) {
            // Removing inside the same transaction that shows the new dialog avoids two fragments
            // under one tag.
            ft.remove(prev);
        }
        mDialog.show(ft, FGTTAG_EASY_SHARER_DIALOG);
        // Runs the transaction now, so the fragment is attached when show returns.
        fm.executePendingTransactions();
    }

    @Override
    public void onShare(EasyShareEvent event) {
        // Looked up on every event because the parent or activity may change across recreation.
        EasySharerManager.OnShareListener listener = getListener();
        if(listener != null) {
            listener.onShare(event);
        }

        // Close the dialog once an application is chosen
        mDialog.dismiss();
    }
}
