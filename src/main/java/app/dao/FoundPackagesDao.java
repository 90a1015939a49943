/*
 * Room DAO for the foundPackages table on one DwbDatabase_Impl. query and queryRaw run through
 * DBUtil.performSuspending as read-only work outside a transaction, while insertAll runs write
 * work inside a transaction. Each hands the statement work to a QueryBlock or DwbQueryBlock
 * function. observeTable and queryByNames return Flows that Room re-runs when foundPackages
 * changes.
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

public final class FoundPackagesDao extends BaseDao {
    public final DwbDatabase_Impl database;
    public final TableInsertAdapter insertionAdapter;
    public final androidx.room.EntityUpsertAdapter updateAdapter;

    public FoundPackagesDao(DwbDatabase_Impl database) {
        super("foundPackages");
        this.database = database;
        this.insertionAdapter = new TableInsertAdapter(14);
        // The upsert adapter pairs an insert adapter with an update adapter; QueryBlock kind 1
        // reaches it through this field.
        this.updateAdapter = new androidx.room.EntityUpsertAdapter(new TableInsertAdapter(15), new EntityUpdateAdapter(6));
    }

    @Override
    public final Flow observeTable() {
        return FlowUtil.createFlow(this.database, false, new String[]{"foundPackages"}, new DatabaseQueries(17));
    }

    @Override
    public final Object query(SimpleSQLiteQuery query, Continuation continuation) {
        // Copying into a RoomRawQuery keeps the SQL text and its bound arguments together so both
        // can be passed to the block.
        RoomRawQuery rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
        return DBUtil.performSuspending(this.database, true, false, new DwbQueryBlock(this, rawQuery.getSql(), rawQuery, 22), continuation);
    }

    /**
     * Appends one ? placeholder per name, so three names give "... Where name in (?,?,?)";
     * QueryBlock kind 0 then binds the names in list order and maps each row to a
     * PkgCategoryEntity.
     */
    public final Flow queryByNames(List<String> list) {
        StringBuilder sb = new StringBuilder("Select * From foundPackages Where name in (");
        androidx.room.util.StringUtil.appendPlaceholders(sb, list.size());
        sb.append(")");
        return FlowUtil.createFlow(this.database, false, new String[]{"foundPackages"}, new QueryBlock(0, sb.toString(), list));
    }

    @Override
    public final Object queryRaw(SimpleSQLiteQuery query, Continuation continuation) {
        RoomRawQuery rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
        // Unlike query, this block is not given the DAO, only the SQL and the raw query.
        return DBUtil.performSuspending(this.database, true, false, new DwbQueryBlock(rawQuery.getSql(), rawQuery, 23), continuation);
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // The false and true flags make this a write inside one transaction, so a failure part way
        // through leaves none of the list inserted.
        return DBUtil.performSuspending(this.database, false, true, new QueryBlock(2, this, list), continuation);
    }
}
