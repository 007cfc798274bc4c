/*
 * Passes podcast reads through to PodcastDao: a single podcast and the favourites as LiveData, the
 * full list and search results as paging flows of PAGE_SIZE items.
 */
package app.podcast

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.entity.PodcastItem
import dao.PodcastDao
import kotlinx.coroutines.flow.Flow

class PodcastRepository(private val podcastDao: PodcastDao) {

    fun observePodcast(podcastId: Long): LiveData<PodcastItem?> = podcastDao.observePodcast(podcastId)

    fun observeFavoritePodcasts(): LiveData<List<PodcastItem>> = podcastDao.observeFavoritePodcasts()

    /**
     * Each call builds a new Pager; its lambda is called again for a fresh paging source whenever
     * the previous one is invalidated.
     */
    fun getPagedPodcasts(): Flow<PagingData<PodcastItem>> =
        Pager(PagingConfig(PAGE_SIZE)) { podcastDao.getPagedPodcasts() }.flow

    fun searchPodcasts(query: String): Flow<PagingData<PodcastItem>> =
        Pager(PagingConfig(PAGE_SIZE)) { podcastDao.searchPodcasts(query) }.flow

    private companion object {
        const val PAGE_SIZE = 20
    }
}
