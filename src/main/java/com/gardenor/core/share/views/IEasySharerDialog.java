/*
 * Lets callers show a sharer dialog through a FragmentManager without knowing its style.
 */
package com.gardenor.core.share.views;

import androidx.fragment.app.FragmentManager;

/**
 * A sharer dialog built by {@link EasySharerBuilder}, whatever its style.
 */
public interface IEasySharerDialog {

    void show(FragmentManager fragmentManager);
}
