/*
 * Data access for the drivingEvents table over DwbDatabase_Impl, using Room's suspending helpers
 * for read-only queries and a change Flow, plus a bulk insert run in a write transaction. query
 * and queryRaw share the copy-then-run shape and differ only in the block branch and in whether
 * the DAO is passed.
 */
package app.dao;

import kotlin.coroutines.Continuation;
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;

import java.util.List;

import app.forest.util.ActionDispatcher;
import androidx.room.coroutines.FlowUtil;
import app.forest.queries.DatabaseQueries;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomRawQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import kotlinx.coroutines.flow.Flow;

public final class DrivingEventDao extends BaseDao {
    public final DwbDatabase_Impl database;
    public final TableInsertAdapter insertionAdapter;

    public DrivingEventDao(DwbDatabase_Impl database) {
        super("drivingEvents");
        this.database = database;
        insertionAdapter = new TableInsertAdapter(5);
    }

    @Override
    public final Object query(SimpleSQLiteQuery connection, Continuation continuation) {
        RoomRawQuery gate = RoomSQLiteQuery.copyFrom(connection).toRoomRawQuery();
        String holder = gate.getSql();
        // Branch 4 of DwbQueryBlock runs with this DAO; queryRaw below uses branch 5 without it.
        return DBUtil.performSuspending(database, true, false, new DwbQueryBlock(this, holder, gate, 4), continuation);
    }

    @Override
    public final Object queryRaw(SimpleSQLiteQuery connection, Continuation continuation) {
        RoomRawQuery gate = RoomSQLiteQuery.copyFrom(connection).toRoomRawQuery();
        String holder = gate.getSql();
        return DBUtil.performSuspending(database, true, false, new DwbQueryBlock(holder, gate, 5), continuation);
    }

    @Override
    public final Flow observeTable() {
        String[] tables = {"drivingEvents"};
        DatabaseQueries queries = new DatabaseQueries(5);
        // Emits again each time Room invalidates drivingEvents.
        return FlowUtil.createFlow(database, false, tables, queries);
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // A null list throws NullPointerException at getClass; ActionDispatcher case 18 writes the
        // rows inside one transaction.
        list.getClass();
        return DBUtil.performSuspending(database, false, true, new ActionDispatcher(18, this, list), continuation);
    }
}
