/*
 * provide returns whichever Gson instance NetworkModule's provideGson gives, with no caching here.
 */
package modules;

import app.di.NetworkModule;
import com.google.gson.Gson;

/**
 * Hands on what NetworkModule provides.
 */
public final class GsonFactory {
    private GsonFactory() {
    }

    public static Gson provide(NetworkModule module) {
        return module.provideGson();
    }
}
