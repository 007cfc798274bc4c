/*
 * Forwards a query string unchanged to the radio or podcast repository and returns that
 * repository's flow of paged results as is; the view model holds no state of its own.
 */
package com.calteto.core.ui.search

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import model.RadioExtended
import station.RadioExtendedRepository
import kotlinx.coroutines.flow.Flow
import app.podcast.PodcastRepository
import app.entity.PodcastItem

class SearchActivityViewModel(
    private val radioExtendedRepository: RadioExtendedRepository,
    private val podcastRepository: PodcastRepository,
) : ViewModel() {

    fun searchRadios(query: String): Flow<PagingData<RadioExtended>> {
        return radioExtendedRepository.searchRadios(query)
    }

    fun searchPodcasts(query: String): Flow<PagingData<PodcastItem>> {
        return podcastRepository.searchPodcasts(query)
    }
}
