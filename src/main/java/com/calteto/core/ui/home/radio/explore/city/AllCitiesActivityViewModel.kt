package com.calteto.core.ui.home.radio.explore.city

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import model.City
import station.CityRepository

/**
 * Forwards CityRepository's cities LiveData unchanged; the view model adds no state, filtering or
 * ordering.
 */
class AllCitiesActivityViewModel(private val cityRepository: CityRepository) : ViewModel() {

    fun getCities(): LiveData<List<City>> = cityRepository.getCities()
}
