/*
 * Wires two rows of the profile layout. The recent row opens the recent radios screen. The alarm
 * row shows the saved alarm's time and opens that alarm's editor, or a new alarm if none is saved.
 * The alarm is kept as JSON in AppPreferences2 and parsed with Gson.
 */
package profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.IdRes
import app.LayoutRes
import app.StringRes
import app.settings.AppPreferences2
import app.settings.IntentFactory
import base.BaseFragment
import com.calteto.core.domain.AlarmRadio
import com.google.gson.Gson
import java.util.Locale

/**
 * The user's own things that no other tab lists: the saved alarm and the recently played radios.
 */
class ProfileFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutRes.fragmentProfile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(IdRes.profileRecent).setOnClickListener {
            startActivity(IntentFactory.createRecentRadiosIntent(requireContext()))
        }
    }

    /**
     * The alarm is read again each time the tab shows, since the alarm screen may have changed it.
     */
    override fun onResume() {
        super.onResume()
        // No stored JSON means no alarm.
        val alarm = AppPreferences2.getAlarmRadio(requireContext())?.let { Gson().fromJson(it, AlarmRadio::class.java) }
        val alarmRow = requireView().findViewById<TextView>(IdRes.profileAlarm)
        alarmRow.text = if (alarm != null) {
            // Hour and minute are zero-padded to two digits each, so 7 and 5 read 07:05.
            getString(StringRes.profileAlarmAt, String.format(Locale.getDefault(), "%02d:%02d", alarm.hourOfDay, alarm.minute))
        } else {
            getString(StringRes.profileNoAlarm)
        }
        // The listener is set again on each resume so the click uses the alarm just read. Without
        // an alarm, a new alarm is opened with radio id 0.
        alarmRow.setOnClickListener {
            startActivity(
                if (alarm != null) IntentFactory.createAlarmClockIntent(requireContext(), alarm.id)
                else IntentFactory.createNewAlarmClockIntent(requireContext(), 0)
            )
        }
    }

    companion object {
        fun newInstance(): ProfileFragment = ProfileFragment()
    }
}
