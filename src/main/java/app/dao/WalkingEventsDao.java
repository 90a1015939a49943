/*
 * Room DAO for the walkingEvents table on a DwbDatabase_Impl: query and queryRaw run a copied raw
 * query read-only outside a transaction, observeTable returns a Flow that Room re-runs when
 * walkingEvents changes, and insertAll writes a list in one transaction through QueryBlock kind 6.
 */
package app.dao;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.coroutines.FlowUtil;
import app.forest.queries.DatabaseQueries;
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class WalkingEventsDao extends BaseDao<com.samsung.android.forest.data.datasource.local.database.entity.WalkingEventEntity> {
    public final DwbDatabase_Impl database;
    /**
     * QueryBlock kinds 5 and 6 insert through this adapter, kind 5 for one event and kind 6 for a
     * list.
     */
    public final TableInsertAdapter walkingEventsAdapter;

    public WalkingEventsDao(DwbDatabase_Impl database) {
        super("walkingEvents");
        this.database = database;
        this.walkingEventsAdapter = new TableInsertAdapter(17);
    }

    @Override
    public final Flow observeTable() {
        return FlowUtil.createFlow(this.database, false, new String[]{"walkingEvents"}, new DatabaseQueries(20));
    }

    @Override
    public final Object query(SimpleSQLiteQuery query, Continuation continuation) {
        RoomRawQuery rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
        // Only query hands the DAO to its block; queryRaw passes just the SQL and the raw query.
        return DBUtil.performSuspending(this.database, true, false, new DwbQueryBlock(this, rawQuery.getSql(), rawQuery, 26), continuation);
    }

    @Override
    public final Object queryRaw(SimpleSQLiteQuery query, Continuation continuation) {
        RoomRawQuery rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
        return DBUtil.performSuspending(this.database, true, false, new DwbQueryBlock(rawQuery.getSql(), rawQuery, 27), continuation);
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // The work runs inside a transaction, so a failure part way through rolls back the whole
        // list.
        return DBUtil.performSuspending(this.database, false, true, new QueryBlock(6, this, list), continuation);
    }
}
