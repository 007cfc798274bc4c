/*
 * Static helper that sets a MediaSessionConnection on a RadioPlayerActivity through its setter;
 * the class is never instantiated.
 */
package com.calteto.core.ui.radioplayer;

import media.MediaSessionConnection;

public final class RadioPlayerActivityInjector {
    private RadioPlayerActivityInjector() {
    }

    public static void injectMediaSessionConnection(RadioPlayerActivity instance, MediaSessionConnection mediaSessionConnection) {
        instance.setMediaSessionConnection(mediaSessionConnection);
    }
}
