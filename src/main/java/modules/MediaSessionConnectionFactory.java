/*
 * Passes the Context on to NetworkModule, which builds the MediaSessionConnection; this class
 * keeps no state and cannot be instantiated.
 */
package modules;

import android.content.Context;
import app.di.NetworkModule;
import media.MediaSessionConnection;

/**
 * Hands on what NetworkModule provides.
 */
public final class MediaSessionConnectionFactory {
    private MediaSessionConnectionFactory() {
    }

    public static MediaSessionConnection provide(NetworkModule module, Context context) {
        return module.provideMediaSessionConnection(context);
    }
}
