/*
 * Seeds two plays and opens the recent radios list. It then excludes the first row through the
 * row's popup menu and checks both the shown names and the database afterwards.
 */
package com.calteto.core.ui.recentradios

import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.settings.IntentFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.DeviceRule
import testing.appDatabase
import testing.awaitStartup
import testing.shownViews
import testing.texts
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class RecentRadiosActivityTest {

    @get:Rule
    val device = DeviceRule()

    @Test
    fun theListShowsTheRecentRadiosAndExcludesOneFromItsMenu() {
        val app = RuntimeEnvironment.getApplication()
        awaitStartup()
        val db = appDatabase()
        runBlocking {
            // Radio 4 gets the larger played value, 200 against 100, so it is listed first.
            // 'Parole Ouverte' is radio 4 and 'Bleu Saxophone' is radio 2.
            db.radioActionDao().setPlayed(2, 100)
            db.radioActionDao().setPlayed(4, 200)
        }
        val activity = Robolectric.buildActivity(RecentRadiosActivity::class.java, IntentFactory.createRecentRadiosIntent(app)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        waitFor { list.texts(R.id.txtLongName) == listOf("Parole Ouverte", "Bleu Saxophone") }

        // Row 0 is radio 4, the one to be excluded.
        list.getChildAt(0).findViewById<View>(R.id.btn_menu).performClick()
        // The row's popup menu (AppCompat's, in a popup window) has one item: exclude.
        shadowOf(app).latestPopupWindow.contentView.shownViews(ListView::class.java).single().performItemClick(null, 0, 0)

        waitFor { list.texts(R.id.txtLongName) == listOf("Bleu Saxophone") }
        // The excluded radio must also leave the database's recent query, not only the shown list.
        assertEquals(listOf(2L), db.stationDao().getRecentRadios().map { it.radio.id })
        db.close()
    }
}
