/*
 * key() always returns one constant string, the view model's package-qualified class name; lookups
 * must match it.
 */
package com.calteto.core.ui.miniplayer;

/**
 * The key under which the view model factory knows MiniPlayerActivityViewModel.
 */
public final class MiniPlayerActivityViewModelKey {
    private MiniPlayerActivityViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.miniplayer.MiniPlayerActivityViewModel";
    }
}
