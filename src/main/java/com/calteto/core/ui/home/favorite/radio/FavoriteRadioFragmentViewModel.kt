/*
 * Exposes RadioExtendedRepository's favorite radios as LiveData, unchanged; each call returns what
 * the repository hands back, with no state kept here.
 */
package com.calteto.core.ui.home.favorite.radio

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import favorite.RadioActionRepository
import model.RadioExtended
import station.RadioExtendedRepository

class FavoriteRadioFragmentViewModel(
    private val radioExtendedRepository: RadioExtendedRepository,
    radioActionRepository: RadioActionRepository
) : ViewModel() {

    fun getFavoriteRadios(): LiveData<List<RadioExtended>> = radioExtendedRepository.getFavoriteRadios()
}
