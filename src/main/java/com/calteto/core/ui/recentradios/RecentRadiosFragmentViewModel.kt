/*
 * Exposes the recent radio list as LiveData from the extended radio repository and passes removal
 * by id to the action repository, so the fragment never touches either repository.
 */
package com.calteto.core.ui.recentradios

import model.RadioExtended
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import favorite.RadioActionRepository
import station.RadioExtendedRepository

class RecentRadiosFragmentViewModel(
    private val radioExtendedRepository: RadioExtendedRepository,
    private val radioActionRepository: RadioActionRepository
) : ViewModel() {

    fun getRadios(): LiveData<List<RadioExtended>> {
        return radioExtendedRepository.recentRadios()
    }

    fun removeRecent(radioId: Long) {
        radioActionRepository.removeRadioFromRecent(radioId)
    }

}
