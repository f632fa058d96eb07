package com.gardenor.core.coordinator.interfaces;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that shows its content inside the shared coordinator layout.
 */
public interface IEasyCoordinatorFragment extends IEasyCoordinator {

    /**
     * The content view, added to the coordinator's content frame.
     */
    View getContentView(LayoutInflater inflater, ViewGroup container);
}
