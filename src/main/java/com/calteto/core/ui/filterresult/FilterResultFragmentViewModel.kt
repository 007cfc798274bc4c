/*
 * Passes city and head-genre loads straight to their repositories and returns each repository
 * result unchanged; the view model holds no state of its own.
 */
package com.calteto.core.ui.filterresult

import androidx.lifecycle.ViewModel
import model.CityFilterResult
import model.GenreFilterResult
import station.CityRepository as CityExtendedRepository
import station.RecentRepository as HeadGenreExtendedRepository

internal class FilterResultFragmentViewModel(
    private val cityExtendedRepository: CityExtendedRepository,
    private val headGenreExtendedRepository: HeadGenreExtendedRepository
) : ViewModel() {
    suspend fun loadCityResult(cityId: Long): CityFilterResult {
        return cityExtendedRepository.getCityExtended(cityId)
    }

    /**
     * Head-genre data comes from the repository imported as HeadGenreExtendedRepository.
     */
    suspend fun loadHeadGenreResult(headGenreId: Long): GenreFilterResult {
        return headGenreExtendedRepository.getHeadGenreExtended(headGenreId)
    }
}
