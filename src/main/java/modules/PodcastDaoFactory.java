/*
 * provide turns a DatabaseModule and an AppDatabase into the PodcastDao the module builds, with
 * nothing added.
 */
package modules;

import app.di.DatabaseModule;
import com.calteto.core.data.database.AppDatabase;
import dao.PodcastDao;

/**
 * Hands on what DatabaseModule provides.
 */
public final class PodcastDaoFactory {
    private PodcastDaoFactory() {
    }

    public static PodcastDao provide(DatabaseModule module, AppDatabase appDatabase) {
        return module.providePodcastDao(appDatabase);
    }
}
