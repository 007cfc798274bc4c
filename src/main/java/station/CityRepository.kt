/*
 * Passes calls through to CityDao: cities as LiveData that follows the table, and one city's
 * filter result read in a coroutine.
 */
package station

import androidx.lifecycle.LiveData
import datasource.CityDao
import model.City
import model.CityFilterResult

class CityRepository(private val cityDao: CityDao) {

    fun getCities(): LiveData<List<City>> = cityDao.observeCities()

    suspend fun getCityExtended(cityId: Long): CityFilterResult = cityDao.getCityExtended(cityId)
}
