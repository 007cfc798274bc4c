/*
 * Static helper that sets the MediaSessionConnection on a CarModeFavoritesActivity through its
 * setter; it must run before a radio is tapped.
 */
package com.calteto.core.ui.carmode.favorites;

import media.MediaSessionConnection;

public final class CarModeFavoritesActivityInjector {
    private CarModeFavoritesActivityInjector() {
    }

    public static void injectMediaSessionConnection(CarModeFavoritesActivity instance, MediaSessionConnection mediaSessionConnection) {
        instance.setMediaSessionConnection(mediaSessionConnection);
    }
}
