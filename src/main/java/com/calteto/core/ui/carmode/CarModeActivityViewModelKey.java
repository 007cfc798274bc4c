/*
 * key() returns one fixed string, matching the view model's package and class name character for
 * character.
 */
package com.calteto.core.ui.carmode;

/**
 * The key under which the view model factory knows CarModeActivityViewModel.
 */
public final class CarModeActivityViewModelKey {
    private CarModeActivityViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.carmode.CarModeActivityViewModel";
    }
}
