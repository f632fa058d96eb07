package com.gardenor.core.coordinator.interfaces;

/**
 * A coordinator activity whose layout holds a drawer with navigation views.
 */
public interface IEasyCoordinatorDrawerActivity extends IEasyCoordinatorActivity {
}
