/*
 * A fluent builder that collects the fragment manager, share intent, style, optional view builder
 * and title, then makes the matching dialog fragment. build packs the values into an argument
 * bundle with the delegate's buildConfig and picks the fragment class from the style. show builds
 * the fragment and displays it on the stored fragment manager.
 */
package com.gardenor.core.share.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.gardenor.core.R;
import com.gardenor.core.share.managers.EasySharerManager;

public class EasySharerBuilder {
    private FragmentManager fgtMan;
    private Intent shareIntent;
    /**
     * DIALOG is used unless style() is called.
     */
    private EasySharerStyle style = EasySharerStyle.DIALOG;
    private EasySharerManager.ViewBuilder viewBuilder;
    private String title;

    /**
     * Use with() instead
     */
    private EasySharerBuilder(@NonNull Context context, @NonNull FragmentManager fgtMan, @NonNull Intent shareIntent) {
        this.fgtMan = fgtMan;
        this.shareIntent = shareIntent;
        // With a null context the title stays null and the dialog hides its title view.
        if(context != null){
            this.title = context.getString(R.string.easy_sharer_dialog_title);
        }
    }

    public static EasySharerBuilder with(@NonNull Context context, @NonNull FragmentManager fgtMan, @NonNull Intent shareIntent) {
        return new EasySharerBuilder(context, fgtMan, shareIntent);
    }

    public EasySharerBuilder style(EasySharerStyle style) {
        this.style = style;
        return this;
    }

    public EasySharerBuilder viewBuilder(EasySharerManager.ViewBuilder viewBuilder) {
        this.viewBuilder = viewBuilder;
        return this;
    }

    public EasySharerBuilder title(String title) {
        this.title = title;
        return this;
    }

    public IEasySharerDialog build() {
        // The view builder goes into the bundle only when one was set; the title is stored even
        // when null.
        Bundle config = EasySharerDialogDelegate.buildConfig(viewBuilder, shareIntent, title);

        // BOTTOM_SHEET makes the bottom sheet; DIALOG and any other value make the centered
        // dialog.
        switch (style) {
            case BOTTOM_SHEET:
                return EasySharerBottomDialog.getInstance(config);
            case DIALOG:
            default:
                return EasySharerDialog.getInstance(config);
        }
    }

    /**
     * Show a dialog which can be customized.
     */
    public void show() {
       // Each call builds a new fragment instance.
       build().show(fgtMan);
    }
}
