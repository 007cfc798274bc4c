/*
 * Exposes radio lookups from the repository as suspend functions that run on the IO dispatcher, so
 * callers on the main thread can await them; both may return null.
 */
package com.calteto.core.ui.alarmclock

import androidx.lifecycle.ViewModel
import com.calteto.core.domain.Radio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.podcast.RadioRepository

class AlarmClockActivityViewModel(
    private val radioRepository: RadioRepository,
) : ViewModel() {

    suspend fun loadRadio(id: Long): Radio? = withContext(Dispatchers.IO) {
        radioRepository.getRadioById(id)
    }

    suspend fun loadCurrentRadio(): Radio? = withContext(Dispatchers.IO) {
        radioRepository.getCurrentRadio()
    }
}
