/*
 * Wraps the repository lookup of one podcast's episodes: the suspend call builds the LiveData on
 * the IO dispatcher and returns it, and later updates arrive through that LiveData.
 */
package com.calteto.core.ui.carmode.episode

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Resource
import app.podcast.EpisodeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CarModeEpisodeActivityViewModel(private val episodeRepository: EpisodeRepository) :
    ViewModel() {

    suspend fun loadEpisodes(
        podcastId: Long
    ): LiveData<Resource<List<Episode>>> {
        return withContext(Dispatchers.IO) {
            episodeRepository.observeEpisodes(podcastId)
        }
    }
}
