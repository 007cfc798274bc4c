/*
 * Static pass-through that asks the module for the EpisodeDao of the given database. It holds no
 * state.
 */
package modules;

import app.di.DatabaseModule;
import com.calteto.core.data.database.AppDatabase;
import dao.EpisodeDao;

/**
 * Hands on what DatabaseModule provides.
 */
public final class EpisodeDaoFactory {
    private EpisodeDaoFactory() {
    }

    public static EpisodeDao provide(DatabaseModule module, AppDatabase appDatabase) {
        return module.provideEpisodeDao(appDatabase);
    }
}
