/*
 * Sits between the app-wide component and the per-activity ones: AppSingletonComponent's
 * retainedComponentBuilder creates it, and its activityComponentBuilder creates the activity
 * components.
 */
package app.di3;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component that outlives an activity's configuration changes; it builds the activity
 * component.
 */
public abstract class AppRetainedComponent
        implements ActivityRetainedComponent, GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint {

    /**
     * Exposes the lifecycle that ends when this component is cleared, for code that must let go of
     * work at that point.
     */
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();
}
