/*
 * key() always yields the same constant, equal to the view model's package-qualified class name;
 * lookups must use it verbatim.
 */
package com.calteto.core.ui.recentradios;

/**
 * The key under which the view model factory knows RecentRadiosFragmentViewModel.
 */
public final class RecentRadiosFragmentViewModelKey {
    private RecentRadiosFragmentViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.recentradios.RecentRadiosFragmentViewModel";
    }
}
