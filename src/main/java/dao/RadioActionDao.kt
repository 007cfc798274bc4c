/*
 * Room DAO over radio_action, one row per radio holding its favorite flag and last play time. Each
 * public write first inserts a default row, not a favorite, if none exists, then updates it, both
 * in one transaction. This makes writes work for radios that were never touched before.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class RadioActionDao {
    @Query("INSERT OR IGNORE INTO radio_action (radio_id, favorite) VALUES (:radioId, 0)")
    protected abstract suspend fun ensure(radioId: Long)

    @Query("UPDATE radio_action SET favorite = :favorite WHERE radio_id = :radioId")
    protected abstract suspend fun updateFavorite(radioId: Long, favorite: Boolean)

    /**
     * NOT favorite flips 0 to 1 and 1 to 0. Since ensure runs first, a radio without a row becomes
     * a favorite.
     */
    @Query("UPDATE radio_action SET favorite = NOT favorite WHERE radio_id = :radioId")
    protected abstract suspend fun invertFavorite(radioId: Long)

    @Query("UPDATE radio_action SET last_played = :playedAt WHERE radio_id = :radioId")
    protected abstract suspend fun updateLastPlayed(radioId: Long, playedAt: Long?)

    @Query("SELECT EXISTS(SELECT 1 FROM radio_action WHERE radio_id = :radioId AND favorite)")
    abstract fun observeIsFavorite(radioId: Long): LiveData<Boolean>

    @Transaction
    open suspend fun setFavorite(radioId: Long, favorite: Boolean) {
        ensure(radioId)
        updateFavorite(radioId, favorite)
    }

    @Transaction
    open suspend fun toggleFavorite(radioId: Long) {
        ensure(radioId)
        invertFavorite(radioId)
    }

    /**
     * Records a play, which puts the radio at the top of the recent list.
     */
    @Transaction
    open suspend fun setPlayed(radioId: Long, playedAt: Long) {
        ensure(radioId)
        updateLastPlayed(radioId, playedAt)
    }

    /**
     * There is no ensure step here, so for a radio without a row this changes nothing.
     */
    @Query("UPDATE radio_action SET last_played = NULL WHERE radio_id = :radioId")
    abstract suspend fun removeFromRecent(radioId: Long)
}
