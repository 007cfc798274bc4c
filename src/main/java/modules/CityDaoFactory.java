/*
 * Static pass-through that asks the module for the CityDao of the given database. It keeps no
 * state.
 */
package modules;

import app.di.DatabaseModule;
import com.calteto.core.data.database.AppDatabase;
import datasource.CityDao;

/**
 * Hands on what DatabaseModule provides.
 */
public final class CityDaoFactory {
    private CityDaoFactory() {
    }

    public static CityDao provide(DatabaseModule module, AppDatabase appDatabase) {
        return module.provideCityDao(appDatabase);
    }
}
