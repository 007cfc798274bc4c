/*
 * key() returns a constant string, the view model's package-qualified class name, which lookups
 * must match.
 */
package com.calteto.core.ui.search;

/**
 * The key under which the view model factory knows SearchActivityViewModel.
 */
public final class SearchActivityViewModelKey {
    private SearchActivityViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.search.SearchActivityViewModel";
    }
}
