/*
 * Static helper handing a MediaSessionConnection to a MiniPlayerActivity through its setter; the
 * class cannot be instantiated.
 */
package com.calteto.core.ui.miniplayer;

import media.MediaSessionConnection;

public final class MiniPlayerActivityInjector {
    private MiniPlayerActivityInjector() {
    }

    public static void injectMediaSessionConnection(MiniPlayerActivity instance, MediaSessionConnection mediaSessionConnection) {
        instance.setMediaSessionConnection(mediaSessionConnection);
    }
}
