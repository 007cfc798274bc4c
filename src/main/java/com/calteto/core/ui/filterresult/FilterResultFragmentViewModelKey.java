/*
 * key() returns one fixed string, matching the view model's package-qualified class name exactly;
 * the class itself is never instantiated.
 */
package com.calteto.core.ui.filterresult;

/**
 * The key under which the view model factory knows FilterResultFragmentViewModel.
 */
public final class FilterResultFragmentViewModelKey {
    private FilterResultFragmentViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.filterresult.FilterResultFragmentViewModel";
    }
}
