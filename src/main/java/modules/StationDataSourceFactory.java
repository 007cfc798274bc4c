/*
 * Forwards to DatabaseModule.provideStationDataSource, so every StationDataSource comes from the
 * module and is built on the AppDatabase passed in.
 */
package modules;

import app.di.DatabaseModule;
import com.calteto.core.data.database.AppDatabase;
import datasource.StationDataSource;

/**
 * Hands on what DatabaseModule provides.
 */
public final class StationDataSourceFactory {
    private StationDataSourceFactory() {
    }

    public static StationDataSource provide(DatabaseModule module, AppDatabase appDatabase) {
        return module.provideStationDataSource(appDatabase);
    }
}
