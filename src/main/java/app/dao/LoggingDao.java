/*
 * Maps rows of the Logging table to LoggingEntity and runs the table's reads and batch inserts
 * through DBUtil.performSuspending. Both query methods run read-only without a transaction, while
 * insertAll writes inside one. observeTable returns a Flow keyed to the Logging table.
 */
package app.dao;

import kotlin.coroutines.Continuation;
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.LoggingEntity;

import androidx.room.coroutines.FlowUtil;
import app.forest.queries.DatabaseQueries;
import app.forest.util.ActionDispatcher;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public final class LoggingDao extends BaseDao {
    public final DwbDatabase_Impl database;

    public final TableInsertAdapter insertionAdapter;

    public LoggingDao(DwbDatabase_Impl database) {
        super("Logging");
        this.database = database;
        this.insertionAdapter = new TableInsertAdapter(12);
    }

    /**
     * Builds a LoggingEntity from the current row, finding id, key, value and timeStamp by name.
     * id, key and value are null when their column is absent from the result or NULL in the row.
     */
    public static LoggingEntity fromCursor(SQLiteStatement statement) {
        int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
        int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "key");
        int valueIndex = SQLiteStatementUtil.getColumnIndex(statement, "value");
        int timeStampIndex = SQLiteStatementUtil.getColumnIndex(statement, "timeStamp");
        Long id = idIndex == -1 || statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
        String key = keyIndex == -1 || statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
        String value = valueIndex != -1 && !statement.isNull(valueIndex) ? statement.getText(valueIndex) : null;
        // timeStamp is a primitive: an absent column gives 0L, and a present one is read with
        // getLong with no isNull test.
        long timeStamp = timeStampIndex == -1 ? 0L : statement.getLong(timeStampIndex);
        return new LoggingEntity(id, key, value, timeStamp);
    }

    @Override
    public final Object query(SimpleSQLiteQuery querySpec, Continuation interceptedContinuation) {
        final RoomRawQuery gate = RoomSQLiteQuery.copyFrom(querySpec).toRoomRawQuery();
        final String sql = gate.getSql();
        // Read-only, no transaction; the block is handed this DAO, unlike in queryRaw.
        return DBUtil.performSuspending(database, true, false, new DwbQueryBlock(this, sql, gate, 18), interceptedContinuation);
    }

    @Override
    public final Flow observeTable() {
        // Room re-runs this Flow whenever the Logging table is invalidated, and each run is
        // outside a transaction.
        return FlowUtil.createFlow(database, false, new String[]{"Logging"}, new DatabaseQueries(15));
    }

    @Override
    public final Object insertAll(final List list, Continuation continuation) {
        // Runs in a writable transaction, so a failure on any element rolls back the whole list.
        return DBUtil.performSuspending(database, false, true, new ActionDispatcher(28, this, list), continuation);
    }

    @Override
    public final Object queryRaw(SimpleSQLiteQuery querySpec, Continuation interceptedContinuation) {
        final RoomRawQuery gate = RoomSQLiteQuery.copyFrom(querySpec).toRoomRawQuery();
        final String sql = gate.getSql();
        // Same flags as query; the block gets only the SQL and the raw query.
        return DBUtil.performSuspending(database, true, false, new DwbQueryBlock(sql, gate, 19), interceptedContinuation);
    }
}
