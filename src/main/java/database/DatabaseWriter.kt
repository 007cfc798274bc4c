/*
 * Turns parsed JSON lists into entity rows. populate reads the seed asset once and parses it twice
 * with Gson, once as a radio response and once as a podcast response. It writes both inside one
 * transaction, and only while no radios are stored. writeRadios clears each given radio's streams
 * and genre links, reinserts them, and adds the cities, head genres and genres they refer to.
 * writePodcasts maps each podcast to one row. Neither writer opens a transaction itself; populate
 * wraps both in one.
 */
package database

import android.content.Context
import android.util.Log
import app.entity.PodcastItem
import com.calteto.core.data.database.AppDatabase
import com.calteto.core.data.json.api.PodcastAPI
import com.calteto.core.data.json.api.PodcastsResponseAPI
import com.calteto.core.data.json.api.RadioAPI
import com.calteto.core.data.json.api.RadiosResponseAPI
import com.google.gson.Gson
import java.util.Locale
import model.City
import model.GenreEntity
import model.HeadGenre
import model.RadioEntity
import model.RadioGenre
import model.StreamEntity

/**
 * Writes radio and podcast lists into the database: the seed shipped in the app's assets, and
 * what the sync workers fetch.
 */
object DatabaseWriter {

    private val TAG = DatabaseWriter::class.java.simpleName
    private const val SEED_ASSET = "seed.json"

    /**
     * Fills an empty database from the seed asset, off the calling thread: it runs while the
     * database is being opened, which must finish first. A database that holds radios is left
     * alone.
     */
    fun populate(context: Context, db: AppDatabase) {
        db.queryExecutor.execute {
            // This early check means an already filled database costs one count query, without
            // reading the asset.
            if (db.stationDao().count() > 0) return@execute
            try {
                val json = context.assets.open(SEED_ASSET).bufferedReader().use { it.readText() }
                val gson = Gson()
                // The same text is parsed twice, and each response class picks out its own list,
                // so one seed file carries both radios and podcasts.
                val radios = gson.fromJson(json, RadiosResponseAPI::class.java).radios
                val podcasts = gson.fromJson(json, PodcastsResponseAPI::class.java).podcasts
                db.runInTransaction {
                    // Checked again inside the transaction, so two opens cannot both seed.
                    if (db.stationDao().count() == 0) {
                        writeRadios(db, radios)
                        writePodcasts(db, podcasts)
                    }
                }
            } catch (e: Exception) {
                // Any failure in reading, parsing or writing is only logged. A failed write inside
                // runInTransaction leaves no radios stored, so a later call would seed again.
                Log.e(TAG, "Cannot read the seed data, ${e.message}")
            }
        }
    }

    /**
     * Stores the radios with their streams, cities and genres, replacing rows with the same id;
     * a written radio keeps only the streams and genres given here.
     */
    fun writeRadios(db: AppDatabase, radios: List<RadioAPI>) {
        val dao = db.stationDao()
        // Only the given ids are cleared. Radios missing from this list keep their streams and
        // genre links untouched.
        val ids = radios.map { it.id }
        dao.deleteStreams(ids)
        dao.deleteRadioGenres(ids)
        dao.insertRadios(radios.map { radio ->
            RadioEntity().apply {
                id = radio.id
                name = radio.name
                imageName = radio.image
                description = radio.description
                // The root locale makes the key independent of the device language; for example,
                // Radio One is stored as radio one.
                sortKey = radio.name.lowercase(Locale.ROOT)
                popularity = radio.popularity
            }
        })
        // Each stream is paired with its radio's id, which becomes the StreamEntity's radioId
        // below.
        val streams = radios.flatMap { radio -> radio.streams.map { radio.id to it } }
        // Cities come only from streams and go in before the streams that reference them by
        // cityId. Duplicates are dropped by id, keeping the first seen, so two streams in one city
        // give one City row.
        dao.insertCities(streams.map { (_, stream) ->
            City().apply { id = stream.city.id; name = stream.city.name }
        }.distinctBy { it.id })
        dao.insertStreams(streams.map { (radioId, stream) ->
            StreamEntity().apply {
                id = stream.id
                this.radioId = radioId
                cityId = stream.city.id
                url = stream.url
                frequency.value = stream.frequency
            }
        })
        val genres = radios.flatMap { radio -> radio.genres.map { radio.id to it } }
        // Head genres go in first, then the genres pointing at them by headGenreId, then the
        // radio-genre links. Both lookup lists are deduplicated by id.
        dao.insertHeadGenres(genres.map { (_, genre) ->
            HeadGenre().apply { id = genre.headGenre.id; name = genre.headGenre.name }
        }.distinctBy { it.id })
        dao.insertGenres(genres.map { (_, genre) ->
            GenreEntity().apply { id = genre.id; headGenreId = genre.headGenre.id; name = genre.name }
        }.distinctBy { it.id })
        dao.insertRadioGenres(genres.map { (radioId, genre) ->
            RadioGenre().apply { this.radioId = radioId; genreId = genre.id }
        })
    }

    fun writePodcasts(db: AppDatabase, podcasts: List<PodcastAPI>) {
        // With REPLACE in PodcastDao.insertAll, a podcast with the same id overwrites the stored
        // row. Podcasts not in the list stay as they are.
        db.podcastDao().insertAll(podcasts.map {
            PodcastItem(it.id, it.title, it.artist, it.image, it.feedUrl, it.description, it.popularity)
        })
    }
}
