/*
 * Reads episodes with their related rows as EpisodeExtended: one by id, which is null when absent,
 * or all of a podcast's. @Transaction reads each episode and its relations together.
 */
package datasource

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.entity.EpisodeExtended

@Dao
interface EpisodeExtendedDao {
    @Transaction
    @Query("SELECT * FROM episode WHERE id = :episodeId")
    suspend fun getEpisodeById(episodeId: Long): EpisodeExtended?

    /**
     * Newest first.
     */
    @Transaction
    @Query("SELECT * FROM episode WHERE podcast_id = :podcastId ORDER BY pub_date DESC")
    suspend fun getEpisodes(podcastId: Long): List<EpisodeExtended>
}
