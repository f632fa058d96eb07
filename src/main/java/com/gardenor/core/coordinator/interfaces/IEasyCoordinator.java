/*
 * Declares a layout resource id getter and a factory for toolbar parameters.
 */
package com.gardenor.core.coordinator.interfaces;

import androidx.annotation.LayoutRes;

import com.gardenor.core.coordinator.models.EasyToolbarParams;

public interface IEasyCoordinator {
    @LayoutRes
    int getLayoutId();

    EasyToolbarParams createToolbarParams();
}
