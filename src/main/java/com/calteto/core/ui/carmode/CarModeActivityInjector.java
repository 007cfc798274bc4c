/*
 * Static helper that hands a MediaSessionConnection to a CarModeActivity through its setter; the
 * private constructor blocks instantiation.
 */
package com.calteto.core.ui.carmode;

import media.MediaSessionConnection;

public final class CarModeActivityInjector {
    private CarModeActivityInjector() {
    }

    public static void injectMediaSessionConnection(CarModeActivity instance, MediaSessionConnection mediaSessionConnection) {
        instance.setMediaSessionConnection(mediaSessionConnection);
    }
}
