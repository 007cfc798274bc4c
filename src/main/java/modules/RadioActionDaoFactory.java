/*
 * Has no instances or state; provide forwards the AppDatabase to DatabaseModule and returns its
 * RadioActionDao unchanged.
 */
package modules;

import app.di.DatabaseModule;
import com.calteto.core.data.database.AppDatabase;
import dao.RadioActionDao;

/**
 * Hands on what DatabaseModule provides.
 */
public final class RadioActionDaoFactory {
    private RadioActionDaoFactory() {
    }

    public static RadioActionDao provide(DatabaseModule module, AppDatabase appDatabase) {
        return module.provideRadioActionDao(appDatabase);
    }
}
