/*
 * Gives the episode list screen the episodes of one podcast as observable data. The screen also
 * inherits media session access from MediaSessionViewModel.
 */
package com.calteto.core.ui.podcastdetails.episodes

import android.content.Context
import androidx.lifecycle.LiveData
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Resource
import kotlinx.coroutines.Dispatchers
import media.MediaSessionConnection
import kotlinx.coroutines.withContext
import app.podcast.EpisodeRepository
import viewmodel.MediaSessionViewModel

/**
 * Context and the connection pass straight to the base class; only the repository is kept here.
 */
internal class EpisodeListFragmentViewModel(
    context: Context,
    mediaSessionConnection: MediaSessionConnection,
    private val episodeRepository: EpisodeRepository
) : MediaSessionViewModel(context, mediaSessionConnection) {

    /**
     * Only creating the LiveData runs on the IO dispatcher; later results arrive through
     * it, wrapped in Resource.
     */
    suspend fun loadEpisodes(podcastId: Long): LiveData<Resource<List<Episode>>> {
        return withContext(Dispatchers.IO) {
            episodeRepository.observeEpisodes(podcastId)
        }
    }

}
