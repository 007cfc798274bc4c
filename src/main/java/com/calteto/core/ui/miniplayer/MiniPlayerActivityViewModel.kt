/*
 * Backs a mini player: the base class owns the media session connection, and this class forwards
 * radio, episode and action requests to three repositories. The three suspend lookups switch to
 * the IO dispatcher, so a caller on the main thread is not blocked while the repository reads.
 */
package com.calteto.core.ui.miniplayer

import favorite.RadioActionRepository
import android.content.Context
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Radio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaSessionConnection
import app.podcast.EpisodeRepository
import app.podcast.RadioRepository
import viewmodel.MediaSessionViewModel

class MiniPlayerActivityViewModel(
        context: Context,
        mediaSessionConnection: MediaSessionConnection,
        private val radioRepository: RadioRepository,
        private val radioActionRepository: RadioActionRepository,
        private val episodeRepository: EpisodeRepository
) : MediaSessionViewModel(context, mediaSessionConnection) {

    /**
     * This is not a suspend function, so the repository call runs synchronously on whichever
     * thread invokes it.
     */
    fun triggerRadioAction(radioId: Long) {
        radioActionRepository.triggerAction(radioId)
    }

    /**
     * A null from the repository is returned to the caller unchanged, as in the two radio lookups
     * below.
     */
    suspend fun loadEpisode(episodeId: Long): Episode? {
        return withContext(Dispatchers.IO) {
            episodeRepository.getEpisodeById(episodeId)
        }
    }

    suspend fun getCurrentRadio(): Radio? {
        return withContext(Dispatchers.IO) {
            radioRepository.getCurrentRadio()
        }
    }

    suspend fun getRadioById(radioId: Long): Radio? {
        return withContext(Dispatchers.IO) {
            radioRepository.getRadioById(radioId)
        }
    }
}
