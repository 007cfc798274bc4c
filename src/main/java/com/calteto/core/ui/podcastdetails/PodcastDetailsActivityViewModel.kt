package com.calteto.core.ui.podcastdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import b7.PodcastActionRepository
import i9.b1_2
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
     * One-off read of the favorite flag, run inside the b1_2.b() context.
     */
    suspend fun isFavorite(podcastId: Long): Boolean {
        return withContext(b1_2.b()) {
            podcastActionRepository.isFavorite(podcastId)
        }
    }

}
