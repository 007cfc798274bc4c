/*
 * Builds GET requests for the radio and podcast lists from a base address and the stored publish
 * timestamps. Both go through listRequest and differ only in the path segment and the timestamp.
 */
package j8

import android.content.Context
import app.StringRes
import app.settings.AppPreferences
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * The API's list requests. Each sends the publish time of the list the app holds, so the server
 * answers 204 when it has nothing newer.
 *
 * The API address is the `api_base_url` setting; a run or a test may point it elsewhere with the
 * `api.base.url` system property.
 */
class ApiRequestFactory(private val context: Context) {

    fun buildRadiosRequest(): Request = listRequest("radios", AppPreferences.getRadioPublishTimestamp(context))

    fun buildPodcastsRequest(): Request = listRequest("podcasts", AppPreferences.getPodcastPublishTimestamp(context))

    private fun listRequest(list: String, publishTimestamp: Long): Request {
        // The system property wins when it is set. toHttpUrl throws IllegalArgumentException when
        // the address is malformed.
        val baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: context.getString(StringRes.apiBaseUrl)
        // With a base path of /v1/ and timestamp 0, the radios request goes to
        // /v1/radios?timestamp=0.
        val url = baseUrl.toHttpUrl().newBuilder()
            .addPathSegment(list)
            .addQueryParameter("timestamp", publishTimestamp.toString())
            .build()
        return Request.Builder().url(url).get().build()
    }

    companion object {
        const val BASE_URL_PROPERTY = "api.base.url"
    }
}
