/*
 * Builds the Room database once and hands its DAOs to Hilt. provideAppDatabase creates the
 * database with three migrations and an open callback that fills it through
 * DatabaseWriter.populate. Every DAO provider takes the singleton AppDatabase from the graph, so
 * all DAOs share that one database.
 */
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
import datasource.CityDao
import datasource.EpisodeExtendedDao
import dao.RadioActionDao
import dao.FavoritePodcastDao
import database.DatabaseWriter
import javax.inject.Singleton
import dao.PodcastDao
import dao.EpisodeDao
import datasource.RecentStore
import datasource.StationDataSource

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    /**
     * Assigned once build() returns. The onOpen callback reads it, which works because Room opens
     * the database lazily on first access, after this assignment has finished.
     */
    lateinit var appDatabase: AppDatabase

    @Provides
    @Singleton
    fun provideAppDatabase(
        @ApplicationContext context: Context
    ): AppDatabase {
        appDatabase = Room.databaseBuilder(context, AppDatabase::class.java, "radio-db")
            .addCallback(object : RoomDatabase.Callback() {
                override fun onOpen(db: SupportSQLiteDatabase) {
                    super.onOpen(db)
                    // Runs on every open of the database, not only when it is created, so populate
                    // also sees databases that already hold data.
                    DatabaseWriter.populate(context, appDatabase)
                }
            })
            .addMigrations(AppDatabase.migration1, AppDatabase.migration2, AppDatabase.migration3)
            .build()

        return appDatabase
    }

    /**
     * Each DAO is a singleton taken from the one AppDatabase. RecentStore and StationDataSource
     * are served by recentDao and stationDao.
     */
    @Provides
    @Singleton
    fun provideCityDao(
        appDatabase: AppDatabase
    ): CityDao = appDatabase.cityDao()

    @Provides
    @Singleton
    fun provideEpisodeDao(
        appDatabase: AppDatabase
    ): EpisodeDao = appDatabase.episodeDao()

    @Provides
    @Singleton
    fun provideEpisodeExtendedDao(
        appDatabase: AppDatabase
    ): EpisodeExtendedDao = appDatabase.episodeExtendedDao()

    @Provides
    @Singleton
    fun provideRadioActionDao(
        appDatabase: AppDatabase
    ): RadioActionDao = appDatabase.radioActionDao()

    @Provides
    @Singleton
    fun providePodcastDao(
        appDatabase: AppDatabase
    ): PodcastDao = appDatabase.podcastDao()

    @Provides
    @Singleton
    fun provideRecentStore(
        appDatabase: AppDatabase
    ): RecentStore = appDatabase.recentDao()

    @Provides
    @Singleton
    fun provideStationDataSource(
        appDatabase: AppDatabase
    ): StationDataSource = appDatabase.stationDao()

    @Provides
    @Singleton
    fun provideFavoritePodcastDao(
        appDatabase: AppDatabase
    ): FavoritePodcastDao = appDatabase.favoritePodcastDao()
}
