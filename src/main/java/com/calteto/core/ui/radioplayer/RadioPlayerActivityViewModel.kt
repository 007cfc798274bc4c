package com.calteto.core.ui.radioplayer

import android.content.Context
import androidx.lifecycle.LiveData
import a7.RadioExtended
import b7.RadioActionRepository
import c7.RadioExtendedRepository
import i9.b1_2
import k7.MediaSessionConnection
import kotlinx.coroutines.withContext
import s7.MediaSessionViewModel

internal class RadioPlayerActivityViewModel(
    context: Context,
    mediaSessionConnection: MediaSessionConnection,
    private val radioExtendedRepository: RadioExtendedRepository,
    private val radioActionRepository: RadioActionRepository
) : MediaSessionViewModel(context, mediaSessionConnection) {

    /**
     * Favorite changes go straight to radioActionRepository and return nothing; observeIsFavorite
     * reports the outcome.
     */
    fun addFavorite(radioId: Long) {
        radioActionRepository.addFavorite(radioId)
    }

    fun removeFavorite(radioId: Long) {
        radioActionRepository.removeFavorite(radioId)
    }

    /**
     * Loads the whole list once inside the b1_2.b() context; the result is a snapshot, not
     * observed.
     */
    suspend fun loadRadios(): List<RadioExtended> {
        return withContext(b1_2.b()) {
            radioExtendedRepository.getRadios()
        }
    }

    fun observeIsFavorite(radioId: Long): LiveData<Boolean> {
        return radioActionRepository.observeIsFavorite(radioId)
    }

    fun toggleFavorite(radioId: Long) {
        radioActionRepository.toggleFavorite(radioId)
    }

}
