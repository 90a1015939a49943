package app.dao;

import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;

import java.util.List;

import app.coroutine.context.Continuation;
import app.coroutine2.InterceptedContinuation;
import app.forest.util.ActionDispatcher;
import app.device.ComposeText;
import app.forest.queries.DatabaseQueries;
import app.utils.ConnectionWrapper;
import app.memory.ConcurrencyGate;
import viewutil.ViewUtils;
import sql.SqlConnection;
import flow.Flow;

/**
 * DAO for the "drivingEvents" table. Reads and writes run through runSuspending on the shared
 * database.
 */
public final class DrivingEventDao extends BaseDao {
    public final DwbDatabase_Impl database;
    public final TableInsertAdapter insertionAdapter;

    public DrivingEventDao(DwbDatabase_Impl database) {
        super("drivingEvents");
        this.database = database;
        insertionAdapter = new TableInsertAdapter(5);
    }

    @Override
    public final Object query(SqlConnection connection, InterceptedContinuation continuation) {
        ConcurrencyGate gate = ConnectionWrapper.wrap(connection).toGate();
        String holder = (String) gate.holder;
        // Read path: (true, false), the same pair used by queryRaw and the other DAOs.
        return ViewUtils.runSuspending(continuation, new DwbQueryBlock(this, holder, gate, 4), database, true, false);
    }

    @Override
    public final Object queryRaw(SqlConnection connection, InterceptedContinuation continuation) {
        ConcurrencyGate gate = ConnectionWrapper.wrap(connection).toGate();
        String holder = (String) gate.holder;
        return ViewUtils.runSuspending(continuation, new DwbQueryBlock(holder, gate, 5), database, true, false);
    }

    @Override
    public final Flow observeTable() {
        String[] tables = {"drivingEvents"};
        DatabaseQueries queries = new DatabaseQueries(5);
        // Only the drivingEvents table is named as the observed source.
        return ComposeText.observeTables(database, false, tables, queries);
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // A null list throws NullPointerException here, before any write is scheduled.
        list.getClass();
        return ViewUtils.runSuspending(continuation, new ActionDispatcher(18, this, list), database, false, true);
    }
}
