/*
 * Passes a MediaSessionConnection to a CarModeEpisodeActivity through its setter; only static use
 * is possible, as the constructor is private.
 */
package com.calteto.core.ui.carmode.episode;

import media.MediaSessionConnection;

public final class CarModeEpisodeActivityInjector {
    private CarModeEpisodeActivityInjector() {
    }

    public static void injectMediaSessionConnection(CarModeEpisodeActivity instance, MediaSessionConnection mediaSessionConnection) {
        instance.setMediaSessionConnection(mediaSessionConnection);
    }
}
