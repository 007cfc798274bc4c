/*
 * Turns each user action on a radio into one RadioActionDao write. The write is launched in this
 * class's own scope, and the call returns at once without a result.
 */
package favorite

import androidx.lifecycle.LiveData
import dao.RadioActionDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Favorites and recent plays of radios. Writes are started here and run in the background; the
 * screens see their result through the observed queries.
 */
class RadioActionRepository(private val radioActionDao: RadioActionDao) {

    /**
     * SupervisorJob keeps one failed write from cancelling the scope, so later launches still run.
     * Dispatchers.IO keeps the database work off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun observeIsFavorite(radioId: Long): LiveData<Boolean> = radioActionDao.observeIsFavorite(radioId)

    fun addFavorite(radioId: Long) {
        scope.launch { radioActionDao.setFavorite(radioId, true) }
    }

    fun removeFavorite(radioId: Long) {
        scope.launch { radioActionDao.setFavorite(radioId, false) }
    }

    fun toggleFavorite(radioId: Long) {
        scope.launch { radioActionDao.toggleFavorite(radioId) }
    }

    /**
     * Records that the radio plays now, which puts it first in the recent list.
     */
    fun triggerAction(radioId: Long) {
        // Stores wall-clock milliseconds in last_played, and the recent queries sort on this value
        // in descending order.
        scope.launch { radioActionDao.setPlayed(radioId, System.currentTimeMillis()) }
    }

    fun removeRadioFromRecent(radioId: Long) {
        scope.launch { radioActionDao.removeFromRecent(radioId) }
    }
}
