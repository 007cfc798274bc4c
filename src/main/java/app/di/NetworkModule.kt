/*
 * Supplies network and media objects to Hilt: one shared OkHttpClient with fixed timeouts, one
 * shared Gson instance, and a MediaSessionConnection aimed at MediaService. The client and Gson
 * are singletons. The connection provider is unscoped, so Hilt calls it on every injection.
 */
package app.di

import android.content.ComponentName
import android.content.Context
import com.google.gson.Gson
import com.calteto.core.service.MediaService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import media.MediaSessionConnection
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    @Provides
    fun provideMediaSessionConnection(@ApplicationContext context: Context): MediaSessionConnection {
        // Whether each call returns the same connection depends on getInstance, not on Hilt
        // scoping.
        return MediaSessionConnection.getInstance(
            context, ComponentName(context, MediaService::class.java)
        )
    }

    @Singleton
    @Provides
    fun provideOkHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()


    @Singleton
    @Provides
    fun provideGson(): Gson {
        return Gson()
    }
}
