/*
 * Sets up process-wide state in a fixed order: the static instance, the saved night mode,
 * Firebase, and then the dependency component, which fills the lateinit fields through injection.
 * Work that touches the database runs on a separate thread, so onCreate does not wait for it.
 */
package base

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.di3.AppSingletonComponent
import app.di3.DaggerAppComponent
import app.podcast.RadioRepository
import app.settings.AppPreferences2
import com.calteto.core.work.PodcastSyncWorker
import com.calteto.core.work.RadioSyncWorker
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.jaldelio.radiofmfrance.App
import dagger.hilt.android.internal.modules.ApplicationContextModule
import media.MediaSessionConnection
import kotlin.concurrent.thread

/**
 * Builds the app's component and injects the App, then starts what runs in the background: the
 * database (a new install gets its seed data when it first opens) and, once it is open, the
 * radio and podcast sync.
 */
open class BaseApplication : Application() {

    lateinit var component: AppSingletonComponent
        private set

    lateinit var mediaSessionConnection: MediaSessionConnection
    lateinit var gson: Gson
    lateinit var radioRepository: RadioRepository

    override fun onCreate() {
        super.onCreate()
        // Set first, so code that reaches the app only through instance, such as the alarm
        // scheduling, finds it as soon as onCreate starts.
        instance = this
        applyNightMode(AppPreferences2.getThemeNightMode(this))
        FirebaseApp.initializeApp(this)
        component = DaggerAppComponent.builder()
            .applicationContextModule(ApplicationContextModule(this))
            .build()
        // The three lateinit fields stay unset until this call, and reading them earlier throws.
        component.inject(this as App)
        // The database read and the queuing both run off the main thread. The sync is queued only
        // after the read returns, so it starts against an opened database.
        thread(name = "startup") {
            // The first read opens the database.
            radioRepository.getCurrentRadio()
            val workManager = WorkManager.getInstance(this)
            // KEEP leaves a sync that is already queued or running in place, so each launch adds
            // at most one of each kind.
            workManager.enqueueUniqueWork(RADIO_SYNC, ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(RadioSyncWorker::class.java))
            workManager.enqueueUniqueWork(PODCAST_SYNC, ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(PodcastSyncWorker::class.java))
        }
    }

    companion object {
        const val RADIO_SYNC = "radio_sync"
        const val PODCAST_SYNC = "podcast_sync"

        /**
         * The running application, for the parts that are not handed a context (the alarm).
         */
        lateinit var instance: BaseApplication
            private set

        /**
         * Applies the theme setting: 0 light, 1 dark, 2 as the system says.
         */
        fun applyNightMode(mode: Int) {
            // Any value other than 0 or 1 falls through to following the system.
            AppCompatDelegate.setDefaultNightMode(
                when (mode) {
                    0 -> AppCompatDelegate.MODE_NIGHT_NO
                    1 -> AppCompatDelegate.MODE_NIGHT_YES
                    else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
            )
        }
    }
}
