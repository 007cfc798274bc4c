/*
 * Runs EpisodeRepository against an in-memory Room database and a MockWebServer that serves the
 * podcast feed. Podcast 7's feed URL points at the server, so observeEpisodes downloads, parses
 * and stores the feed. The tests read the LiveData until a success or error status arrives.
 */
package app.podcast

import androidx.lifecycle.LiveData
import androidx.room.Room
import app.entity.PodcastItem
import com.calteto.core.data.database.AppDatabase
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Resource
import com.calteto.core.domain.Status
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.waitFor
import kotlinx.coroutines.runBlocking
import testing.DeviceRule
import org.junit.Rule

@RunWith(RobolectricTestRunner::class)
class EpisodeRepositoryTest {

    @get:Rule
    val device = DeviceRule()

    private val server = MockWebServer()
    private lateinit var db: AppDatabase
    private lateinit var repository: EpisodeRepository

    @Before
    fun setUp() {
        server.start()
        // Main-thread queries are allowed because the tests call the DAOs directly on the test
        // thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        // The feed's description should replace the empty description here, and the show image is
        // the fallback for episodes without an image of their own.
        db.podcastDao().insertAll(listOf(PodcastItem(7, "Show", "Host", "http://img/show.png", server.url("/feed.xml").toString(), "")))
        repository = EpisodeRepository(db.podcastDao(), db.episodeDao(), db.episodeExtendedDao(), OkHttpClient())
    }

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    @Test
    fun feedEpisodesAreStoredWithTheirDurationsAndItemsWithoutAudioSkipped() {
        server.enqueue(MockResponse().setBody(FEED))

        // Waits past any loading values until the first success.
        val episodes = last(observe()) { it.status == Status.SUCCESS }.data!!

        // Episodes come newest first by publication date, and the item without an enclosure is
        // left out.
        assertEquals(listOf("Newest", "Older"), episodes.map { it.title })
        // 3605 seconds reads 01:00:05, and 00:45:10 loses its zero hour.
        assertEquals(listOf("01:00:05", "45:10"), episodes.map { it.durationFormatted })
        assertEquals("http://img/ep1.png", episodes[0].image)
        // Older has no itunes:image, so it takes the podcast's image.
        assertEquals("http://img/show.png", episodes[1].image)
        // The channel description is written back to the podcast row.
        assertEquals("The feed's own words", runBlocking { db.podcastDao().getPodcastById(7)!!.description })
    }

    @Test
    fun aFailedDownloadReportsAnErrorAndTheNextObserveTriesAgain() {
        // A server error status makes the download fail.
        server.enqueue(MockResponse().setResponseCode(500).setBody("down"))
        assertEquals(Status.ERROR, last(observe()) { it.status == Status.ERROR }.status)

        server.enqueue(MockResponse().setBody(FEED))
        // The feed is freed just after the error is sent, so an observe in between still finds it
        // fetched and sends the stored (empty) list without a request.
        waitFor { last(observe()) { it.status == Status.SUCCESS }.data!!.size == 2 }
        assertEquals(2, server.requestCount)
        // The failed response was closed, so its connection serves the retry.
        assertEquals(listOf(0, 1), List(2) { server.takeRequest().sequenceNumber })
    }

    /**
     * observeEpisodes is a suspend function, so runBlocking is used to get the LiveData.
     */
    private fun observe(): LiveData<Resource<List<Episode>>> = runBlocking { repository.observeEpisodes(7) }

    /**
     * Observes for the rest of the test and waits until the latest value satisfies until. Earlier
     * values, such as loading ones, are overwritten without being checked.
     */
    private fun last(liveData: LiveData<Resource<List<Episode>>>, until: (Resource<List<Episode>>) -> Boolean): Resource<List<Episode>> {
        var latest: Resource<List<Episode>>? = null
        liveData.observeForever { latest = it }
        waitFor { latest?.let(until) == true }
        return latest!!
    }

    private companion object {
        /**
         * The items are out of date order, one has no enclosure, and the durations come both as
         * plain seconds and as hh:mm:ss.
         */
        val FEED = """
            <rss version="2.0" xmlns:itunes="http://www.itunes.com/dtds/podcast-1.0.dtd"><channel>
              <title>Show</title><description>The feed's own words</description>
              <item><title>Older</title><guid>g2</guid><pubDate>Mon, 02 Jun 2025 08:00:00 +0000</pubDate>
                <enclosure url="http://audio/2.mp3"/><itunes:duration>00:45:10</itunes:duration></item>
              <item><title>No audio</title><guid>g3</guid><pubDate>Tue, 03 Jun 2025 08:00:00 +0000</pubDate></item>
              <item><title>Newest</title><guid>g1</guid><pubDate>Wed, 04 Jun 2025 08:00:00 +0000</pubDate>
                <enclosure url="http://audio/1.mp3"/><itunes:duration>3605</itunes:duration>
                <itunes:image href="http://img/ep1.png"/></item>
            </channel></rss>
        """.trimIndent()
    }
}
