/*
 * Opens the podcast details screen and checks both of its pages. The first test uses a seeded
 * podcast: it reads the episode list fragment's adapter and selects an episode while the
 * interstitial is made to fail. It then toggles the favorite through the toolbar menu, checking
 * the database each time. The second test serves an RSS channel with no items from MockWebServer
 * to reach the empty state. It then turns the pager to the details page to check that the HTML
 * description keeps its link spans.
 */
package com.calteto.core.ui.podcastdetails

import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.IdRes
import app.episodes.ui.EpisodeAdapter
import app.entity.PodcastItem
import app.episodes.ui.EpisodeListFragment
import app.mapper.EpisodeMapper
import app.settings.IntentFactory
import com.calteto.core.domain.Episode
import com.calteto.core.ui.podcastplayer.PodcastPlayerActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testing.DeviceRule
import testing.appDatabase
import testing.awaitStartup
import testing.setRemoteConfig
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class PodcastDetailsActivityTest {

    @get:Rule
    val device = DeviceRule()

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        awaitStartup()
        // Bound to the fixed port 8642, so tearDown must stop it before another test binds the
        // same port.
        server = StubServer.start(8642, StubServer.defaultDataDir())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun listsTheFeedsEpisodesWithAudioOpensOneAfterAFailedAdAndTogglesTheFavorite() {
        // Set before the activity is built, so the value is in place for the whole run.
        setRemoteConfig(mapOf("INTERSTITIAL_EPISODE_LIST" to 1L))
        val db = appDatabase()
        // Podcast 2 comes from the seeded database; the !! fails the test at once if the seed
        // lacks it.
        val podcast = EpisodeMapper.toPodcast(runBlocking { db.podcastDao().getPodcastById(2) }!!)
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
        // Arms a failure for the next interstitial show, so the selection below goes through the
        // failed-ad path and must still open the player.
        InterstitialAd.failNextShowForTesting(AdError(1, "not shown", "test"))
        list.onEpisodeSelected(adapter.getItems().filterIsInstance<Episode>().first())
        // Checked with no wait, so the player activity must already be started by the time
        // onEpisodeSelected returns.
        assertEquals(PodcastPlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)

        val favorite = activity.findViewById<Toolbar>(IdRes.toolbar).menu.findItem(IdRes.menu_favorite)
        // The same menu item is passed twice: the first call must mark podcast 2 as a favorite and
        // the second must clear it, each confirmed by polling the database.
        activity.onOptionsItemSelected(favorite)
        waitFor { runBlocking { db.favoritePodcastDao().isFavorite(2) } }
        activity.onOptionsItemSelected(favorite)
        waitFor { !runBlocking { db.favoritePodcastDao().isFavorite(2) } }
        db.close()
    }

    @Test
    fun aFeedWithoutEpisodesShowsTheEmptyTextAndTheDetailsKeepTheDescriptionsLinks() {
        val feeds = MockWebServer()
        // The channel has a title and an HTML description but no item elements, so the feed holds
        // no episodes.
        feeds.enqueue(MockResponse().setBody(
            "<rss version=\"2.0\"><channel><title>Empty</title><description><![CDATA[<p>Plans on <a href=\"https://example.org/plans\">our page</a>.</p>]]></description></channel></rss>"
        ))
        val db = appDatabase()
        // MockWebServer starts when url() is first called, so the feed address is live when it is
        // stored as podcast 9.
        db.podcastDao().insertAll(listOf(PodcastItem(9, "Empty", "Host", "", feeds.url("/feed.xml").toString(), "")))
        val podcast = EpisodeMapper.toPodcast(runBlocking { db.podcastDao().getPodcastById(9) }!!)
        val intent = IntentFactory.createPodcastDetailsIntent(RuntimeEnvironment.getApplication(), podcast)
        val activity = Robolectric.buildActivity(PodcastDetailsActivity::class.java, intent).setup().get()

        val list = activity.supportFragmentManager.fragments.filterIsInstance<EpisodeListFragment>().single().requireView()
        waitFor { list.findViewById<View>(IdRes.emptyView).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.findViewById<View>(IdRes.progressBar).visibility)

        // Page 1 of the pager holds the details. Its TextView may not exist until the page is
        // created, hence the nullable lookup and the wait.
        activity.findViewById<ViewPager2>(IdRes.view_pager).currentItem = 1
        waitFor {
            val text = activity.findViewById<TextView?>(core.R.id.podcast_details_content)?.text as? Spanned
            text?.getSpans(0, text.length, URLSpan::class.java)?.any { it.url == "https://example.org/plans" } == true
        }
        db.close()
        feeds.shutdown()
    }
}
