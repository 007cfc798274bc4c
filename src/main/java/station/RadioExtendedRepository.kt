/*
 * Forwards list reads to StationDataSource and turns its paging sources into Flows of PagingData,
 * in pages of 20.
 */
package station

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import datasource.StationDataSource
import kotlinx.coroutines.flow.Flow
import model.RadioExtended

/**
 * Radio lists: popular, favorite, recently played, paged and searched.
 */
class RadioExtendedRepository(private val stationDataSource: StationDataSource) {

    /**
     * The recently played radios, newest first, read once; this read blocks.
     */
    fun getRadios(): List<RadioExtended> = stationDataSource.getRecentRadios()

    fun recentRadios(): LiveData<List<RadioExtended>> = stationDataSource.observeRecentRadios()

    fun getPopularRadios(): LiveData<List<RadioExtended>> = stationDataSource.observePopularRadios()

    fun getFavoriteRadios(): LiveData<List<RadioExtended>> = stationDataSource.observeFavoriteRadios()

    /**
     * The Pager calls the lambda for each new paging source, including after invalidation, so
     * getPagedRadios must return a fresh source each time.
     */
    fun getPagedRadios(): Flow<PagingData<RadioExtended>> =
        Pager(PagingConfig(PAGE_SIZE)) { stationDataSource.getPagedRadios() }.flow

    /**
     * Each query gets its own Pager and Flow, so a caller must switch to the new Flow when the
     * query changes.
     */
    fun searchRadios(query: String): Flow<PagingData<RadioExtended>> =
        Pager(PagingConfig(PAGE_SIZE)) { stationDataSource.searchRadios(query) }.flow

    private companion object {
        const val PAGE_SIZE = 20
    }
}
