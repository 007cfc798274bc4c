/*
 * Application that has WorkManager build workers through HiltWorkerFactory. workerFactory must be
 * injected before WorkManager first asks for its configuration, or reading the lateinit property
 * throws.
 */
package com.jaldelio.radiofmfrance

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import base.BaseApplication
import javax.inject.Inject

class App : BaseApplication(), Configuration.Provider {
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
}
