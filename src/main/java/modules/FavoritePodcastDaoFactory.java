/*
 * A static entry point with no state: provide asks DatabaseModule for the FavoritePodcastDao of
 * the given AppDatabase and returns it unchanged.
 */
package modules;

import app.di.DatabaseModule;
import com.calteto.core.data.database.AppDatabase;
import dao.FavoritePodcastDao;

/**
 * Hands on what DatabaseModule provides.
 */
public final class FavoritePodcastDaoFactory {
    private FavoritePodcastDaoFactory() {
    }

    public static FavoritePodcastDao provide(DatabaseModule module, AppDatabase appDatabase) {
        return module.provideFavoritePodcastDao(appDatabase);
    }
}
