/*
 * Static access to the dispatcher held by ServiceLocator; every call asks the locator again, and
 * nothing is stored here.
 */
package coroutines;

import app.di2.ServiceLocator;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Hands on the default dispatcher.
 */
public final class DispatcherFactory {
    private DispatcherFactory() {
    }

    public static CoroutineDispatcher provide() {
        return ServiceLocator.INSTANCE.getDefaultDispatcher();
    }
}
