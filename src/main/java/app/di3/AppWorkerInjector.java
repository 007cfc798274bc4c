/*
 * Assigns the worker factory straight to the App's workerFactory field; it keeps no state and
 * cannot be instantiated from outside.
 */
package app.di3;

import androidx.hilt.work.HiltWorkerFactory;

import com.jaldelio.radiofmfrance.App;

public final class AppWorkerInjector {
    private AppWorkerInjector() {
    }

    public static void injectWorkerFactory(App instance, HiltWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }
}
