package app.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calteto.core.data.database.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import datasource.CityDao as CacheDao
import datasource.EpisodeExtendedDao
import dao.RadioActionDao as HistoryDao
import dao.FavoritePodcastDao as PlaylistDao
import database.DatabaseWriter
import javax.inject.Singleton
import dao.PodcastDao as DownloadDao
import dao.EpisodeDao
import datasource.RecentStore as RecentDao
import datasource.StationDataSource as StationDao

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    /**
     * This is a field rather than a local so the open callback can reach the built instance.
     */
    lateinit var appDatabase: AppDatabase

    @Provides
    @Singleton
    fun provideAppDatabase(
        @ApplicationContext context: Context
    ): AppDatabase {
        // The field is assigned when build returns, and Room opens the database lazily, so onOpen
        // sees the assigned instance.
        appDatabase = Room.databaseBuilder(context, AppDatabase::class.java, "radio-db")
            .addCallback(object : RoomDatabase.Callback() {
                override fun onOpen(db: SupportSQLiteDatabase) {
                    super.onOpen(db)
                    // onOpen runs on every open, not only on creation, so populate runs on each
                    // launch.
                    DatabaseWriter.populate(context, appDatabase)
                }
            })
            .addMigrations(AppDatabase.migration1, AppDatabase.migration2, AppDatabase.migration3)
            .build()

        return appDatabase
    }

    @Provides
    @Singleton
    fun provideCacheDao(
        appDatabase: AppDatabase
    ): CacheDao = appDatabase.cacheDao()

    @Provides
    @Singleton
    fun provideFavoriteDao(
        appDatabase: AppDatabase
    ): EpisodeDao = appDatabase.episodeDao()

    @Provides
    @Singleton
    fun provideSearchDao(
        appDatabase: AppDatabase
    ): EpisodeExtendedDao = appDatabase.episodeExtendedDao()

    @Provides
    @Singleton
    fun provideHistoryDao(
        appDatabase: AppDatabase
    ): HistoryDao = appDatabase.historyDao()

    @Provides
    @Singleton
    fun provideDownloadDao(
        appDatabase: AppDatabase
    ): DownloadDao = appDatabase.downloadDao()

    @Provides
    @Singleton
    fun provideRecentDao(
        appDatabase: AppDatabase
    ): RecentDao = appDatabase.recentDao()

    @Provides
    @Singleton
    fun provideStationDao(
        appDatabase: AppDatabase
    ): StationDao = appDatabase.stationDao()

    @Provides
    @Singleton
    fun providePlaylistDao(
        appDatabase: AppDatabase
    ): PlaylistDao = appDatabase.playlistDao()
}
