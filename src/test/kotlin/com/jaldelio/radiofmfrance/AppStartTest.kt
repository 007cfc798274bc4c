package com.jaldelio.radiofmfrance

import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import base.BaseApplication
import com.calteto.core.ui.home.radio.explore.city.AllCitiesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.awaitStartup
import testing.shownViews
import testing.waitFor
import testing.DeviceRule
import org.junit.Rule

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun theAppBuildsItsComponentInjectsItselfAndStartsTheSync() {
        assertNotNull(app.component)
        assertNotNull(app.workerFactory)
        assertEquals(app.workerFactory, app.workManagerConfiguration.workerFactory)
        awaitStartup()
        val workManager = WorkManager.getInstance(app)
        assertEquals(1, workManager.getWorkInfosForUniqueWork(BaseApplication.RADIO_SYNC).get().size)
        assertEquals(1, workManager.getWorkInfosForUniqueWork(BaseApplication.PODCAST_SYNC).get().size)
    }

    @Test
    fun aScreenGetsItsViewModelWithTheRepositoriesTheComponentGives() {
        awaitStartup()
        val activity = Robolectric.buildActivity(AllCitiesActivity::class.java).setup().get()
        val list = activity.window.decorView.shownViews(RecyclerView::class.java).single()
        waitFor { list.adapter!!.itemCount == 3 }
    }
}
