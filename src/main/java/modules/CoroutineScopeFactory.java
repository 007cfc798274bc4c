/*
 * Static pass-through to the ApplicationScopeProvider object, reached through INSTANCE, Kotlin's
 * singleton field, with the given dispatcher. This class keeps no scope itself.
 */
package modules;

import app.di.ApplicationScopeProvider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Hands on the application-wide coroutine scope.
 */
public final class CoroutineScopeFactory {
    private CoroutineScopeFactory() {
    }

    public static CoroutineScope provide(CoroutineDispatcher defaultDispatcher) {
        return ApplicationScopeProvider.INSTANCE.provideApplicationScope(defaultDispatcher);
    }
}
