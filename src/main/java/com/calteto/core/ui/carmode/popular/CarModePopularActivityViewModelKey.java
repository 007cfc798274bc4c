/*
 * key() always yields one constant, the view model's package and class name; any lookup must match
 * it exactly.
 */
package com.calteto.core.ui.carmode.popular;

/**
 * The key under which the view model factory knows CarModePopularActivityViewModel.
 */
public final class CarModePopularActivityViewModelKey {
    private CarModePopularActivityViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.carmode.popular.CarModePopularActivityViewModel";
    }
}
