/*
 * Turns a podcast's feed into stored episodes and serves them as LiveData. observeEpisodes loads
 * the podcast and its cached episodes through the DAOs and emits them. Unless the per-URL throttle
 * refuses, it then downloads the feed with OkHttp on the IO dispatcher and parses it with
 * PodcastFeed. Each item goes through mapEpisodeEntity, the results are inserted, and the database
 * is read again for the final value. A failed download removes the URL from the throttle so a
 * later call can fetch at once.
 */
package app.podcast

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import dao.EpisodeDao
import dao.PodcastDao
import app.entity.EpisodeEntity
import app.entity.PodcastItem
import app.exception.FeedParseException
import datasource.EpisodeExtendedDao
import app.feed.EpisodeFeedItem
import app.feed.PodcastFeed
import app.mapper.EpisodeMapper
import app.net.await
import app.settings.AutoPermissionChecker
import app.settings.KeyedThrottle
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.MalformedURLException
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The throttle is an instance field, so each repository instance keeps its own record of recent
 * downloads.
 */
class EpisodeRepository(
    private val podcastDao: PodcastDao,
    private val episodeDao: EpisodeDao,
    private val episodeExtendedDao: EpisodeExtendedDao,
    private val okHttpClient: OkHttpClient
) {
    // Limits how often each feed URL is downloaded
    private val feedThrottle: KeyedThrottle<String> = KeyedThrottle(30, TimeUnit.MINUTES)

    /**
     * Returns null and logs when the title, pubDate, enclosure or enclosure URL is missing, so
     * such items are dropped rather than stored half-filled.
     */
    @Throws(MalformedURLException::class, FeedParseException::class)
    private fun mapEpisodeEntity(podcastEntity: PodcastItem, item: EpisodeFeedItem): EpisodeEntity? {
        return if (item.title != null
            && item.pubDate != null
            && item.enclosure != null
            && item.enclosure.url != null) {

            // The key is the podcast id plus the guid, or, when the guid is empty, the title,
            // pubDate and enclosure URL. Parsing the same item again therefore yields the same id.
            val id = (if (item.guid.isNotEmpty()) {
                "${podcastEntity.id} " + item.guid
            } else {
                "${podcastEntity.id} " + item.title + " " + item.pubDate + " " + item.enclosure.url
            }).toByteArray()

            // nameUUIDFromBytes hashes the key into a name-based UUID, and only its upper 64 bits
            // are kept as the Long id.
            val id8bytes = UUID.nameUUIDFromBytes(id).mostSignificantBits
            val name = item.title
            val pubDate = item.pubDate
            val uri = item.enclosure.url.toString()
            // Reading the description can throw FeedParseException, and an empty string replaces
            // it then.
            val description = try {
                item.description ?: ""
            } catch (e: FeedParseException) {
                ""
            }

            // Falls back to the podcast's image when the item has no iTunes image.
            val image = if (item.iTunesInfo != null && item.iTunesInfo.image != null) {
                item.iTunesInfo.image
            } else {
                podcastEntity.imageUrl
            }

            var duration = ""
            if (item.iTunesInfo != null && item.iTunesInfo.duration != null) {
                // A purely numeric duration is taken as seconds, so "2710" becomes "45:10". Text
                // that does not parse, such as "00:45:10", is kept as given and then trimmed by
                // the regex below.
                duration = try {
                    formatDuration(item.iTunesInfo.duration.toLong())
                } catch (e: NumberFormatException) {
                    item.iTunesInfo.duration
                }
                // Removes a leading zero hour, e.g. "00:45:10" becomes "45:10".
                duration = duration.replaceFirst(Regex("^00:(?=\\d+:)"), "")
            }

            // Missing episode numbers and seasons both become 0.
            val episodeNumber = if (item.iTunesInfo?.episodeNumber != null) {
                item.iTunesInfo.episodeNumber
            } else {
                0
            }

            val season = if (item.iTunesInfo?.season != null) {
                item.iTunesInfo.season
            } else {
                0
            }

            EpisodeEntity(
                id = id8bytes,
                name = name,
                description = description,
                image = image,
                url = uri,
                pubDate = pubDate,
                duration = duration,
                episodeNumber = episodeNumber,
                season = season,
                podcastId = podcastEntity.id
            )

        } else {
            Log.e(TAG, "EpisodeMapper fail converting the Episode into EpisodeEntity")
            null
        }
    }

    /**
     * Splits a second count into h:m:s, for example 3725 gives hours 1, minutes 2, seconds 5, or
     * "01:02:05". The hour field appears only when hours is above zero and is not capped.
     */
    private fun formatDuration(duration: Long): String {
        if (duration <= 0) {
            return "00:00"
        }

        val seconds = duration % 60
        val minutes: Long = duration % 3600 / 60
        val hours = duration / 3600

        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    suspend fun getEpisodeById(episodeId: Long): Episode? {
        val episodeRow = episodeExtendedDao.getEpisodeById(episodeId)
        return episodeRow?.let { EpisodeMapper.toEpisode(it) }
    }

    /**
     * Emits loading(null) first. If the podcast exists, the next value is either success with the
     * cached list, when throttled, or loading with the cached list before the download.
     */
    suspend fun observeEpisodes(podcastId: Long): LiveData<Resource<List<Episode>>> = liveData {
        val podcast = podcastDao.getPodcastById(podcastId)

        emit(Resource.loading(data = null))

        val episodeRows = episodeExtendedDao.getEpisodes(podcastId)
        val localEpisodes: List<Episode> = episodeRows.map(EpisodeMapper::toEpisode)

        // With no podcast row nothing more is emitted, so observers stay at loading with null
        // data.
        if (podcast != null) {
            if (!feedThrottle.tryAcquire(podcast.feedUrl)) {
                emit(Resource.success(data = localEpisodes))
                return@liveData
            }

            emit(Resource.loading(data = localEpisodes))
        }

        withContext(Dispatchers.IO) {
            if (podcast != null) {
                try {
                    val request = Request.Builder()
                        .header("User-Agent", AutoPermissionChecker.userAgent())
                        .url(podcast.feedUrl)
                        .build()

                    val response = okHttpClient.newCall(request).await()

                    // Only code 200 counts as success. Any other code emits an error and frees the
                    // URL in the throttle so the next observation retries.
                    if (response.code != 200) {
                        response.close()
                        emit(Resource.error(data = null, message = "Response code is different than OK"))
                        feedThrottle.remove(podcast.feedUrl)
                    } else {
                        val responseBody = response.body
                        if (responseBody != null) {
                            val xmlData = responseBody.use { AutoPermissionChecker.readString(it.byteStream()) }
                            responseBody.close()

                            val feed = PodcastFeed(xmlData)

                            // Update podcast description
                            podcast.description = feed.description

                            podcastDao.update(podcast)

                            val episodeEntities = mutableListOf<EpisodeEntity>()

                            for (item in feed.episodes) {
                                val episodeEntity = mapEpisodeEntity(podcast, item)
                                if (episodeEntity != null) {
                                    episodeEntities.add(episodeEntity)
                                }
                            }

                            episodeDao.insertAll(episodeEntities)

                            // Reads back all of the podcast's stored episodes, so the result also
                            // includes episodes no longer in the feed.
                            val episodesFromDb = episodeExtendedDao.getEpisodes(podcastId)
                            val episodesFinal = episodesFromDb.map(EpisodeMapper::toEpisode)

                            emit(Resource.success(data = episodesFinal))
                        } else {
                            // A null body emits an error but leaves the URL in the throttle.
                            emit(Resource.error(data = null, message = "Response body string is empty"))
                        }
                    }
                } catch (e: Exception) {
                    // Network and parsing failures both land here, emit an error with null data
                    // and free the URL for a retry.
                    emit(Resource.error(data = null, message = "Exception with message " + e.message))
                    feedThrottle.remove(podcast.feedUrl)
                }
            }
        }
    }

    companion object {
        private val TAG: String = EpisodeRepository::class.java.simpleName
    }
}
