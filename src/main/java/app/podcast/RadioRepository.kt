/*
 * Reads single station records from the data source and maps each to a Radio through RadioMapper.
 */
package app.podcast

import com.calteto.core.domain.Radio
import datasource.StationDataSource
import mapper.RadioMapper

/**
 * Single radios for the players. Reads block, so callers run them off the main thread.
 */
class RadioRepository(private val stationDataSource: StationDataSource) {

    /**
     * An unknown id gives null, and the mapper runs only on a record that was found.
     */
    fun getRadioById(radioId: Long): Radio? =
        stationDataSource.getRadioById(radioId)?.let(RadioMapper::toRadio)

    /**
     * The radio that played last, or null before any radio has played.
     */
    fun getCurrentRadio(): Radio? =
        stationDataSource.getCurrentRadio()?.let(RadioMapper::toRadio)
}
