/*
 * Room DAO over the radio catalogue. Reads return RadioExtended rows, each a radio with its
 * streams loaded through a relation, so every read runs as a transaction. The recent and favorite
 * lists join radio_action, so a radio without an action row never appears in them. Inserts replace
 * rows by primary key, and the deletes clear a radio's streams and genre links.
 */
package datasource

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import model.City
import model.GenreEntity
import model.HeadGenre
import model.RadioEntity
import model.RadioExtended
import model.RadioGenre
import model.StreamEntity

/**
 * The radios, with their streams, cities and genres.
 */
@Dao
interface StationDataSource {
    @Transaction
    @Query("SELECT * FROM radio WHERE id = :radioId")
    fun getRadioById(radioId: Long): RadioExtended?

    /**
     * The radio that played last, null when none has played yet.
     */
    @Transaction
    @Query("SELECT radio.* FROM radio INNER JOIN radio_action ON radio_action.radio_id = radio.id WHERE radio_action.last_played IS NOT NULL ORDER BY radio_action.last_played DESC LIMIT 1")
    fun getCurrentRadio(): RadioExtended?

    @Transaction
    @Query("SELECT radio.* FROM radio INNER JOIN radio_action ON radio_action.radio_id = radio.id WHERE radio_action.last_played IS NOT NULL ORDER BY radio_action.last_played DESC")
    fun getRecentRadios(): List<RadioExtended>

    /**
     * Runs the same query as getRecentRadios, but Room reruns it and emits again whenever a table
     * it reads changes.
     */
    @Transaction
    @Query("SELECT radio.* FROM radio INNER JOIN radio_action ON radio_action.radio_id = radio.id WHERE radio_action.last_played IS NOT NULL ORDER BY radio_action.last_played DESC")
    fun observeRecentRadios(): LiveData<List<RadioExtended>>

    @Transaction
    @Query("SELECT radio.* FROM radio INNER JOIN radio_action ON radio_action.radio_id = radio.id WHERE radio_action.favorite ORDER BY radio.sort_key")
    fun observeFavoriteRadios(): LiveData<List<RadioExtended>>

    /**
     * Radios with equal popularity fall back to sort_key, so they list alphabetically.
     */
    @Transaction
    @Query("SELECT * FROM radio ORDER BY popularity DESC, sort_key")
    fun observePopularRadios(): LiveData<List<RadioExtended>>

    @Transaction
    @Query("SELECT * FROM radio ORDER BY popularity DESC, sort_key")
    fun getPagedRadios(): PagingSource<Int, RadioExtended>

    /**
     * Matches any part of the name, so an empty query matches every radio. SQLite's LIKE ignores
     * ASCII case.
     */
    @Transaction
    @Query("SELECT * FROM radio WHERE name LIKE '%' || :query || '%' ORDER BY sort_key")
    fun searchRadios(query: String): PagingSource<Int, RadioExtended>

    @Query("SELECT COUNT(*) FROM radio")
    fun count(): Int

    /**
     * REPLACE overwrites a row whose key already exists instead of failing, and the inserts below
     * do the same.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRadios(radios: List<RadioEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStreams(streams: List<StreamEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCities(cities: List<City>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHeadGenres(headGenres: List<HeadGenre>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGenres(genres: List<GenreEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRadioGenres(radioGenres: List<RadioGenre>)

    /**
     * An empty id list matches no row, so nothing is deleted.
     */
    @Query("DELETE FROM stream WHERE radio_id IN (:radioIds)")
    fun deleteStreams(radioIds: List<Long>)

    @Query("DELETE FROM radio_genre WHERE radio_id IN (:radioIds)")
    fun deleteRadioGenres(radioIds: List<Long>)
}
