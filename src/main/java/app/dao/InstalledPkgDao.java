/*
 * Maps rows of the installedPkgs table to InstalledPkgEntity and runs the table's reads and batch
 * inserts on Room's suspending executor. Reads go through a read-only connection without a
 * transaction, and insertAll writes its whole list in one transaction. observeTable returns a Flow
 * that re-runs when installedPkgs changes.
 */
package app.dao;

import kotlin.coroutines.Continuation;
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.InstalledPkgEntity;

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

public final class InstalledPkgDao extends BaseDao<InstalledPkgEntity> {
    public final DwbDatabase_Impl database;

    public final TableInsertAdapter insertionAdapter;

    public InstalledPkgDao(DwbDatabase_Impl database) {
        super("installedPkgs");
        this.database = database;
        this.insertionAdapter = new TableInsertAdapter(11);
    }

    /**
     * Fills an entity from the current row, finding each column by name. Object fields become null
     * when their column is absent or NULL, while primitive fields fall back to 0 only when the
     * column is absent.
     */
    public static InstalledPkgEntity fromCursor(SQLiteStatement statement) {
        int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
        int pkgNameIndex = SQLiteStatementUtil.getColumnIndex(statement, "pkgName");
        int labelIndex = SQLiteStatementUtil.getColumnIndex(statement, "label");
        int serialIndex = SQLiteStatementUtil.getColumnIndex(statement, "serial");
        int isSuspendableIndex = SQLiteStatementUtil.getColumnIndex(statement, "isSuspendable");
        int installTimestampIndex = SQLiteStatementUtil.getColumnIndex(statement, "installTimestamp");
        int iconUrlIndex = SQLiteStatementUtil.getColumnIndex(statement, "iconUrl");
        // The id is stored as a long and narrowed with an int cast; a stored 42 gives Integer 42.
        Integer id = idIndex == -1 || statement.isNull(idIndex) ? null : Integer.valueOf((int) statement.getLong(idIndex));
        String pkgName = pkgNameIndex == -1 || statement.isNull(pkgNameIndex) ? null : statement.getText(pkgNameIndex);
        String label = labelIndex == -1 || statement.isNull(labelIndex) ? null : statement.getText(labelIndex);
        // serial, isSuspendable and installTimestamp are primitives: an absent column (index -1)
        // gives 0 or 0L, and a present column is read with getLong with no isNull test.
        int serial = serialIndex == -1 ? 0 : (int) statement.getLong(serialIndex);
        int isSuspendable = isSuspendableIndex != -1 ? (int) statement.getLong(isSuspendableIndex) : 0;
        long installTimestamp = installTimestampIndex == -1 ? 0L : statement.getLong(installTimestampIndex);
        // iconUrl follows the object-field rule: it is null when the column is absent or NULL.
        String iconUrl = iconUrlIndex != -1 && !statement.isNull(iconUrlIndex) ? statement.getText(iconUrlIndex) : null;
        return new InstalledPkgEntity(id, pkgName, label, serial, isSuspendable, installTimestamp, iconUrl);
    }

    @Override
    public final Object query(SimpleSQLiteQuery querySpec, Continuation interceptedContinuation) {
        final RoomRawQuery gate = RoomSQLiteQuery.copyFrom(querySpec).toRoomRawQuery();
        final String sql = gate.getSql();
        // Read-only connection, no transaction; the block also receives this DAO, which queryRaw
        // does not pass.
        return DBUtil.performSuspending(database, true, false, new DwbQueryBlock(this, sql, gate, 16), interceptedContinuation);
    }

    @Override
    public final Flow observeTable() {
        // The Flow watches only installedPkgs and re-runs outside a transaction each time that
        // table is invalidated.
        return FlowUtil.createFlow(database, false, new String[]{"installedPkgs"}, new DatabaseQueries(14));
    }

    @Override
    public final Object insertAll(final List list, Continuation continuation) {
        // Writable connection inside a transaction, so the list is inserted all-or-nothing.
        return DBUtil.performSuspending(database, false, true, new ActionDispatcher(27, this, list), continuation);
    }

    @Override
    public final Object queryRaw(SimpleSQLiteQuery querySpec, Continuation interceptedContinuation) {
        final RoomRawQuery gate = RoomSQLiteQuery.copyFrom(querySpec).toRoomRawQuery();
        final String sql = gate.getSql();
        // Same read-only path as query, but without the DAO reference.
        return DBUtil.performSuspending(database, true, false, new DwbQueryBlock(sql, gate, 17), interceptedContinuation);
    }
}
