package com.calteto.core.ui.recentradios

import android.view.View
import android.view.ViewGroup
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
            db.historyDao().setPlayed(2, 100)
            db.historyDao().setPlayed(4, 200)
        }
        val activity = Robolectric.buildActivity(RecentRadiosActivity::class.java, IntentFactory.createRecentRadiosIntent(app)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        waitFor { list.texts(R.id.txtLongName) == listOf("Parole Ouverte", "Bleu Saxophone") }

        list.getChildAt(0).findViewById<View>(R.id.btn_menu).performClick()
        val menu = shadowOf(app).latestPopupWindow.contentView.find(ListView::class.java)!!
        val item = (0 until menu.adapter.count).single { (menu.adapter.getItem(it) as android.view.MenuItem).itemId == R.id.action_exclude_from_recent_list }
        menu.performItemClick(null, item, 0)

        waitFor { list.texts(R.id.txtLongName) == listOf("Bleu Saxophone") }
        assertEquals(listOf(2L), db.stationDao().getRecentRadios().map { it.radio.id })
        db.close()
    }

    private fun <T : View> View.find(type: Class<T>): T? =
        if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(type) } }
}
