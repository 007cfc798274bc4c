/*
 * provide asks DatabaseModule for the RecentStore backed by the given AppDatabase; the private
 * constructor keeps this a static-only holder.
 */
package modules;

import app.di.DatabaseModule;
import com.calteto.core.data.database.AppDatabase;
import datasource.RecentStore;

/**
 * Hands on what DatabaseModule provides.
 */
public final class RecentStoreFactory {
    private RecentStoreFactory() {
    }

    public static RecentStore provide(DatabaseModule module, AppDatabase appDatabase) {
        return module.provideRecentStore(appDatabase);
    }
}
