package com.calteto.core.ui.podcastdetails

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.episodes.ui.EpisodeAdapter
import app.episodes.ui.EpisodeListFragment
import app.mapper.EpisodeMapper
import app.settings.IntentFactory
import com.calteto.core.domain.Episode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import testing.DeviceRule
import testing.appDatabase
import testing.awaitStartup
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class PodcastDetailsActivityTest {

    @get:Rule
    val device = DeviceRule()

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        awaitStartup()
        server = StubServer.start(8642, StubServer.defaultDataDir())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun listsTheFeedsEpisodesWithAudioAndTogglesTheFavorite() {
        val db = appDatabase()
        val podcast = EpisodeMapper.toPodcast(runBlocking { db.downloadDao().getPodcastById(2) }!!)
        val intent = IntentFactory.createPodcastDetailsIntent(RuntimeEnvironment.getApplication(), podcast)
        val activity = Robolectric.buildActivity(PodcastDetailsActivity::class.java, intent).setup().get()

        val list = activity.supportFragmentManager.fragments.filterIsInstance<EpisodeListFragment>().single()
        val adapter = list.requireView().findViewById<RecyclerView>(IdRes.recyclerView).adapter as EpisodeAdapter
        waitFor { adapter.getItems().isNotEmpty() }
        // The feed's announcement has no enclosure.
        assertEquals(
            listOf("June: the summer triangle", "May: planets at dusk", "April: the Lyrids"),
            adapter.getItems().filterIsInstance<Episode>().map { it.title }
        )

        val favorite = activity.findViewById<Toolbar>(IdRes.toolbar).menu.findItem(IdRes.menu_favorite)
        activity.onOptionsItemSelected(favorite)
        waitFor { runBlocking { db.playlistDao().isFavorite(2) } }
        activity.onOptionsItemSelected(favorite)
        waitFor { !runBlocking { db.playlistDao().isFavorite(2) } }
        db.close()
    }
}
