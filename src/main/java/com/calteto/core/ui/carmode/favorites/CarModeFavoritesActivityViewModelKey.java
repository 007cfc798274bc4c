/*
 * key() returns a fixed string equal to the view model's package-qualified class name; the
 * factory's lookup must use this exact text.
 */
package com.calteto.core.ui.carmode.favorites;

/**
 * The key under which the view model factory knows CarModeFavoritesActivityViewModel.
 */
public final class CarModeFavoritesActivityViewModelKey {
    private CarModeFavoritesActivityViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivityViewModel";
    }
}
