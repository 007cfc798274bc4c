/*
 * Passes one podcast's favorite state through to FavoritePodcastDao, as a LiveData to watch and as
 * a suspending toggle that reports the new state.
 */
package favorite

import androidx.lifecycle.LiveData
import dao.FavoritePodcastDao

class FavoritePodcastRepository(private val favoritePodcastDao: FavoritePodcastDao) {

    fun observeIsFavorite(podcastId: Long): LiveData<Boolean> = favoritePodcastDao.observeIsFavorite(podcastId)

    /**
     * Adds the podcast to the favorites or takes it off; true when it is a favorite now.
     */
    suspend fun toggleFavorite(podcastId: Long): Boolean = favoritePodcastDao.toggle(podcastId)
}
