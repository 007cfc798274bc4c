/*
 * Passes a MediaSessionConnection to a PodcastPlayerActivity through its setter; the private
 * constructor leaves only this static method in use.
 */
package com.calteto.core.ui.podcastplayer;

import media.MediaSessionConnection;

public final class PodcastPlayerActivityInjector {
    private PodcastPlayerActivityInjector() {
    }

    public static void injectMediaSessionConnection(PodcastPlayerActivity instance, MediaSessionConnection mediaSessionConnection) {
        instance.setMediaSessionConnection(mediaSessionConnection);
    }
}
