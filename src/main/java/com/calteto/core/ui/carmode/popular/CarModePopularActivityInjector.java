/*
 * Passes a MediaSessionConnection to a CarModePopularActivity through its setter; the private
 * constructor leaves only the static method usable.
 */
package com.calteto.core.ui.carmode.popular;

import media.MediaSessionConnection;

public final class CarModePopularActivityInjector {
    private CarModePopularActivityInjector() {
    }

    public static void injectMediaSessionConnection(CarModePopularActivity instance, MediaSessionConnection mediaSessionConnection) {
        instance.setMediaSessionConnection(mediaSessionConnection);
    }
}
