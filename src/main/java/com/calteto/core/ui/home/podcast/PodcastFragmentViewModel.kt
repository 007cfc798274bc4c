/*
 * Hands on the repository's paged podcast Flow as is; nothing is stored in the view model, so each
 * call asks the repository anew.
 */
package com.calteto.core.ui.home.podcast

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import app.entity.PodcastItem
import app.podcast.PodcastRepository
import kotlinx.coroutines.flow.Flow

class PodcastFragmentViewModel(private val podcastRepository: PodcastRepository) : ViewModel() {

    fun getPodcasts(): Flow<PagingData<PodcastItem>> = podcastRepository.getPagedPodcasts()
}
