/*
 * Hands a screen the repository's list of popular radios as LiveData to observe, without
 * transforming or caching it.
 */
package com.calteto.core.ui.home.radio.popular

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import model.RadioExtended
import station.RadioExtendedRepository

class PopularFragmentViewModel(
    private val radioExtendedRepository: RadioExtendedRepository
) : ViewModel() {

    /**
     * Each call goes straight to the repository, so the view model stores no LiveData of its own.
     */
    fun getPopularRadios(): LiveData<List<RadioExtended>> {
        return radioExtendedRepository.getPopularRadios()
    }
}
