/*
 * Room DAO for the podcast table: single lookups, paged lists for browsing and search, the
 * favorites joined from favorite_podcast, and bulk inserts used by DatabaseWriter.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.entity.PodcastItem

@Dao
interface PodcastDao {
    @Query("SELECT * FROM podcast WHERE id = :podcastId")
    suspend fun getPodcastById(podcastId: Long): PodcastItem?

    @Query("SELECT * FROM podcast WHERE id = :podcastId")
    fun observePodcast(podcastId: Long): LiveData<PodcastItem?>

    @Update
    suspend fun update(podcast: PodcastItem)

    /**
     * Most popular first.
     */
    @Query("SELECT * FROM podcast ORDER BY popularity DESC, title")
    fun getPagedPodcasts(): PagingSource<Int, PodcastItem>

    /**
     * This is a substring match on title or artist: the query rock becomes %rock%. A % or _ typed
     * in the query acts as a wildcard too.
     */
    @Query("SELECT * FROM podcast WHERE title LIKE '%' || :query || '%' OR artist LIKE '%' || :query || '%' ORDER BY popularity DESC, title")
    fun searchPodcasts(query: String): PagingSource<Int, PodcastItem>

    /**
     * Sorted by title alone, unlike the popularity order of the paged lists.
     */
    @Query("SELECT podcast.* FROM podcast INNER JOIN favorite_podcast ON favorite_podcast.podcast_id = podcast.id ORDER BY podcast.title")
    fun observeFavoritePodcasts(): LiveData<List<PodcastItem>>

    /**
     * insertAll and count block rather than suspend, so they must run off the main thread. A
     * podcast with an existing id overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(podcasts: List<PodcastItem>)

    @Query("SELECT COUNT(*) FROM podcast")
    fun count(): Int
}
