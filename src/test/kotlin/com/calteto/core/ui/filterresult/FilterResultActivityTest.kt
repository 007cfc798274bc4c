/*
 * Opens FilterResultActivity for a city and for a head genre and compares the radio names in its
 * list, read with the texts helper. setUp waits for app startup before anything else, so the
 * seeded database is in place. The city test then adds a stream row directly with SQL to check
 * that a radio with two streams in the same city is listed once.
 */
package com.calteto.core.ui.filterresult

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.settings.IntentFactory
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.DeviceRule
import testing.appDatabase
import testing.awaitStartup
import testing.texts
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class FilterResultActivityTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = awaitStartup()

    @Test
    fun aCityListsEachOfItsRadiosOnce() {
        // Radio Lumière also gets a second frequency in Lyon.
        appDatabase().apply {
            // This adds a second stream, id 103, for radio 1 in city 2. Unless the query merges
            // streams, Radio Lumière would appear twice in Lyon's list.
            openHelper.writableDatabase.execSQL("INSERT INTO stream (id, radio_id, city_id, url, frequency_value) VALUES (103, 1, 2, 'http://localhost:8642/playlists/lumiere-lyon.pls', '88.8')")
            close()
        }
        val activity = open(IntentFactory.createCityFilterIntent(app, 2))
        assertEquals("Lyon", activity.title)
        // The names are sorted before comparing because this test checks which radios appear and
        // how often, not their order.
        assertEquals(listOf("Canut Info", "Quai Pulsar", "Radio Lumière"), rows(activity).sorted())
    }

    @Test
    fun aHeadGenreListsItsGenresRadiosOnceInNameOrder() {
        val activity = open(IntentFactory.createHeadGenreFilterIntent(app, 2))
        assertEquals("Talk", activity.title)
        // This list is not sorted before comparing, so the screen itself must give each radio once
        // and in name order.
        assertEquals(listOf("Canut Info", "Ondes Tournesol", "Parole Ouverte", "Salon des Idées"), rows(activity))
    }

    private fun open(intent: Intent): FilterResultActivity {
        val activity = Robolectric.buildActivity(FilterResultActivity::class.java, intent).setup().get()
        // The list loads asynchronously, so the wait holds until the adapter has at least one row.
        // An empty result never ends this wait.
        waitFor { (activity.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    /**
     * Collects the txtLongName text of each row in the screen's list.
     */
    private fun rows(activity: FilterResultActivity) = activity.findViewById<RecyclerView>(R.id.recycler_view).texts(R.id.txtLongName)
}
