/*
 * Both methods only start an activity from the given Activity, with an intent built by
 * IntentFactory: the store listing, or a new alarm for the given radio.
 */
package rating

import android.app.Activity
import app.settings.IntentFactory

object AppRater {

    /**
     * Opens the app's store listing, where it can be rated.
     */
    fun rateApp(activity: Activity) {
        activity.startActivity(IntentFactory.createStoreIntent(activity))
    }

    /**
     * Opens a new alarm clock for the radio.
     */
    fun openNewAlarmClock(activity: Activity, radioId: Long) {
        activity.startActivity(IntentFactory.createNewAlarmClockIntent(activity, radioId))
    }
}
