package com.calteto.core.ui.podcastdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import favorite.FavoritePodcastRepository as PodcastActionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PodcastDetailsActivityViewModel(
    private val podcastActionRepository: PodcastActionRepository
) : ViewModel() {

    /**
     * Live favorite flag, for views that must refresh whenever the flag changes.
     */
    fun observeIsFavorite(podcastId: Long): LiveData<Boolean> {
        return podcastActionRepository.observeIsFavorite(podcastId)
    }

    /**
     * Adds the podcast to the favorites or takes it off, on the IO dispatcher; true when it is a
     * favorite now.
     */
    suspend fun toggleFavorite(podcastId: Long): Boolean {
        return withContext(Dispatchers.IO) {
            podcastActionRepository.toggleFavorite(podcastId)
        }
    }

}
