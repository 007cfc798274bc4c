/*
 * Room DAO for cities: an observed list, and one city read with its relations inside a
 * transaction.
 */
package datasource

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import model.City
import model.CityFilterResult

@Dao
interface CityDao {
    /**
     * Cities with the most radios first.
     */
    @Query("SELECT city.* FROM city LEFT JOIN stream ON stream.city_id = city.id GROUP BY city.id ORDER BY COUNT(stream.id) DESC, city.name")
    fun observeCities(): LiveData<List<City>>

    @Transaction
    @Query("SELECT * FROM city WHERE id = :cityId")
    suspend fun getCityExtended(cityId: Long): CityFilterResult
}
