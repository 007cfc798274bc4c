package start

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import testing.shownViews
import testing.waitFor
import testing.writePng
import testing.DeviceRule
import org.junit.Rule

/**
 * Starts the app as Android would: the App, then the launcher activity of the manifest, with the
 * stub server of stubs/ standing in for the API; once radios show, writes a picture of the screen
 * (target/home.png, or the file the `screenshot` property names).
 *
 * Run it with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
class StartApp {

    @get:Rule
    val device = DeviceRule()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        val root = activity.window.decorView
        waitFor(30_000) { root.shownViews(RecyclerView::class.java).any { (it.adapter?.itemCount ?: 0) > 0 } }
        val file = File(System.getProperty("screenshot") ?: "target/home.png")
        writePng(root, file)
        println("Screen written to ${file.absolutePath}")
    }

    companion object {
        private var server: StubServer? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(8642, StubServer.defaultDataDir())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.stop()
        }
    }
}
