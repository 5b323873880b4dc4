/*
 * Static helpers that DAO code calls with its own Room statements. One fills a program's
 * placeholders from a list. The other runs a shared DELETE inside a transaction and then hands the
 * statement back.
 */
package app.data.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * What the hand-written DAOs share: binding nullable strings to placeholders 1..n, and emptying a
 * table through its shared DELETE statement.
 */
final class DaoStatements {

    private DaoStatements() {
    }

    static void bindStrings(final SupportSQLiteProgram program, final List<String> values) {
        // SQLite placeholders count from 1, so list index 0 binds to placeholder 1; a list of
        // three values binds 1, 2 and 3.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) == null) {
                program.bindNull(i + 1);
            } else {
                program.bindString(i + 1, values.get(i));
            }
        }
    }

    static void deleteAll(final RoomDatabase db, final SharedSQLiteStatement delete) {
        final SupportSQLiteStatement statement = delete.acquire();
        try {
            db.runInTransaction(() -> {
                statement.executeUpdateDelete();
            });
        } finally {
            // The release sits in finally so the shared statement goes back to Room even when the
            // delete throws.
            delete.release(statement);
        }
    }
}
