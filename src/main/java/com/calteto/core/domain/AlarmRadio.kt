package com.calteto.core.domain

/**
 * The saved alarm, stored as JSON: the radio [id] to play, the time, and for a repeating alarm
 * its week days (Calendar.SUNDAY = 1 .. Calendar.SATURDAY = 7).
 */
data class AlarmRadio(
    val id: Long,
    val hourOfDay: Int,
    val minute: Int,
    val isRepeat: Boolean,
    val weekDays: List<Int>
)
