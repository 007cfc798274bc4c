/*
 * Static methods that hand each injected dependency to the App through its setter, one method per
 * field.
 */
package base;

import app.podcast.RadioRepository;

import com.google.gson.Gson;
import com.jaldelio.radiofmfrance.App;

import media.MediaSessionConnection;

public final class BaseAppInjector {
    /**
     * Private, so the class is never instantiated and holds only static methods.
     */
    private BaseAppInjector() {
    }

    public static void injectMediaSessionConnection(App instance, MediaSessionConnection mediaSessionConnection) {
        instance.setMediaSessionConnection(mediaSessionConnection);
    }

    public static void injectGson(App instance, Gson gson) {
        instance.setGson(gson);
    }

    public static void injectRadioRepository(App instance, RadioRepository radioRepository) {
        instance.setRadioRepository(radioRepository);
    }
}
