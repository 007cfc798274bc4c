package database

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Room
import com.calteto.core.data.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.waitFor
import testing.DeviceRule
import org.junit.Rule

/**
 * The seed data and the queries the screens rest on, in an in-memory database.
 */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase

    @Before
    fun seed() {
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        DatabaseWriter.populate(app, db)
        waitFor { db.stationDao().count() == 7 && db.podcastDao().count() == 3 }
    }

    @After
    fun close() = db.close()

    @Test
    fun populateFillsAnEmptyDatabaseOnlyOnce() {
        db.radioActionDao().let { runBlocking { it.setFavorite(1, true) } }
        db.runInTransaction { db.stationDao().deleteStreams(listOf(2)) }
        DatabaseWriter.populate(app, db)
        Thread.sleep(200)
        assertEquals(7, db.stationDao().count())
        assertEquals(listOf(1L), value(db.stationDao().observeFavoriteRadios()).map { it.radio.id })
        assertEquals(emptyList<Any>(), db.stationDao().getRadioById(2)!!.streams)
    }

    @Test
    fun favoritesToggle() = runBlocking {
        val dao = db.radioActionDao()
        dao.toggleFavorite(3)
        assertEquals(true, value(dao.observeIsFavorite(3)))
        dao.setFavorite(5, true)
        assertEquals(listOf(5L, 3L), value(db.stationDao().observeFavoriteRadios()).map { it.radio.id })
        dao.toggleFavorite(3)
        assertEquals(false, value(dao.observeIsFavorite(3)))
        assertEquals(listOf(5L), value(db.stationDao().observeFavoriteRadios()).map { it.radio.id })
    }

    @Test
    fun recentRadiosNewestFirstAndRemovable() = runBlocking {
        val dao = db.radioActionDao()
        dao.setPlayed(4, 100)
        dao.setPlayed(2, 200)
        dao.setPlayed(4, 300)
        assertEquals(listOf(4L, 2L), db.stationDao().getRecentRadios().map { it.radio.id })
        assertEquals(4L, db.stationDao().getCurrentRadio()!!.radio.id)
        dao.removeFromRecent(4)
        assertEquals(listOf(2L), db.stationDao().getRecentRadios().map { it.radio.id })
        dao.setFavorite(2, true)
        assertEquals(listOf(2L), value(db.stationDao().observeRecentRadios()).map { it.radio.id })
    }

    @Test
    fun cityAndGenreResults() = runBlocking {
        val lyon = db.cityDao().getCityExtended(2)
        assertEquals("Lyon", lyon.getCityName())
        assertEquals(setOf(1L, 3L, 7L), lyon.getRadios().map { it.getRadio().radio.id }.toSet())
        val talk = db.recentDao().getHeadGenreExtended(2)
        assertEquals("Talk", talk.getHeadGenre().getName())
        assertEquals(
            mapOf("News" to setOf(4L, 7L), "Culture" to setOf(5L, 6L, 7L)),
            talk.getGenres().associate { genre -> genre.genre.name to genre.getRadios().map { it.radio.id }.toSet() }
        )
        assertEquals(listOf("Paris", "Lyon", "Marseille"), value(db.cityDao().observeCities()).map { it.name })
    }

    @Test
    fun searchFindsRadiosAndPodcastsByPartOfTheirNames() = runBlocking {
        assertEquals(listOf("Radio Lumière"), load(db.stationDao().searchRadios("lumi")).map { it.radio.name })
        assertEquals(listOf("Ciel Nocturne"), load(db.podcastDao().searchPodcasts("Rhône")).map { it.title })
        assertEquals(emptyList<Any>(), load(db.stationDao().searchRadios("nothing like it")))
        assertEquals(listOf(1L, 4L, 3L), load(db.stationDao().getPagedRadios()).take(3).map { it.radio.id })
    }

    private fun <T> value(liveData: LiveData<T>): T {
        var result: T? = null
        liveData.observeForever { result = it }
        waitFor { result != null }
        return result!!
    }

    private suspend fun <T : Any> load(source: PagingSource<Int, T>): List<T> =
        (source.load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page).data
}
