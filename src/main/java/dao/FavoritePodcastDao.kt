/*
 * Room DAO over favorite_podcast, where a row with a podcast's id marks that podcast as a
 * favorite. Two EXISTS queries read this flag, one of them as observable LiveData. insert and
 * delete change it, and toggle does the read and the write in one transaction.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.entity.FavoritePodcast

@Dao
abstract class FavoritePodcastDao {
    @Query("SELECT EXISTS(SELECT 1 FROM favorite_podcast WHERE podcast_id = :podcastId)")
    abstract fun observeIsFavorite(podcastId: Long): LiveData<Boolean>

    @Query("SELECT EXISTS(SELECT 1 FROM favorite_podcast WHERE podcast_id = :podcastId)")
    abstract suspend fun isFavorite(podcastId: Long): Boolean

    /**
     * On a constraint conflict the row is skipped instead of raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(favorite: FavoritePodcast)

    @Query("DELETE FROM favorite_podcast WHERE podcast_id = :podcastId")
    abstract suspend fun delete(podcastId: Long)

    /**
     * Adds the podcast to the favorites or takes it off; returns whether it is a favorite now.
     */
    @Transaction
    open suspend fun toggle(podcastId: Long): Boolean {
        val favorite = !isFavorite(podcastId)
        if (favorite) insert(FavoritePodcast(podcastId)) else delete(podcastId)
        return favorite
    }
}
