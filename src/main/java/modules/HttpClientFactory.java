/*
 * provide returns NetworkModule's OkHttpClient as it is; any sharing or configuration of the
 * client happens in the module.
 */
package modules;

import app.di.NetworkModule;
import okhttp3.OkHttpClient;

/**
 * Hands on what NetworkModule provides.
 */
public final class HttpClientFactory {
    private HttpClientFactory() {
    }

    public static OkHttpClient provide(NetworkModule module) {
        return module.provideOkHttpClient();
    }
}
