/*
 * Roots the component tree for the whole process: retainedComponentBuilder starts each retained
 * component, which leads on to the per-activity and per-fragment components.
 */
package app.di3;

import com.jaldelio.radiofmfrance.App;

import java.util.Set;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.components.SingletonComponent;

/**
 * The app-wide component that DaggerAppComponent builds: it injects the App and starts the
 * per-activity components.
 */
public abstract class AppSingletonComponent
        implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    /**
     * Fills the App's injected fields; App code must not use them before this runs.
     */
    public abstract void inject(App app);

    public abstract Set<Boolean> getFeatureFlags();

    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();
}
