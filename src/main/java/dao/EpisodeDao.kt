/*
 * Room DAO with one bulk insert for episodes; the method suspends, so it must be called from a
 * coroutine.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import app.entity.EpisodeEntity

@Dao
interface EpisodeDao {
    /**
     * An episode read again from its feed replaces the stored one with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(episodes: List<EpisodeEntity>)
}
