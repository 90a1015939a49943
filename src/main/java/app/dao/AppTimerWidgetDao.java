/*
 * Reads and writes appTimerWidget rows by handing connection blocks to Room's
 * DBUtil.performSuspending. Raw queries are converted to a RoomRawQuery and run through a
 * DwbQueryBlock branch: branch 0 maps rows to AppTimerWidgetEntity, and branch 1 reads one
 * integer. Single-entity writes go through EntityWriteBlock, which calls back into this DAO's
 * public adapter fields.
 */
package app.dao;

import androidx.sqlite.db.SimpleSQLiteQuery;
import kotlin.coroutines.Continuation;
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerWidgetEntity;

import java.util.List;

import androidx.room.coroutines.FlowUtil;
import app.forest.queries.DatabaseQueries;
import app.forest.util.ActionDispatcher;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import kotlinx.coroutines.flow.Flow;
import androidx.room.util.DBUtil;

/**
 * Data access for the appTimerWidget table. Every read and write runs through
 * DBUtil.performSuspending on this database.
 */
public final class AppTimerWidgetDao extends BaseDao<com.samsung.android.forest.data.datasource.local.database.entity.AppTimerWidgetEntity> {
    public final DwbDatabase_Impl database;
    /**
     * EntityWriteBlock branch 0 calls insertAndReturnId on this adapter.
     */
    public final TableInsertAdapter insertionAdapter;
    /**
     * EntityWriteBlock's default branch calls handle on this adapter. No method in this class
     * builds that branch.
     */
    public final EntityUpdateAdapter updateAdapter;

    public AppTimerWidgetDao(DwbDatabase_Impl database) {
        super("appTimerWidget");
        this.database = database;
        this.insertionAdapter = new TableInsertAdapter(2);
        this.updateAdapter = new EntityUpdateAdapter(1);
    }

    @Override
    public final Object query(SimpleSQLiteQuery handle, Continuation continuation) {
        RoomRawQuery gate = RoomSQLiteQuery.copyFrom(handle).toRoomRawQuery();
        // Branch 0 returns an ArrayList of AppTimerWidgetEntity, which is empty when no rows
        // match. The flags request a read-only connection outside a transaction.
        return DBUtil.performSuspending(this.database, true, false, new DwbQueryBlock(this, gate.getSql(), gate, 0), continuation);
    }

    @Override
    public final Flow observeTable() {
        // Room re-runs the block whenever the appTimerWidget table is reported as changed.
        return FlowUtil.createFlow(this.database, false, new String[]{"appTimerWidget"}, new DatabaseQueries(3));
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // getClass dereferences list, so a null list throws NullPointerException before any
        // database work starts.
        list.getClass();
        return DBUtil.performSuspending(this.database, false, true, new ActionDispatcher(16, this, list), continuation);
    }

    @Override
    public final Object queryRaw(SimpleSQLiteQuery handle, Continuation continuation) {
        RoomRawQuery gate = RoomSQLiteQuery.copyFrom(handle).toRoomRawQuery();
        // Branch 1 returns the first column of the first row as an Integer. It returns null when
        // there is no row or when that value is NULL.
        return DBUtil.performSuspending(this.database, true, false, new DwbQueryBlock(gate.getSql(), gate, 1), continuation);
    }

    @Override
    public final Object insertEntity(Object entity, Continuation continuation) {
        AppTimerWidgetEntity it = (AppTimerWidgetEntity) entity;
        it.getClass();
        // Branch 0 of EntityWriteBlock goes to the insertion adapter.
        return DBUtil.performSuspending(this.database, false, true, new EntityWriteBlock(this, it, 0), continuation);
    }
}
