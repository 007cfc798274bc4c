/*
 * Keeps the local radio list in step with the server from a WorkManager job, skipping any run
 * within one hour of the last saved refresh time. After checking that the database is open and the
 * interval has passed, doWork stores the current time, sends the radios request through OkHttp and
 * branches on the status code. On 200 a non-empty radio list is parsed with Gson and written
 * inside a database transaction, then the server's update time is saved. On 204 nothing is written
 * and the run succeeds, while request errors, a missing body, an empty list or any other code log
 * an analytics event and fail.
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
import com.calteto.core.data.json.api.RadiosResponseAPI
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
class RadioSyncWorker @AssistedInject constructor(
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
        val lastRefreshTime = AppPreferences.getRadioLastRefreshTime(applicationContext)
        val refreshInterval = TimeUnit.SECONDS.toMillis(REFRESH_INTERVAL_SECONDS)

        // Example: 40 minutes since the last refresh is 2,400,000 ms, under the 3,600,000 ms
        // interval, so the worker returns success and sends no request.
        if ((now - lastRefreshTime) < refreshInterval) {
            Log.w(TAG, "Refresh interval $REFRESH_INTERVAL_SECONDS seconds not yet reached")
            return Result.success()
        }

        // Save the last refresh time
        AppPreferences.setRadioLastRefreshTime(applicationContext, now)

        // Build and execute the API request
        val response = try {
            // The refresh time is already saved here, so a thrown exception or bad response still
            // delays the next fetch by an hour.
            val request = ApiRequestFactory(applicationContext).buildRadiosRequest()
            okHttpClient.newCall(request).execute()
        } catch (e: Exception) {
            Log.e(TAG, "Error executing the RADIO API request, ${e.message}")
            Analytics.logEvent("get_radios", "request_exception")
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
                Analytics.logEvent("get_radios", "unknown")
                return Result.failure()
            }

            val radiosResponse = gson.fromJson(json, RadiosResponseAPI::class.java)

            // An empty radio list is treated as a failure; nothing is written and the publish
            // timestamp keeps its old value.
            if (radiosResponse.radios.isNotEmpty()) {

                // insert the radios into the database
                appDatabase.runInTransaction {
                    // Grouping the writes in runInTransaction means the publish timestamp is saved
                    // only after the block returns.
                    insertRadios(radiosResponse)
                }

                // save the server timestamp of the new dataset
                AppPreferences.setRadioPublishTimestamp(
                    applicationContext,
                    radiosResponse.updateTime
                )

            } else {
                Log.e(TAG, "Error processing JSON with an empty list of radios")
                Analytics.logEvent("get_radios", "json_exception")
                return Result.failure()
            }

            return Result.success()

        } else if (response.code == HttpURLConnection.HTTP_NO_CONTENT) {
            // HTTP 204 ends the run as success with the response closed and the database
            // untouched.
            Log.w(TAG, "HTTP 204 - Nothing to update")
            response.close()
            return Result.success()
        }

        Log.e(TAG, "Cannot handle the response with HTTP ${response.code}")
        response.close()
        Analytics.logEvent("get_radios", "http_error")
        return Result.failure()
    }

    private fun insertRadios(responseObject: RadiosResponseAPI) {
        DatabaseWriter.writeRadios(
            appDatabase,
            responseObject.radios
        )
    }

    companion object {
        private val TAG = RadioSyncWorker::class.java.simpleName
        /**
         * One hour, converted to 3,600,000 ms in doWork.
         */
        private const val REFRESH_INTERVAL_SECONDS = 3600L
    }
}
