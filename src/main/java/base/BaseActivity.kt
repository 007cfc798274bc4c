/*
 * Gives each activity its own activity component, built lazily from a retained component taken
 * from the application's component. That component is the one Hilt's generated code looks up.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di3.AppActivityComponent
import app.di3.AppRetainedComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The screens' base: injects the activity through its component before it is created, and builds
 * its view models (`by viewModels()`) with the arguments the component gives them.
 */
open class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    private val activityComponent: AppActivityComponent by lazy {
        val retainedComponent = (application as BaseApplication).component
            .retainedComponentBuilder().build() as AppRetainedComponent
        retainedComponent.activityComponentBuilder().activity(this).build() as AppActivityComponent
    }

    override fun generatedComponent(): Any = activityComponent

    /**
     * Injecting before super.onCreate sets the injected fields before anything that super.onCreate
     * starts, such as restoring fragments, can read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        activityComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Hilt's factory wraps the default one, which still serves view models that Hilt does not
     * know.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
