/*
 * Checks when RateAppDialog.maybeShowRatingDialog shows its dialog on the home screen. Each call
 * counts as one open and returns the shown dialog or null. The counts are compared with two
 * numbers from string resources, one for the first showing and one for the showing after the
 * negative button. A second test checks that the positive button with a good rating closes the
 * dialog even when no activity can take the store intent.
 */
package app.settings

import android.content.DialogInterface
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import app.R
import com.calteto.core.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.DeviceRule
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class RateAppDialogTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theDialogShowsOnTheNthOpenAndAfterNeverOnlyWhenTheLaterCountIsReached() {
        // Both counts are read from resources, so the test follows whatever numbers they hold
        // rather than fixed values.
        val opens = app.getString(R.string.rate_open_count).toInt()
        val opensAgain = app.getString(R.string.rate_open_count_again).toInt()
        // The home screen's start is the first open; the next ones are counted the same way.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        // The activity's own start was open 1, so calls 2 through opens - 1 must all return null.
        // For example, with a count of 5 there are three nulls, and the fifth open shows the
        // dialog.
        assertEquals(List(opens - 2) { null }, (2 until opens).map { RateAppDialog.maybeShowRatingDialog(home) })
        val dialog = RateAppDialog.maybeShowRatingDialog(home) as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(ShadowDialog.getLatestDialog(), dialog)

        // The negative button closes the dialog. From then on, only the later count brings it
        // back.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { !dialog.isShowing }
        // After the negative button, calls 1 through opensAgain - 1 return null, and the call that
        // reaches opensAgain shows the dialog again.
        assertEquals(List(opensAgain - 1) { null }, (1 until opensAgain).map { RateAppDialog.maybeShowRatingDialog(home) })
        assertTrue(RateAppDialog.maybeShowRatingDialog(home)!!.isShowing)
    }

    @Test
    fun aGoodRatingOrRateNowWithoutAStoreAppClosesTheDialogWithoutCrashing() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // As on a device, an intent that no activity takes throws.
        shadowOf(app).checkActivities(true)
        // firstNotNullOf tries up to ten calls after the home start and throws if none of them
        // shows the dialog.
        val dialog = (1..10).firstNotNullOf { RateAppDialog.maybeShowRatingDialog(home) } as AlertDialog
        dialog.findViewById<RatingBar>(R.id.rating_bar)!!.rating = 4f
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !dialog.isShowing }
        // After a rating of 4 and the positive button, no later call shows the dialog.
        assertNull(RateAppDialog.maybeShowRatingDialog(home))
    }
}
