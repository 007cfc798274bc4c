/*
 * key() returns a fixed string equal to the view model's package and class name; the factory
 * lookup must use it exactly.
 */
package com.calteto.core.ui.podcastdetails;

/**
 * The key under which the view model factory knows PodcastDetailsActivityViewModel.
 */
public final class PodcastDetailsActivityViewModelKey {
    private PodcastDetailsActivityViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.podcastdetails.PodcastDetailsActivityViewModel";
    }
}
