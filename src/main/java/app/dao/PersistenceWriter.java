/*
 * Runs one statement against the persistence table on a connection the caller supplies: kind 0
 * updates rows and returns the changed-row count, and any other kind inserts a row and returns its
 * row id. Statements are closed in finally blocks before a result or an error leaves.
 */
package app.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteConnectionUtil;

public final class PersistenceWriter implements kotlin.jvm.functions.Function1<Object, Object> {

    public final int kind;
    public final String feature;
    public final String name;
    public final String value;

    public PersistenceWriter(int kind, String feature, String name, String value) {
        this.kind = kind;
        this.feature = feature;
        this.name = name;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            // The strings are bound by position, not by field name: in the UPDATE the first fills
            // SET value, the second the feature match and the third the name match; in the INSERT
            // they fill the three columns after the first.
            final String firstText = this.feature;
            final String secondText = this.name;
            final String thirdText = this.value;
            switch (this.kind) {
                case 0:
                    final SQLiteConnection updateConnection = (SQLiteConnection) obj;
                    final SQLiteStatement updateStatement = updateConnection.prepare(
                        "\n        UPDATE persistence\n" + "        SET value = ?\n" + "        WHERE feature = ? AND name = ?\n        "
                    );
                    try {
                        // Parameters 2 and 3 have a NULL branch and parameter 1 does not.
                        updateStatement.bindText(1, firstText);
                        if (secondText == null) updateStatement.bindNull(2); else updateStatement.bindText(2, secondText);
                        if (thirdText == null) updateStatement.bindNull(3); else updateStatement.bindText(3, thirdText);
                        // An UPDATE yields no rows, so the result of step is not used.
                        updateStatement.step();
                        // Returns the changed-row count the connection reports: 0 when no row
                        // matches both the feature and the name, 1 when one row does.
                        return SQLiteConnectionUtil.getTotalChangedRows(updateConnection);
                    } finally {
                        updateStatement.close();
                    }

                default:
                    final SQLiteConnection insertConnection = (SQLiteConnection) obj;
                    final SQLiteStatement insertStatement = insertConnection.prepare(
                        "\n        INSERT INTO persistence\n" + "        VALUES (null, ?, ?, ?)\n    "
                    );
                    try {
                        if (firstText == null) insertStatement.bindNull(1); else insertStatement.bindText(1, firstText);
                        if (secondText == null) insertStatement.bindNull(2); else insertStatement.bindText(2, secondText);
                        insertStatement.bindText(3, thirdText);
                        insertStatement.step();
                        // Returns the row id SQLite assigned to the new row, as a long.
                        return SQLiteConnectionUtil.getLastInsertedRowId(insertConnection);
                    } finally {
                        insertStatement.close();
                    }

            }
        } catch (Throwable th) {
            // Any Throwable, checked or not, leaves unchanged, because invoke declares no checked
            // exceptions.
            throw rethrow(th);
        }
    }

    /**
     * The cast to T is erased at run time, so the original exception object is thrown as is; the
     * RuntimeException return type lets callers write throw rethrow(th) so the compiler sees the
     * branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
