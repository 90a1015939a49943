/*
 * Wraps an Android SQLiteStatement, handing it to SqliteStatementBase and keeping its own
 * reference for the two run methods.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

import contract.SqliteStatementContract;

public final class SqliteStatementWrapper extends SqliteStatementBase implements SqliteStatementContract {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement sQLiteStatement) {
        super(sQLiteStatement);
        this.statement = sQLiteStatement;
    }

    /**
     * Returns the new row ID, or -1 if the insert failed.
     */
    public final long insert() {
        return this.statement.executeInsert();
    }

    /**
     * Returns the number of rows changed.
     */
    public final int update() {
        return this.statement.executeUpdateDelete();
    }
}
