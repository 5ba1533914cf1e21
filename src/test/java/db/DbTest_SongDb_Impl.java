/*
 * Gives Room what DbTest.SongDb needs to open: an open helper that creates the song table at
 * schema version 1, and an invalidation tracker over that one table. The helper is built from the
 * builder's configuration. Upgrade and clearAllTables do nothing.
 */
package db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** DbTest's database with its one table, as Room's annotation processor would generate it. */
public class DbTest_SongDb_Impl extends DbTest.SongDb {
    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Uses the helper factory and name from the builder's configuration, so the in-memory
        // builder decides where the database lives.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE song (title TEXT, length INTEGER)");
                    }

                    @Override
                    public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks only the song table, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "song");
    }

    @Override
    public void clearAllTables() {
    }
}
