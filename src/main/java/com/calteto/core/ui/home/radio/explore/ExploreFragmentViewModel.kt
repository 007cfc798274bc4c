/*
 * Two forwarding getters, head genres from RecentRepository and cities from CityRepository, both
 * as LiveData. The view model keeps no state, so ordering and refreshing are left to the
 * repositories and their queries.
 */
package com.calteto.core.ui.home.radio.explore

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import model.City
import model.HeadGenre
import station.CityRepository
import station.RecentRepository

/**
 * The explore page: the head genres and the cities to filter radios by.
 */
class ExploreFragmentViewModel(
    private val recentRepository: RecentRepository,
    private val cityRepository: CityRepository
) : ViewModel() {

    fun getHeadGenres(): LiveData<List<HeadGenre>> = recentRepository.getHeadGenres()

    fun getCities(): LiveData<List<City>> = cityRepository.getCities()
}
