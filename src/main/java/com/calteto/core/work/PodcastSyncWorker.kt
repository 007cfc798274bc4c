/*
 * Refreshes the stored podcast list from the server as a WorkManager job, at most once per
 * four-hour interval. doWork needs an open database, compares the saved last-refresh time with the
 * interval, saves the new time, then fetches over OkHttp. A 200 body is parsed with Gson and
 * written in one transaction, then the server's update time is saved. A 204 succeeds with no
 * write, while request errors, a missing body, an empty list or other codes log an analytics event
 * and fail.
 */
package com.calteto.core.work

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import analytics.Analytics
import com.google.gson.Gson
import com.calteto.core.data.database.AppDatabase
import com.calteto.core.data.json.api.PodcastsResponseAPI
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.settings.AppPreferences
import app.settings.AutoPermissionChecker
import j8.ApiRequestFactory
import database.DatabaseWriter
import okhttp3.OkHttpClient
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

@HiltWorker
class PodcastSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val appDatabase: AppDatabase,
    private val gson: Gson,
    private val okHttpClient: OkHttpClient,
) : Worker(context, workerParameters) {

    override fun doWork(): Result {

        if (!appDatabase.isOpen) {
            Log.w(TAG, "Database is not opened or initialized, we cannot run the sync worker")
            return Result.failure()
        }

        val now = System.currentTimeMillis()
        val lastRefreshTime = AppPreferences.getPodcastLastRefreshTime(applicationContext)
        val refreshInterval = TimeUnit.SECONDS.toMillis(REFRESH_INTERVAL_SECONDS)

        // Example: a refresh three hours earlier gives 10,800,000 ms elapsed, below the 14,400,000
        // ms interval, so the run returns success without any request.
        if ((now - lastRefreshTime) < refreshInterval) {
            Log.w(TAG, "Refresh interval $REFRESH_INTERVAL_SECONDS seconds not yet reached")
            return Result.success()
        }

        // Save the last refresh time
        AppPreferences.setPodcastLastRefreshTime(applicationContext, now)

        // Build and execute the API request
        val response = try {
            // Reached only after the new refresh time is saved, so a failure from here on still
            // makes the next run wait a full interval.
            val request = ApiRequestFactory(applicationContext).buildPodcastsRequest()
            okHttpClient.newCall(request).execute()
        } catch (e: Exception) {
            Log.e(TAG, "Error executing the PODCAST API request, ${e.message}")
            Analytics.logEvent("get_podcasts", "request_exception")
            return Result.failure()
        }

        if (response.code == HttpURLConnection.HTTP_OK) {

            // Read result from the response
            val json = response.body?.let {
                val text = AutoPermissionChecker.readString(it.byteStream())
                it.close()
                text
            } ?: run {
                Log.e(TAG, "Something went wrong with API response")
                Analytics.logEvent("get_podcasts", "unknown")
                return Result.failure()
            }

            val podcastsResponse = gson.fromJson(json, PodcastsResponseAPI::class.java)

            // An empty list fails the run and leaves the stored podcasts and publish timestamp
            // unchanged.
            if (podcastsResponse.podcasts.isNotEmpty()) {

                // insert the podcasts into the database
                appDatabase.runInTransaction {
                    // The publish timestamp below is written only after this transaction block
                    // returns.
                    insertPodcasts(podcastsResponse)
                }

                // save the server timestamp of the new dataset
                AppPreferences.setPodcastPublishTimestamp(
                    applicationContext,
                    podcastsResponse.updateTime
                )

            } else {
                Log.e(TAG, "Error processing JSON with an empty list of podcasts")
                Analytics.logEvent("get_podcasts", "json_exception")
                return Result.failure()
            }

            return Result.success()

        } else if (response.code == HttpURLConnection.HTTP_NO_CONTENT) {
            // No new data: the response is closed and the run counts as success.
            Log.w(TAG, "HTTP 204 - Nothing to update")
            response.close()
            return Result.success()
        }

        // Any other code, such as 500, closes the response and fails the run.
        Log.e(TAG, "Cannot handle the response with HTTP ${response.code}")
        response.close()
        Analytics.logEvent("get_podcasts", "http_error")
        return Result.failure()
    }

    private fun insertPodcasts(responseObject: PodcastsResponseAPI) {
        DatabaseWriter.writePodcasts(
            appDatabase,
            responseObject.podcasts
        )
    }

    companion object {
        private val TAG = PodcastSyncWorker::class.java.simpleName
        /**
         * Four hours; doWork converts it to milliseconds before comparing.
         */
        private const val REFRESH_INTERVAL_SECONDS = 14400L
    }
}
