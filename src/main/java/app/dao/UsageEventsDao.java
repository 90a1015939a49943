/*
 * Room DAO for the usageEvents table on a DwbDatabase_Impl: query and queryRaw run a copied raw
 * query read-only outside a transaction, observeTable returns a Flow that re-runs when usageEvents
 * changes, and insertAll writes a list in one transaction through QueryBlock kind 4. mapUsageEvent
 * turns a row from a SELECT on the table into a UsageEventsEntity.
 */
package app.dao;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import app.forest.queries.DatabaseQueries;
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.UsageEventsEntity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class UsageEventsDao extends BaseDao<UsageEventsEntity> {
    public final DwbDatabase_Impl database;
    /**
     * QueryBlock kind 4 inserts through this adapter.
     */
    public final TableInsertAdapter usageEventsAdapter;

    public UsageEventsDao(DwbDatabase_Impl database) {
        super("usageEvents");
        this.database = database;
        this.usageEventsAdapter = new TableInsertAdapter(16);
    }

    /**
     * Uses getColumnIndex, which returns -1 for a column absent from the result, so a partial
     * SELECT still maps: absent numeric columns become 0 and an absent eventId or pkgName becomes
     * null. A row from SELECT timeStamp, pkgName yields eventId null, eventType 0, instanceId 0
     * and serial 0. The statement must already be stepped onto a row.
     */
    public static UsageEventsEntity mapUsageEvent(SQLiteStatement statement) {
        Long eventId;
        int index = SQLiteStatementUtil.getColumnIndex(statement, "eventId");
        int index2 = SQLiteStatementUtil.getColumnIndex(statement, "timeStamp");
        int index3 = SQLiteStatementUtil.getColumnIndex(statement, "eventType");
        int index4 = SQLiteStatementUtil.getColumnIndex(statement, "instanceId");
        int index5 = SQLiteStatementUtil.getColumnIndex(statement, "pkgName");
        int index6 = SQLiteStatementUtil.getColumnIndex(statement, "serial");
        // A NULL eventId maps to null rather than 0.
        if (index == -1 || statement.isNull(index)) {
            eventId = null;
        } else {
            eventId = (Long) statement.getLong(index);
        }
        long timeStamp = index2 == -1 ? 0L : statement.getLong(index2);
        // eventType, instanceId and serial are read as long and narrowed to int.
        int eventType = index3 == -1 ? 0 : (int) statement.getLong(index3);
        int instanceId = index4 == -1 ? 0 : (int) statement.getLong(index4);
        String pkgName = (index5 == -1 || statement.isNull(index5)) ? null : statement.getText(index5);
        int serial = index6 == -1 ? 0 : (int) statement.getLong(index6);
        return new UsageEventsEntity(eventId, timeStamp, eventType, instanceId, pkgName, serial);
    }

    @Override
    public final Flow observeTable() {
        return FlowUtil.createFlow(this.database, false, new String[]{"usageEvents"}, new DatabaseQueries(19));
    }

    @Override
    public final Object query(SimpleSQLiteQuery query, Continuation continuation) {
        RoomRawQuery rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
        // query passes the DAO to its block while queryRaw does not; both run read-only outside a
        // transaction.
        return DBUtil.performSuspending(this.database, true, false, new DwbQueryBlock(this, rawQuery.getSql(), rawQuery, 25), continuation);
    }

    @Override
    public final Object queryRaw(SimpleSQLiteQuery query, Continuation continuation) {
        RoomRawQuery rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
        return DBUtil.performSuspending(this.database, true, false, new DwbQueryBlock(rawQuery.getSql(), rawQuery, 24), continuation);
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // Runs inside a transaction, so a failing row rolls back the whole list.
        return DBUtil.performSuspending(this.database, false, true, new QueryBlock(4, this, list), continuation);
    }
}
