/*
 * Forwards two repository LiveData streams, favorite radios and favorite podcasts, and keeps no
 * state of its own. The activity observes both, so the repositories decide when updates arrive and
 * in what order.
 */
package com.calteto.core.ui.carmode.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.entity.PodcastItem
import app.podcast.PodcastRepository
import model.RadioExtended
import station.RadioExtendedRepository

class CarModeFavoritesActivityViewModel(
    private val radioExtendedRepository: RadioExtendedRepository,
    private val podcastRepository: PodcastRepository
) : ViewModel() {

    fun getFavoriteRadios(): LiveData<List<RadioExtended>> = radioExtendedRepository.getFavoriteRadios()

    fun getFavoritePodcasts(): LiveData<List<PodcastItem>> = podcastRepository.observeFavoritePodcasts()
}
