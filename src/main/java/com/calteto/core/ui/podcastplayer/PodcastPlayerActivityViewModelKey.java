/*
 * key() always returns one constant, the view model's package-qualified class name, so lookups
 * must use this exact string.
 */
package com.calteto.core.ui.podcastplayer;

/**
 * The key under which the view model factory knows PodcastPlayerActivityViewModel.
 */
public final class PodcastPlayerActivityViewModelKey {
    private PodcastPlayerActivityViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.podcastplayer.PodcastPlayerActivityViewModel";
    }
}
