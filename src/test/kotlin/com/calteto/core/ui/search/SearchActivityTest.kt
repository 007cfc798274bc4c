/*
 * Types queries into the search screen and watches its paged radio and podcast adapters, the
 * explanation view and the results view. It checks the matches for one query. It then checks that
 * quick new queries do not leave earlier searches running as children of the activity's lifecycle
 * scope. Last, clearing the query must bring the explanation back.
 */
package com.calteto.core.ui.search

import adapters.PodcastListAdapter
import adapters.RadioListAdapter
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.settings.IntentFactory
import com.calteto.core.R
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.DeviceRule
import testing.awaitStartup
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @get:Rule
    val device = DeviceRule()

    @Test
    fun aQueryFindsRadiosAndPodcastsReplacesTheLastSearchAndAnEmptyOneShowsTheExplanation() {
        awaitStartup()
        val intent = IntentFactory.createSearchIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val searchView = activity.findViewById<SearchView>(R.id.P1)
        val explanation = activity.findViewById<View>(R.id.b0)
        val results = activity.findViewById<View>(R.id.O1)
        val radios = activity.findViewById<RecyclerView>(R.id.E1).adapter as RadioListAdapter
        val podcasts = activity.findViewById<RecyclerView>(R.id.d1).adapter as PodcastListAdapter

        // Of the seeded radios and podcasts, only these two hold "ur".
        searchView.setQuery("ur", false)
        waitFor {
            // snapshot() reads the items the paged adapters have loaded so far, so the wait ends
            // once each list holds exactly its one match.
            radios.snapshot().items.map { it.radio.name } == listOf("Ondes Tournesol") &&
                podcasts.snapshot().items.map { it.title } == listOf("Ciel Nocturne")
        }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(explanation.visibility, results.visibility))
        // A new query stops the searches of the one before.
        val running = activity.lifecycleScope.coroutineContext.job.children.count()
        searchView.setQuery("urn", false)
        searchView.setQuery("ur", false)
        waitFor { activity.lifecycleScope.coroutineContext.job.children.count() == running }

        searchView.setQuery("", false)
        // Checked without waiting, so an empty query must switch the views within setQuery itself.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(explanation.visibility, results.visibility))
    }
}
