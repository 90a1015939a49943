/*
 * Data access for the "device" table, bound to one DwbDatabase_Impl and built on Room's suspending
 * helpers. Reads go through query or queryRaw. Each copies the caller's SQL into a raw query and
 * runs a numbered DwbQueryBlock read-only, outside a transaction. Writes go through insertEntity
 * and insertAll inside a write transaction. observeTable gives a Flow tied to the same table, and
 * readDeviceEntity turns one result row into a DeviceEntity by looking up columns by name.
 */
package app.dao;

import kotlin.coroutines.Continuation;
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity;

import java.util.List;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.SQLiteStatement;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import app.forest.queries.DatabaseQueries;
import androidx.room.coroutines.FlowUtil;
import kotlinx.coroutines.flow.Flow;

public final class DeviceDaoImpl extends NamedTableDao {
    public final DwbDatabase_Impl database;
    public final TableInsertAdapter insertionAdapter;
    public final EntityUpdateAdapter deletionAdapter;
    /**
     * The upsert adapter pairs its own insert adapter with its own update adapter; in Room it
     * inserts first and falls back to the update when the insert hits a conflict.
     */
    public final androidx.room.EntityUpsertAdapter upsertionAdapter;

    public DeviceDaoImpl(DwbDatabase_Impl database) {
        // The table name given to the base class is the same one observeTable watches.
        super("device");
        this.database = database;
        insertionAdapter = new TableInsertAdapter(3);
        deletionAdapter = new EntityUpdateAdapter(2);
        upsertionAdapter = new androidx.room.EntityUpsertAdapter(new TableInsertAdapter(4), new EntityUpdateAdapter(3));
    }

    // Columns missing from the result fall back to null or 0.
    public static DeviceEntity readDeviceEntity(SQLiteStatement statement) {
        // Columns are found by name, so the statement may select them in any order or only some of
        // them; getColumnIndex gives -1 for an absent column.
        int serialIndex = SQLiteStatementUtil.getColumnIndex(statement, "serial");
        int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
        int modelNameIndex = SQLiteStatementUtil.getColumnIndex(statement, "modelName");
        int deviceNameIndex = SQLiteStatementUtil.getColumnIndex(statement, "deviceName");
        int zoneIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "zoneId");
        int pushTokenIndex = SQLiteStatementUtil.getColumnIndex(statement, "pushToken");
        int usageSyncIndex = SQLiteStatementUtil.getColumnIndex(statement, "usageSyncTimestamp");
        int appTimerSyncIndex = SQLiteStatementUtil.getColumnIndex(statement, "appTimerSyncTimestamp");
        int pkgSyncIndex = SQLiteStatementUtil.getColumnIndex(statement, "pkgSyncTimestamp");
        int startSyncIndex = SQLiteStatementUtil.getColumnIndex(statement, "startSyncTimestamp");
        // The narrowing (int) cast keeps only the low 32 bits of the stored integer, so serial
        // must fit in an int to read back unchanged.
        Integer serial = serialIndex == -1 || statement.isNull(serialIndex) ? null : Integer.valueOf((int) statement.getLong(serialIndex));
        String id = idIndex == -1 || statement.isNull(idIndex) ? null : statement.getText(idIndex);
        String modelName = modelNameIndex == -1 || statement.isNull(modelNameIndex) ? null : statement.getText(modelNameIndex);
        String deviceName = deviceNameIndex == -1 || statement.isNull(deviceNameIndex) ? null : statement.getText(deviceNameIndex);
        String zoneId = zoneIdIndex == -1 || statement.isNull(zoneIdIndex) ? null : statement.getText(zoneIdIndex);
        String pushToken = pushTokenIndex != -1 && !statement.isNull(pushTokenIndex) ? statement.getText(pushTokenIndex) : null;
        // Timestamps check only for an absent column, not for SQL NULL, and are primitive longs,
        // so they never come back null.
        long usageSyncTimestamp = usageSyncIndex == -1 ? 0L : statement.getLong(usageSyncIndex);
        long appTimerSyncTimestamp = appTimerSyncIndex == -1 ? 0L : statement.getLong(appTimerSyncIndex);
        long pkgSyncTimestamp = pkgSyncIndex == -1 ? 0L : statement.getLong(pkgSyncIndex);
        long startSyncTimestamp = startSyncIndex != -1 ? statement.getLong(startSyncIndex) : 0L;
        return new DeviceEntity(serial, id, modelName, deviceName, zoneId, pushToken, usageSyncTimestamp, appTimerSyncTimestamp, pkgSyncTimestamp, startSyncTimestamp);
    }

    @Override
    public final Object query(SimpleSQLiteQuery connection, Continuation continuation) {
        // copyFrom takes the SQL and its bound arguments out of the caller's query, and the SQL
        // text travels into the block alongside the raw query.
        RoomRawQuery gate = RoomSQLiteQuery.copyFrom(connection).toRoomRawQuery();
        String holder = gate.getSql();
        // true, false means read-only and not in a transaction; the trailing 3 picks which branch
        // DwbQueryBlock runs, and this DAO is passed so that branch can use it.
        return DBUtil.performSuspending(database, true, false, new DwbQueryBlock(this, holder, gate, 3), continuation);
    }

    @Override
    public final Object queryRaw(SimpleSQLiteQuery connection, Continuation continuation) {
        RoomRawQuery gate = RoomSQLiteQuery.copyFrom(connection).toRoomRawQuery();
        String holder = gate.getSql();
        // Same read path as query, but the block gets no DAO reference and runs branch 2.
        return DBUtil.performSuspending(database, true, false, new DwbQueryBlock(holder, gate, 2), continuation);
    }

    @Override
    public final Flow observeTable() {
        String[] tables = {"device"};
        DatabaseQueries queries = new DatabaseQueries(4);
        // The Flow reruns the queries block whenever Room reports the device table as changed;
        // false keeps each run outside a transaction.
        return FlowUtil.createFlow(database, false, tables, queries);
    }

    @Override
    public final Object insertEntity(Object value, Continuation continuation) {
        DeviceEntity entity = (DeviceEntity) value;
        // getClass() on a null entity throws NullPointerException here, before any database work
        // starts.
        entity.getClass();
        // false, true opens a writable connection inside a transaction, so a failed insert is
        // rolled back.
        return DBUtil.performSuspending(database, false, true, new DeviceInsertLambda(this, entity, 0), continuation);
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // A null list fails here the same way; an empty list still goes through the write
        // transaction.
        list.getClass();
        return DBUtil.performSuspending(database, false, true, new ListWriteBlock(this, list, 0), continuation);
    }
}
