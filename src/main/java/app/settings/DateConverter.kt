/*
 * Lets Room store Date values as epoch milliseconds in a Long column; null stays null in both
 * directions.
 */
package app.settings

import androidx.room.TypeConverter

import java.util.Date

class DateConverter {

    @TypeConverter
    fun dateToLong(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun longToDate(value: Long?): Date? {
        return value?.let { Date(it) }
    }
}
