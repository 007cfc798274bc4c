/*
 * Supplies the car-mode screen with lookups of a radio by id, an episode by id, and the current
 * radio. Each lookup runs its repository call on Dispatchers.IO and passes the repository's
 * nullable result straight back.
 */
package com.calteto.core.ui.carmode

import android.content.Context
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Radio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaSessionConnection
import app.podcast.EpisodeRepository
import app.podcast.RadioRepository
import viewmodel.MediaSessionViewModel

class CarModeActivityViewModel(
    context: Context,
    mediaSessionConnection: MediaSessionConnection,
    private val radioRepository: RadioRepository,
    private val episodeRepository: EpisodeRepository
) : MediaSessionViewModel(context, mediaSessionConnection) {

    /**
     * Switching to IO keeps the repository call off the caller's thread; the suspended caller
     * resumes with the result.
     */
    suspend fun loadEpisode(id: Long): Episode? {
        return withContext(Dispatchers.IO) {
            episodeRepository.getEpisodeById(id)
        }
    }

    /**
     * The activity uses this when the player state names neither a radio nor a podcast.
     */
    suspend fun loadCurrentRadio(): Radio? {
        return withContext(Dispatchers.IO) {
            radioRepository.getCurrentRadio()
        }
    }

    suspend fun loadRadio(id: Long): Radio? {
        return withContext(Dispatchers.IO) {
            radioRepository.getRadioById(id)
        }
    }
}
