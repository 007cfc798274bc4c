/*
 * key() returns one fixed string, the view model's package and class name; any lookup must match
 * it exactly.
 */
package com.calteto.core.ui.radioplayer;

/**
 * The key under which the view model factory knows RadioPlayerActivityViewModel.
 */
public final class RadioPlayerActivityViewModelKey {
    private RadioPlayerActivityViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.radioplayer.RadioPlayerActivityViewModel";
    }
}
