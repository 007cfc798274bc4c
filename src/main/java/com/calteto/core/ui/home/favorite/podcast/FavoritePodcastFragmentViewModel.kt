/*
 * Exposes the repository's favorite podcasts as LiveData, unchanged; each call returns what
 * PodcastRepository hands back, and the view model keeps no state.
 */
package com.calteto.core.ui.home.favorite.podcast

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.entity.PodcastItem
import app.podcast.PodcastRepository
import favorite.FavoritePodcastRepository

class FavoritePodcastFragmentViewModel(
    private val podcastRepository: PodcastRepository,
    favoritePodcastRepository: FavoritePodcastRepository
) : ViewModel() {

    fun getFavoritePodcasts(): LiveData<List<PodcastItem>> = podcastRepository.observeFavoritePodcasts()
}
