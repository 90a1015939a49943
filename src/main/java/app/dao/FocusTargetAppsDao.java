/*
 * Maps rows of the FocusTargetApps table to FocusTargetAppsEntity and runs the table's reads and
 * batch inserts through Room's suspending DBUtil.performSuspending. Reads use a read-only
 * connection without a transaction, and insertAll writes the whole list inside one transaction.
 * observeTable gives a Flow that re-runs whenever FocusTargetApps is invalidated.
 */
package app.dao;

import kotlin.coroutines.Continuation;
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.FocusTargetAppsEntity;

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

public final class FocusTargetAppsDao extends BaseDao {
    public final DwbDatabase_Impl database;

    public final TableInsertAdapter insertionAdapter;

    public FocusTargetAppsDao(DwbDatabase_Impl database) {
        super("FocusTargetApps");
        this.database = database;
        this.insertionAdapter = new TableInsertAdapter(9);
    }

    /**
     * Reads TargetAppId, modeId and appPkgName from the current row by name. A column absent from
     * the result (index -1) or NULL in the row gives null, so a SELECT of only some columns still
     * builds an entity.
     */
    public static FocusTargetAppsEntity fromCursor(SQLiteStatement statement) {
        int targetAppIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "TargetAppId");
        int modeIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "modeId");
        int appPkgNameIndex = SQLiteStatementUtil.getColumnIndex(statement, "appPkgName");
        Long targetAppId = targetAppIdIndex == -1 || statement.isNull(targetAppIdIndex) ? null : Long.valueOf(statement.getLong(targetAppIdIndex));
        Long modeId = modeIdIndex == -1 || statement.isNull(modeIdIndex) ? null : Long.valueOf(statement.getLong(modeIdIndex));
        String appPkgName = appPkgNameIndex != -1 && !statement.isNull(appPkgNameIndex) ? statement.getText(appPkgNameIndex) : null;
        return new FocusTargetAppsEntity(targetAppId, modeId, appPkgName);
    }

    @Override
    public final Object query(SimpleSQLiteQuery querySpec, Continuation interceptedContinuation) {
        final RoomRawQuery gate = RoomSQLiteQuery.copyFrom(querySpec).toRoomRawQuery();
        final String sql = gate.getSql();
        // Read-only and outside a transaction; unlike queryRaw, the block also receives this DAO.
        return DBUtil.performSuspending(database, true, false, new DwbQueryBlock(this, sql, gate, 12), interceptedContinuation);
    }

    @Override
    public final Flow observeTable() {
        // Only FocusTargetApps is listed, so writes to other tables do not re-run this Flow.
        return FlowUtil.createFlow(database, false, new String[]{"FocusTargetApps"}, new DatabaseQueries(11));
    }

    @Override
    public final Object insertAll(final List list, Continuation continuation) {
        // Writable and transactional: if the block throws partway through the list, the rows
        // already inserted are rolled back with the rest.
        return DBUtil.performSuspending(database, false, true, new ActionDispatcher(25, this, list), continuation);
    }

    @Override
    public final Object queryRaw(SimpleSQLiteQuery querySpec, Continuation interceptedContinuation) {
        final RoomRawQuery gate = RoomSQLiteQuery.copyFrom(querySpec).toRoomRawQuery();
        final String sql = gate.getSql();
        // Same flags as query, but the block is built without the DAO.
        return DBUtil.performSuspending(database, true, false, new DwbQueryBlock(sql, gate, 13), interceptedContinuation);
    }
}
