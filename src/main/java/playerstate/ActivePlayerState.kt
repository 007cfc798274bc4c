/*
 * Stores the id and type of the current item together in the default shared preferences. save
 * writes both in one edit, and load rebuilds a PlayerState from them.
 */
package playerstate

import android.content.Context
import androidx.preference.PreferenceManager
import com.calteto.core.domain.PlayerState
import media.PlayerType

/**
 * The radio or episode the media service plays or played last, kept across launches.
 */
object ActivePlayerState {

    private const val KEY_ID = "preference_player_state_id"
    private const val KEY_TYPE = "preference_player_state_type"

    fun save(context: Context, id: Long, type: String) {
        // apply writes to disk in the background, but a load right after it already sees the new
        // values.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong(KEY_ID, id)
            .putString(KEY_TYPE, type)
            .apply()
    }

    /**
     * Before anything has played this is id 0 of type NONE.
     */
    fun load(context: Context): PlayerState {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return PlayerState(
            preferences.getLong(KEY_ID, 0),
            preferences.getString(KEY_TYPE, null) ?: PlayerType.NONE.name
        )
    }
}
