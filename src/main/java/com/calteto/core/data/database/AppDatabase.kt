/*
 * Declares the Room database of radios, their streams, cities, genres and actions, podcasts,
 * episodes and favorite podcasts. It exposes one DAO getter per group, and Room generates the
 * implementation behind these abstract getters.
 */
package com.calteto.core.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.entity.EpisodeEntity
import app.entity.FavoritePodcast
import app.entity.PodcastItem
import app.settings.DateConverter
import dao.EpisodeDao
import dao.FavoritePodcastDao
import dao.PodcastDao
import dao.RadioActionDao
import datasource.CityDao
import datasource.EpisodeExtendedDao
import datasource.RecentStore
import datasource.StationDataSource
import model.City
import model.GenreEntity
import model.HeadGenre
import model.RadioAction
import model.RadioEntity
import model.RadioGenre
import model.StreamEntity

/**
 * With exportSchema false, Room writes no schema file for this version.
 */
@Database(
    entities = [
        RadioEntity::class, StreamEntity::class, City::class, HeadGenre::class, GenreEntity::class,
        RadioGenre::class, RadioAction::class, PodcastItem::class, EpisodeEntity::class, FavoritePodcast::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * DateConverter supplies the column conversions Room needs for types it cannot store directly, for
 * every entity and DAO here.
 */
@TypeConverters(DateConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun cityDao(): CityDao
    abstract fun episodeDao(): EpisodeDao
    abstract fun episodeExtendedDao(): EpisodeExtendedDao
    abstract fun radioActionDao(): RadioActionDao
    abstract fun podcastDao(): PodcastDao
    abstract fun recentDao(): RecentStore
    abstract fun stationDao(): StationDataSource
    abstract fun favoritePodcastDao(): FavoritePodcastDao

    /**
     * Each Migration names its start and end version. When they are added to the database builder,
     * Room can chain them, so going from 1 to 4 runs all three in turn.
     */
    companion object {
        /**
         * The upgrade steps to later schema versions. The schema is still at version 1, so each
         * step has nothing to change yet.
         */
        val migration1 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {}
        }
        val migration2 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {}
        }
        val migration3 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {}
        }
    }
}
