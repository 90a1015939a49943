package app.dao;

import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity;

import java.util.List;

import dbutil.CursorUtil;
import viewutil.ViewUtils;
import sql.SqlConnection;
import sqlite.DatabaseStatement;
import app.memory.ConcurrencyGate;
import app.memory.WeeklyReportNotifier;
import app.utils.ConnectionWrapper;
import app.forest.queries.DatabaseQueries;
import app.device.ComposeText;
import app.coroutine.context.Continuation;
import app.coroutine2.InterceptedContinuation;
import flow.Flow;

/**
 * DAO for the "device" table. Reads pass (true, false) and writes pass (false, true) to
 * runSuspending, always against the same database.
 */
public final class DeviceDaoImpl extends NamedTableDao {
    public final DwbDatabase_Impl database;
    public final TableInsertAdapter insertionAdapter;
    public final EntityUpdateAdapter deletionAdapter;
    public final WeeklyReportNotifier upsertionAdapter;

    public DeviceDaoImpl(DwbDatabase_Impl database) {
        super("device");
        this.database = database;
        insertionAdapter = new TableInsertAdapter(3);
        deletionAdapter = new EntityUpdateAdapter(2);
        upsertionAdapter = new WeeklyReportNotifier(new TableInsertAdapter(4), new EntityUpdateAdapter(3));
    }

    // Columns missing from the result fall back to null or 0.
    public static DeviceEntity readDeviceEntity(DatabaseStatement statement) {
        // Every column index is looked up once, before any value is read; -1 means the column is
        // not in this result.
        int serialIndex = CursorUtil.columnIndex(statement, "serial");
        int idIndex = CursorUtil.columnIndex(statement, "id");
        int modelNameIndex = CursorUtil.columnIndex(statement, "modelName");
        int deviceNameIndex = CursorUtil.columnIndex(statement, "deviceName");
        int zoneIdIndex = CursorUtil.columnIndex(statement, "zoneId");
        int pushTokenIndex = CursorUtil.columnIndex(statement, "pushToken");
        int usageSyncIndex = CursorUtil.columnIndex(statement, "usageSyncTimestamp");
        int appTimerSyncIndex = CursorUtil.columnIndex(statement, "appTimerSyncTimestamp");
        int pkgSyncIndex = CursorUtil.columnIndex(statement, "pkgSyncTimestamp");
        int startSyncIndex = CursorUtil.columnIndex(statement, "startSyncTimestamp");
        // Serial is read as a long and narrowed to int, so values outside the int range wrap. A
        // NULL serial becomes null, not 0.
        Integer serial = serialIndex == -1 || statement.isNull(serialIndex) ? null : Integer.valueOf((int) statement.getLong(serialIndex));
        String id = idIndex == -1 || statement.isNull(idIndex) ? null : statement.getText(idIndex);
        String modelName = modelNameIndex == -1 || statement.isNull(modelNameIndex) ? null : statement.getText(modelNameIndex);
        String deviceName = deviceNameIndex == -1 || statement.isNull(deviceNameIndex) ? null : statement.getText(deviceNameIndex);
        String zoneId = zoneIdIndex == -1 || statement.isNull(zoneIdIndex) ? null : statement.getText(zoneIdIndex);
        // pushToken uses the same absent-or-NULL rule as the text columns above, with the test
        // written the other way round.
        String pushToken = pushTokenIndex != -1 && !statement.isNull(pushTokenIndex) ? statement.getText(pushTokenIndex) : null;
        // Timestamps are primitive longs, so an absent column gives 0L and never null.
        long usageSyncTimestamp = usageSyncIndex == -1 ? 0L : statement.getLong(usageSyncIndex);
        long appTimerSyncTimestamp = appTimerSyncIndex == -1 ? 0L : statement.getLong(appTimerSyncIndex);
        long pkgSyncTimestamp = pkgSyncIndex == -1 ? 0L : statement.getLong(pkgSyncIndex);
        long startSyncTimestamp = startSyncIndex != -1 ? statement.getLong(startSyncIndex) : 0L;
        return new DeviceEntity(serial, id, modelName, deviceName, zoneId, pushToken, usageSyncTimestamp, appTimerSyncTimestamp, pkgSyncTimestamp, startSyncTimestamp);
    }

    @Override
    public final Object query(SqlConnection connection, InterceptedContinuation continuation) {
        ConcurrencyGate gate = ConnectionWrapper.wrap(connection).toGate();
        String holder = (String) gate.holder;
        // Read path. Keep the (true, false) pair in step with queryRaw and the other DAOs.
        return ViewUtils.runSuspending(continuation, new DwbQueryBlock(this, holder, gate, 3), database, true, false);
    }

    @Override
    public final Object queryRaw(SqlConnection connection, InterceptedContinuation continuation) {
        ConcurrencyGate gate = ConnectionWrapper.wrap(connection).toGate();
        String holder = (String) gate.holder;
        return ViewUtils.runSuspending(continuation, new DwbQueryBlock(holder, gate, 2), database, true, false);
    }

    @Override
    public final Flow observeTable() {
        String[] tables = {"device"};
        DatabaseQueries queries = new DatabaseQueries(4);
        return ComposeText.observeTables(database, false, tables, queries);
    }

    @Override
    public final Object insertEntity(Continuation continuation, Object value) {
        DeviceEntity entity = (DeviceEntity) value;
        // getClass() throws NullPointerException on a null entity before any write is scheduled.
        entity.getClass();
        return ViewUtils.runSuspending(continuation, new DeviceInsertLambda(this, entity, 1), database, false, true);
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // A null list throws here, before the transaction starts. An empty list is passed through.
        list.getClass();
        return ViewUtils.runSuspending(continuation, new ListWriteBlock(this, list, 0), database, false, true);
    }
}
