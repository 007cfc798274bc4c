/*
 * Builds the Intents the app uses to open its screens, plus implicit intents for viewing the store
 * listing and for sharing text. Explicit intents name one activity class and carry their input as
 * extras under the private key strings below. Podcast, Episode and Radio objects go straight into
 * extras, so they must be types that Intent.putExtra accepts. The receiving activity has to read
 * each extra with the same key and type.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.calteto.core.domain.Episode
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Radio
import com.calteto.core.ui.alarmclock.AlarmClockActivity
import com.calteto.core.ui.carmode.CarModeActivity
import com.calteto.core.ui.carmode.episode.CarModeEpisodeActivity
import com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivity
import com.calteto.core.ui.carmode.popular.CarModePopularActivity
import com.calteto.core.ui.episodedetails.EpisodeDetailsActivity
import com.calteto.core.ui.filterresult.FilterResultActivity
import com.calteto.core.ui.home.radio.explore.city.AllCitiesActivity
import com.calteto.core.ui.paywall.PaywallActivity
import com.calteto.core.ui.paywall.PaywallSuccessActivity
import com.calteto.core.ui.podcastdetails.PodcastDetailsActivity
import com.calteto.core.ui.podcastplayer.PodcastPlayerActivity
import com.calteto.core.ui.radioplayer.RadioPlayerActivity
import com.calteto.core.ui.recentradios.RecentRadiosActivity
import com.calteto.core.ui.search.SearchActivity
import com.calteto.core.ui.settings.SettingsActivity
import com.calteto.core.ui.sleeptimer.SleepTimerActivity

object IntentFactory {

    /**
     * These key strings form the contract with the receiving activities; changing one breaks the
     * read on the other side without any compile error.
     */
    private const val INTENT_DOMAIN_PODCAST = "INTENT_DOMAIN_PODCAST"
    private const val INTENT_DOMAIN_EPISODE = "INTENT_DOMAIN_EPISODE"
    private const val INTENT_NEW_ALARM_CLOCK = "INTENT_NEW_ALARM_CLOCK"
    private const val INTENT_DOMAIN_RADIO_ID = "INTENT_DOMAIN_RADIO_ID"
    private const val INTENT_DOMAIN_RADIO_PLAYER = "INTENT_DOMAIN_RADIO_PLAYER"
    private const val INTENT_DOMAIN_FILTER_TYPE = "INTENT_DOMAIN_FILTER_TYPE"
    private const val INTENT_DOMAIN_FILTER_TYPE_CITY = "INTENT_DOMAIN_FILTER_TYPE_CITY"
    private const val INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE = "INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE"

    fun createAllCitiesIntent(context: Context): Intent {
        return Intent(context, AllCitiesActivity::class.java)
    }

    fun createCarModeIntent(context: Context): Intent {
        return Intent(context, CarModeActivity::class.java)
    }

    /**
     * Uses the same podcast key as createPodcastDetailsIntent, so both screens read the podcast
     * extra the same way.
     */
    fun createCarModeEpisodeIntent(context: Context, podcast: Podcast): Intent {
        val intent = Intent(context, CarModeEpisodeActivity::class.java)
        intent.putExtra(INTENT_DOMAIN_PODCAST, podcast)
        return intent
    }

    fun createCarModeFavoritesIntent(context: Context): Intent {
        return Intent(context, CarModeFavoritesActivity::class.java)
    }

    fun createCarModePopularIntent(context: Context): Intent {
        return Intent(context, CarModePopularActivity::class.java)
    }

    fun createEpisodeDetailsIntent(context: Context, episode: Episode): Intent {
        val intent = Intent(context, EpisodeDetailsActivity::class.java)
        intent.putExtra(INTENT_DOMAIN_EPISODE, episode)
        return intent
    }

    /**
     * Opens the alarm clock screen for an existing alarm; it differs from
     * createNewAlarmClockIntent only in the false new-alarm flag, and both pass the radio id as a
     * Long extra.
     */
    fun createAlarmClockIntent(context: Context, radioId: Long): Intent {
        val intent = Intent(context, AlarmClockActivity::class.java)
        intent.putExtra(INTENT_NEW_ALARM_CLOCK, false)
        intent.putExtra(INTENT_DOMAIN_RADIO_ID, radioId)
        return intent
    }

    fun createNewAlarmClockIntent(context: Context, radioId: Long): Intent {
        val intent = Intent(context, AlarmClockActivity::class.java)
        intent.putExtra(INTENT_NEW_ALARM_CLOCK, true)
        intent.putExtra(INTENT_DOMAIN_RADIO_ID, radioId)
        return intent
    }

    fun createPodcastDetailsIntent(context: Context, podcast: Podcast): Intent {
        val intent = Intent(context, PodcastDetailsActivity::class.java)
        intent.putExtra(INTENT_DOMAIN_PODCAST, podcast)
        return intent
    }

    fun createPodcastPlayerIntent(context: Context, episode: Episode): Intent {
        val intent = Intent(context, PodcastPlayerActivity::class.java)
        intent.putExtra(INTENT_DOMAIN_EPISODE, episode)
        return intent
    }

    fun createRadioPlayerIntent(context: Context, radio: Radio): Intent {
        val intent = Intent(context, RadioPlayerActivity::class.java)
        intent.putExtra(INTENT_DOMAIN_RADIO_PLAYER, radio)
        return intent
    }

    /**
     * Implicit ACTION_VIEW intent, so the system picks the app that opens the store link;
     * startActivity throws ActivityNotFoundException if no app can.
     */
    fun createStoreIntent(context: Context): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(getStoreUrl(context)))
    }

    /**
     * The filter type value doubles as the key for the id: the type is the city key string, and
     * the city id is stored under that same key, so reading the type gives the key where the id is
     * found.
     */
    fun createCityFilterIntent(context: Context, cityId: Long): Intent {
        val intent = Intent(context, FilterResultActivity::class.java)
        intent.putExtra(INTENT_DOMAIN_FILTER_TYPE, INTENT_DOMAIN_FILTER_TYPE_CITY)
        intent.putExtra(INTENT_DOMAIN_FILTER_TYPE_CITY, cityId)
        return intent
    }

    /**
     * Same scheme as the city filter: the type extra holds the head-genre key string, and that key
     * holds headGenreId.
     */
    fun createHeadGenreFilterIntent(context: Context, headGenreId: Long): Intent {
        val intent = Intent(context, FilterResultActivity::class.java)
        intent.putExtra(INTENT_DOMAIN_FILTER_TYPE, INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE)
        intent.putExtra(INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE, headGenreId)
        return intent
    }

    /**
     * Plain-text share in which the message and the store link are joined by a single space, so
     * 'Listen here' becomes 'Listen here ' followed by the store address; no chooser is wrapped
     * around the intent.
     */
    fun createShareTextIntent(context: Context, message: String): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, message + " " + getStoreUrl(context))
        return intent
    }

    /**
     * Builds the store listing address from the running package name, so a build with a different
     * application id links to its own listing.
     */
    private fun getStoreUrl(context: Context): String {
        return "https://play.google.com/store/apps/details?id=" + context.packageName
    }

    fun createPaywallIntent(context: Context): Intent {
        return Intent(context, PaywallActivity::class.java)
    }

    fun createPaywallSuccessIntent(context: Context?): Intent {
        return Intent(context, PaywallSuccessActivity::class.java)
    }

    fun createRecentRadiosIntent(context: Context): Intent {
        return Intent(context, RecentRadiosActivity::class.java)
    }

    fun createSearchIntent(context: Context): Intent {
        return Intent(context, SearchActivity::class.java)
    }

    fun createSettingsIntent(context: Context): Intent {
        return Intent(context, SettingsActivity::class.java)
    }

    fun createSleepTimerIntent(context: Context): Intent {
        return Intent(context, SleepTimerActivity::class.java)
    }
}
