// Stand-in for androidx.room.migration.AutoMigrationSpec (room-runtime, AAR only): the hook a generated
// automatic migration calls when it is done.
package androidx.room.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface AutoMigrationSpec {
    default void onPostMigrate(SupportSQLiteDatabase db) {
    }
}
