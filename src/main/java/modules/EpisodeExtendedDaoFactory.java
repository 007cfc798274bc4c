/*
 * Returns the EpisodeExtendedDao that DatabaseModule builds from the given AppDatabase, and adds
 * nothing of its own.
 */
package modules;

import app.di.DatabaseModule;
import com.calteto.core.data.database.AppDatabase;
import datasource.EpisodeExtendedDao;

/**
 * Hands on what DatabaseModule provides.
 */
public final class EpisodeExtendedDaoFactory {
    private EpisodeExtendedDaoFactory() {
    }

    public static EpisodeExtendedDao provide(DatabaseModule module, AppDatabase appDatabase) {
        return module.provideEpisodeExtendedDao(appDatabase);
    }
}
