/*
 * Static pass-through to the module's provideAppDatabase. Whether each call builds a new database
 * is up to the module.
 */
package modules;

import android.content.Context;
import app.di.DatabaseModule;
import com.calteto.core.data.database.AppDatabase;

/**
 * Hands on what DatabaseModule provides.
 */
public final class AppDatabaseFactory {
    private AppDatabaseFactory() {
    }

    public static AppDatabase provide(DatabaseModule module, Context context) {
        return module.provideAppDatabase(context);
    }
}
