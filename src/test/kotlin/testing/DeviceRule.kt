package testing

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.impl.WorkManagerImpl
import com.bumptech.glide.Glide
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import media.MediaSessionConnection
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What a device gives the app and Robolectric does not: the permissions of its manifest granted
 * at install (the runtime notification permission only when the user grants it).
 *
 * Robolectric also gives each test a new App, while singletons of the libraries and the app
 * (WorkManager, the media connection, Glide, Firebase and its remote config values) outlive it
 * and would serve the next test with this test's App: they are dropped after each test, so the
 * next App starts them anew.
 */
class DeviceRule : TestWatcher() {

    override fun starting(description: Description) {
        val app = RuntimeEnvironment.getApplication()
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested!!.filter { it != Manifest.permission.POST_NOTIFICATIONS }.toTypedArray())
    }

    override fun finished(description: Description) {
        // The App's start may still be running; it must not start WorkManager after the reset.
        Thread.getAllStackTraces().keys.filter { it.name == "startup" }.forEach { it.join() }
        WorkManagerImpl.getInstance()?.cancelAllWork()
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        MediaSessionConnection::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Glide.tearDown()
        // AppCompat applies a night mode change to every activity it still holds: not to this test's.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        FirebaseApp.clearInstancesForTest()
        ConfigCacheClient.clearInstancesForTest()
        ConfigStorageClient.clearInstancesForTest()
    }
}
