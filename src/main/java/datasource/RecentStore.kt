/*
 * Room DAO: head genres observed in name order, and one head genre loaded with its relations as
 * GenreFilterResult inside a transaction, so its parts are read together.
 */
package datasource

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import model.GenreFilterResult
import model.HeadGenre

/**
 * The head genres and their genres' radios.
 */
@Dao
interface RecentStore {
    @Query("SELECT * FROM head_genre ORDER BY name")
    fun observeHeadGenres(): LiveData<List<HeadGenre>>

    @Transaction
    @Query("SELECT * FROM head_genre WHERE id = :headGenreId")
    suspend fun getHeadGenreExtended(headGenreId: Long): GenreFilterResult
}
