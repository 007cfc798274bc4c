package testing

import androidx.work.impl.WorkManagerImpl
import com.bumptech.glide.Glide
import media.MediaSessionConnection
import org.junit.rules.TestWatcher
import org.junit.runner.Description

/**
 * Robolectric gives each test a new App, but singletons of the libraries and the app (WorkManager,
 * the media connection, Glide) outlive it and would serve the next test with this test's App.
 * This rule drops them after each test, so the next App starts them anew.
 */
class AppCleanup : TestWatcher() {
    override fun finished(description: Description) {
        // The App's start may still be running; it must not start WorkManager after the reset.
        Thread.getAllStackTraces().keys.filter { it.name == "startup" }.forEach { it.join() }
        WorkManagerImpl.getInstance()?.cancelAllWork()
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        MediaSessionConnection::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Glide.tearDown()
    }
}
