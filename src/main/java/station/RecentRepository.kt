/*
 * Reads the head genres from RecentStore as LiveData, and fetches one head genre's filter result
 * by id in a suspend call.
 */
package station

import androidx.lifecycle.LiveData
import datasource.RecentStore
import model.GenreFilterResult
import model.HeadGenre

/**
 * The head genres, and each one's radios for the filter results.
 */
class RecentRepository(private val recentStore: RecentStore) {

    fun getHeadGenres(): LiveData<List<HeadGenre>> = recentStore.observeHeadGenres()

    suspend fun getHeadGenreExtended(headGenreId: Long): GenreFilterResult =
        recentStore.getHeadGenreExtended(headGenreId)
}
