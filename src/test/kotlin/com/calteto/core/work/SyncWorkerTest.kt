package com.calteto.core.work

import android.app.Application
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.settings.AppPreferences
import com.calteto.core.data.database.AppDatabase
import j8.ApiRequestFactory
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.appDatabase
import testing.awaitStartup
import testing.waitFor
import testing.DeviceRule
import org.junit.Rule

/**
 * Both sync workers, run by WorkManager through the app's worker factory, against a mock API.
 */
@RunWith(RobolectricTestRunner::class)
class SyncWorkerTest {

    @get:Rule
    val device = DeviceRule()

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        awaitStartup()
        server.start()
        System.setProperty(ApiRequestFactory.BASE_URL_PROPERTY, server.url("/api/").toString())
        AppPreferences.setRadioLastRefreshTime(app, 0)
        AppPreferences.setPodcastLastRefreshTime(app, 0)
        AppPreferences.setRadioPublishTimestamp(app, 5)
        AppPreferences.setPodcastPublishTimestamp(app, 5)
        db = appDatabase()
    }

    @After
    fun tearDown() {
        System.clearProperty(ApiRequestFactory.BASE_URL_PROPERTY)
        db.close()
        server.shutdown()
    }

    @Test
    fun aNewListIsWrittenWithItsPublishTime() {
        server.enqueue(MockResponse().setBody(RADIOS))
        assertEquals(WorkInfo.State.SUCCEEDED, run(RadioSyncWorker::class.java))
        assertEquals("/api/radios?timestamp=5", server.takeRequest(5, TimeUnit.SECONDS)?.path)
        assertEquals("Radio Neuve", db.stationDao().getRadioById(99)!!.radio.name)
        assertEquals(777L, AppPreferences.getRadioPublishTimestamp(app))

        server.enqueue(MockResponse().setBody(PODCASTS))
        assertEquals(WorkInfo.State.SUCCEEDED, run(PodcastSyncWorker::class.java))
        assertEquals("/api/podcasts?timestamp=5", server.takeRequest(5, TimeUnit.SECONDS)?.path)
        assertEquals(4, db.podcastDao().count())
        assertEquals(888L, AppPreferences.getPodcastPublishTimestamp(app))
    }

    @Test
    fun nothingNewerSucceedsWithoutWriting() {
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setResponseCode(204))
        assertEquals(WorkInfo.State.SUCCEEDED, run(RadioSyncWorker::class.java))
        assertEquals(WorkInfo.State.SUCCEEDED, run(PodcastSyncWorker::class.java))
        assertNull(db.stationDao().getRadioById(99))
        assertEquals(3, db.podcastDao().count())
    }

    @Test
    fun aServerErrorOrAnEmptyListFailsAndKeepsTheData() {
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("""{"updateTime": 777, "podcasts": []}"""))
        assertEquals(WorkInfo.State.FAILED, run(RadioSyncWorker::class.java))
        assertEquals(WorkInfo.State.FAILED, run(PodcastSyncWorker::class.java))
        assertEquals(7, db.stationDao().count())
        assertEquals(3, db.podcastDao().count())
        assertEquals(5L, AppPreferences.getPodcastPublishTimestamp(app))
    }

    @Test
    fun withinTheRefreshIntervalNoRequestIsMade() {
        AppPreferences.setRadioLastRefreshTime(app, System.currentTimeMillis())
        AppPreferences.setPodcastLastRefreshTime(app, System.currentTimeMillis() - 3_600_000)
        assertEquals(WorkInfo.State.SUCCEEDED, run(RadioSyncWorker::class.java))
        assertEquals(WorkInfo.State.SUCCEEDED, run(PodcastSyncWorker::class.java))
        assertEquals(0, server.requestCount)
    }

    private fun run(worker: Class<out ListenableWorker>): WorkInfo.State {
        val request = OneTimeWorkRequest.from(worker)
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        waitFor { workManager.getWorkInfoById(request.id).get().state.isFinished }
        return workManager.getWorkInfoById(request.id).get().state
    }

    private companion object {
        val RADIOS = """{"updateTime": 777, "radios": [{"id": 99, "name": "Radio Neuve", "description": "New",
            "streams": [{"id": 9901, "url": "http://localhost/n.m3u", "frequency": "90.0", "city": {"id": 1, "name": "Paris"}}],
            "genres": [{"id": 10, "name": "Pop", "headGenre": {"id": 1, "name": "Music"}}]}]}"""
        val PODCASTS = """{"updateTime": 888, "podcasts": [{"id": 9, "title": "New show", "artist": "Someone",
            "image": "http://localhost/i.png", "feedUrl": "http://localhost/f.xml", "description": "d"}]}"""
    }
}
