/*
 * Backs the radio player screen: it loads the station list, keeps favorites and records which
 * radio plays. MediaSessionViewModel supplies playback access. Only loadRadios moves work to the
 * IO dispatcher; the favorite and action calls make no dispatcher switch here. Favorite state
 * reaches the screen through observeIsFavorite.
 */
package com.calteto.core.ui.radioplayer

import android.content.Context
import androidx.lifecycle.LiveData
import favorite.RadioActionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaSessionConnection
import model.RadioExtended
import station.RadioExtendedRepository
import viewmodel.MediaSessionViewModel

internal class RadioPlayerActivityViewModel(
    context: Context,
    mediaSessionConnection: MediaSessionConnection,
    private val radioExtendedRepository: RadioExtendedRepository,
    private val radioActionRepository: RadioActionRepository
) : MediaSessionViewModel(context, mediaSessionConnection) {

    /**
     * Sets the favorite state directly, where toggleFavorite flips whatever it currently is.
     */
    fun addFavorite(radioId: Long) {
        radioActionRepository.addFavorite(radioId)
    }

    fun removeFavorite(radioId: Long) {
        radioActionRepository.removeFavorite(radioId)
    }

    /**
     * Loads the whole list once on the IO dispatcher; the result is a snapshot, not
     * observed.
     */
    suspend fun loadRadios(): List<RadioExtended> {
        return withContext(Dispatchers.IO) {
            radioExtendedRepository.getRadios()
        }
    }

    /**
     * Records that the radio plays now, which makes it the most recent.
     */
    fun triggerRadioAction(radioId: Long) {
        radioActionRepository.triggerAction(radioId)
    }

    fun observeIsFavorite(radioId: Long): LiveData<Boolean> {
        return radioActionRepository.observeIsFavorite(radioId)
    }

    /**
     * Unlike the podcast toggle, this returns nothing; the new state arrives through
     * observeIsFavorite.
     */
    fun toggleFavorite(radioId: Long) {
        radioActionRepository.toggleFavorite(radioId)
    }

}
