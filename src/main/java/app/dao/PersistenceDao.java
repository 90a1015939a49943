/*
 * Maps rows of the persistence table to PersistenceEntity and runs the table's reads and batch
 * inserts on Room's suspending executor. Reads use a read-only connection outside a transaction,
 * and insertAll writes its list in a single transaction. observeTable returns a Flow that re-emits
 * when persistence changes.
 */
package app.dao;

import kotlin.coroutines.Continuation;
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.PersistenceEntity;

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

public final class PersistenceDao extends BaseDao {
    public final DwbDatabase_Impl database;

    public final TableInsertAdapter insertionAdapter;

    public PersistenceDao(DwbDatabase_Impl database) {
        super("persistence");
        this.database = database;
        this.insertionAdapter = new TableInsertAdapter(13);
    }

    /**
     * Builds a PersistenceEntity from the current row, finding columns by name. feature, name and
     * value are null when absent or NULL, while the primitive id is 0L only when its column is
     * absent.
     */
    public static PersistenceEntity fromCursor(SQLiteStatement statement) {
        int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
        int featureIndex = SQLiteStatementUtil.getColumnIndex(statement, "feature");
        int nameIndex = SQLiteStatementUtil.getColumnIndex(statement, "name");
        int valueIndex = SQLiteStatementUtil.getColumnIndex(statement, "value");
        // id is read with getLong whenever the column is present, with no isNull test.
        long id = idIndex == -1 ? 0L : statement.getLong(idIndex);
        String feature = featureIndex == -1 || statement.isNull(featureIndex) ? null : statement.getText(featureIndex);
        String name = nameIndex == -1 || statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
        String value = valueIndex != -1 && !statement.isNull(valueIndex) ? statement.getText(valueIndex) : null;
        return new PersistenceEntity(id, feature, name, value);
    }

    @Override
    public final Object query(SimpleSQLiteQuery querySpec, Continuation interceptedContinuation) {
        RoomRawQuery gate = RoomSQLiteQuery.copyFrom(querySpec).toRoomRawQuery();
        String sql = gate.getSql();
        // Read-only, non-transactional; the block also gets this DAO, which sets this apart from
        // queryRaw.
        return DBUtil.performSuspending(this.database, true, false, new DwbQueryBlock(this, sql, gate, 20), interceptedContinuation);
    }

    @Override
    public final Flow observeTable() {
        // Only the persistence table is watched, and each re-query runs outside a transaction.
        return FlowUtil.createFlow(this.database, false, new String[]{"persistence"}, new DatabaseQueries(16));
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // Writable and transactional, so the list is inserted as one unit.
        return DBUtil.performSuspending(this.database, false, true, new ActionDispatcher(29, this, list), continuation);
    }

    @Override
    public final Object queryRaw(SimpleSQLiteQuery querySpec, Continuation interceptedContinuation) {
        RoomRawQuery gate = RoomSQLiteQuery.copyFrom(querySpec).toRoomRawQuery();
        String sql = gate.getSql();
        // Read-only like query, but the block is built without the DAO.
        return DBUtil.performSuspending(this.database, true, false, new DwbQueryBlock(sql, gate, 21), interceptedContinuation);
    }
}
