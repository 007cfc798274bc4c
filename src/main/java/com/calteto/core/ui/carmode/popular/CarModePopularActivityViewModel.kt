/*
 * Gives the car-mode popular screen its paged podcast and radio streams by returning each
 * repository's paged flow unchanged, with no caching or transformation in this view model.
 */
package com.calteto.core.ui.carmode.popular

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import app.podcast.PodcastRepository
import app.entity.PodcastItem
import station.RadioExtendedRepository
import model.RadioExtended

class CarModePopularActivityViewModel(
    private val radioExtendedRepository: RadioExtendedRepository,
    private val podcastRepository: PodcastRepository
) : ViewModel() {
    fun loadPodcasts(): Flow<PagingData<PodcastItem>> {
        return podcastRepository.getPagedPodcasts()
    }
    fun loadRadios(): Flow<PagingData<RadioExtended>> {
        return radioExtendedRepository.getPagedRadios()
    }
}
