package testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.room.Room
import androidx.work.WorkManager
import base.BaseApplication
import com.calteto.core.data.database.AppDatabase
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Runs the main looper, and gives background work (Room, WorkManager, the stub server) time,
 * until [condition] holds; fails after [timeoutMillis].
 */
fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
        Thread.sleep(20)
    }
}

/**
 * A second connection to the app's database file, for reading what the app wrote.
 */
fun appDatabase(): AppDatabase =
    Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "radio-db")
        .allowMainThreadQueries().build()

/**
 * Waits for what the app's start runs in the background: the database opened and seeded, and
 * the first sync of radios and podcasts finished (without a server it fails, which is fine).
 */
fun awaitStartup() {
    val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
    val db = appDatabase()
    waitFor(20_000) {
        listOf(BaseApplication.RADIO_SYNC, BaseApplication.PODCAST_SYNC).all { name ->
            workManager.getWorkInfosForUniqueWork(name).get().let { it.isNotEmpty() && it.all { info -> info.state.isFinished } }
        } && db.stationDao().count() > 0
    }
    db.close()
}

/**
 * The views of this tree that are [type] and shown.
 */
fun <T : View> View.shownViews(type: Class<T>): List<T> {
    val found = mutableListOf<T>()
    fun visit(view: View) {
        if (!view.isShown) return
        if (type.isInstance(view)) found.add(type.cast(view))
        if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
    }
    visit(this)
    return found
}

/**
 * The texts of the shown text views with [id] in this tree, in order.
 */
fun View.texts(id: Int): List<String> = shownViews(TextView::class.java).filter { it.id == id }.map { it.text.toString() }

/**
 * Starts the stub server on a free port (8642 may be taken by another run) and points the seeded
 * radios' streams at it; call after [awaitStartup].
 */
fun serveSeededStreams(): StubServer {
    val server = StubServer.start(0, StubServer.defaultDataDir())
    val db = appDatabase()
    db.openHelper.writableDatabase.execSQL("UPDATE stream SET url = replace(url, 'http://localhost:8642/', ?)", arrayOf(server.baseUrl()))
    db.close()
    return server
}

/**
 * Draws [view] into a PNG file (the test needs Robolectric's native graphics).
 */
fun writePng(view: View, file: File) {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    file.absoluteFile.parentFile.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
