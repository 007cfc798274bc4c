/*
 * key() always returns the same constant, the view model's package-qualified class name; lookups
 * must match it exactly.
 */
package com.calteto.core.ui.carmode.episode;

/**
 * The key under which the view model factory knows CarModeEpisodeActivityViewModel.
 */
public final class CarModeEpisodeActivityViewModelKey {
    private CarModeEpisodeActivityViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.carmode.episode.CarModeEpisodeActivityViewModel";
    }
}
