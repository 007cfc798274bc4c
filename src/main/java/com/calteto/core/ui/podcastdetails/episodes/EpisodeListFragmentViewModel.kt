package com.calteto.core.ui.podcastdetails.episodes

import android.content.Context
import androidx.lifecycle.LiveData
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Resource
import i9.b1_2
import k7.MediaSessionConnection
import kotlinx.coroutines.withContext
import app.podcast.EpisodeRepository
import s7.MediaSessionViewModel

internal class EpisodeListFragmentViewModel(
    context: Context,
    mediaSessionConnection: MediaSessionConnection,
    private val episodeRepository: EpisodeRepository
) : MediaSessionViewModel(context, mediaSessionConnection) {

    /**
     * Only creating the LiveData runs inside the b1_2.b() context; later results arrive through
     * it, wrapped in Resource.
     */
    suspend fun loadEpisodes(podcastId: Long): LiveData<Resource<List<Episode>>> {
        return withContext(b1_2.b()) {
            episodeRepository.observeEpisodes(podcastId)
        }
    }

}
