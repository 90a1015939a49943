/*
 * Maps rows of the focusMode table to FocusModeEntity and runs this table's reads and writes on
 * the Room database through DBUtil.performSuspending. Reads (query, queryRaw) run read-only
 * outside a transaction, and writes (insertAll, insertEntity) run writable inside one.
 * observeTable instead returns a Flow that Room re-runs when focusMode changes. Each operation
 * hands Room a block built with a fixed integer together with the caller's continuation, so every
 * public method suspends rather than blocks.
 */
package app.dao;

import kotlin.coroutines.Continuation;
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.FocusModeEntity;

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

public final class FocusModeDao extends BaseDao {
    public final DwbDatabase_Impl database;

    public final TableInsertAdapter insertionAdapter;

    public final EntityUpdateAdapter updateAdapter;

    public FocusModeDao(DwbDatabase_Impl database) {
        super("focusMode");
        this.database = database;
        this.insertionAdapter = new TableInsertAdapter(8);
        this.updateAdapter = new EntityUpdateAdapter(4);
    }

    /**
     * Builds one entity from the statement's current row, so the caller must already have stepped
     * onto a row. Columns are found by name, so the row may come from any SELECT: a column missing
     * from the result (index -1) or holding NULL becomes null in the entity.
     */
    public static FocusModeEntity fromCursor(SQLiteStatement statement) {
        int modeIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "modeId");
        int nameIndex = SQLiteStatementUtil.getColumnIndex(statement, "name");
        int startTimeStampIndex = SQLiteStatementUtil.getColumnIndex(statement, "startTimeStamp");
        int endTimeStampIndex = SQLiteStatementUtil.getColumnIndex(statement, "endTimeStamp");
        int usageCountIndex = SQLiteStatementUtil.getColumnIndex(statement, "usageCount");
        int typeIndex = SQLiteStatementUtil.getColumnIndex(statement, "type");
        int isEditedIndex = SQLiteStatementUtil.getColumnIndex(statement, "isEdited");
        Long modeId = modeIdIndex == -1 || statement.isNull(modeIdIndex) ? null : Long.valueOf(statement.getLong(modeIdIndex));
        String name = nameIndex == -1 || statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
        Long startTimeStamp = startTimeStampIndex == -1 || statement.isNull(startTimeStampIndex) ? null : Long.valueOf(statement.getLong(startTimeStampIndex));
        Long endTimeStamp = endTimeStampIndex == -1 || statement.isNull(endTimeStampIndex) ? null : Long.valueOf(statement.getLong(endTimeStampIndex));
        // Integer columns are read as long and narrowed with an int cast, so only values within
        // int range come back unchanged; a stored usageCount of 3 yields Integer 3.
        Integer usageCount = usageCountIndex == -1 || statement.isNull(usageCountIndex) ? null : Integer.valueOf((int) statement.getLong(usageCountIndex));
        Integer type = typeIndex == -1 || statement.isNull(typeIndex) ? null : Integer.valueOf((int) statement.getLong(typeIndex));
        // Same missing-or-NULL rule as the lines above, with the test written the other way round.
        Integer isEdited = isEditedIndex != -1 && !statement.isNull(isEditedIndex) ? Integer.valueOf((int) statement.getLong(isEditedIndex)) : null;
        return new FocusModeEntity(modeId, name, startTimeStamp, endTimeStamp, usageCount, type, isEdited);
    }

    @Override
    public final Object query(SimpleSQLiteQuery querySpec, Continuation interceptedContinuation) {
        // The SimpleSQLiteQuery is copied into Room's query form and turned into a RoomRawQuery;
        // both its SQL text and the raw query go to the block.
        final RoomRawQuery gate = RoomSQLiteQuery.copyFrom(querySpec).toRoomRawQuery();
        final String sql = gate.getSql();
        // The flags true, false ask for a read-only connection with no transaction; passing this
        // DAO into the block is what sets query apart from queryRaw.
        return DBUtil.performSuspending(database, true, false, new DwbQueryBlock(this, sql, gate, 10), interceptedContinuation);
    }

    @Override
    public final Flow observeTable() {
        // The array names the only table Room watches, so writes to focusMode trigger a new
        // emission; false runs each re-query outside a transaction.
        return FlowUtil.createFlow(database, false, new String[]{"focusMode"}, new DatabaseQueries(10));
    }

    @Override
    public final Object insertAll(final List list, Continuation continuation) {
        // The flags false, true ask for a writable connection inside a transaction, so the list is
        // written as one unit and a failure in the block rolls the whole batch back.
        return DBUtil.performSuspending(database, false, true, new ActionDispatcher(24, this, list), continuation);
    }

    @Override
    public final Object queryRaw(SimpleSQLiteQuery querySpec, Continuation interceptedContinuation) {
        final RoomRawQuery gate = RoomSQLiteQuery.copyFrom(querySpec).toRoomRawQuery();
        final String sql = gate.getSql();
        // Same read-only, non-transactional call as query, but the block gets no reference to this
        // DAO.
        return DBUtil.performSuspending(database, true, false, new DwbQueryBlock(sql, gate, 11), interceptedContinuation);
    }

    @Override
    public final Object insertEntity(final Object value, Continuation continuation) {
        // The value is cast to FocusModeEntity before the block is built, so a value of any other
        // type fails with ClassCastException here, before any database work starts.
        return DBUtil.performSuspending(database, false, true, new ActionDispatcher(23, this, (FocusModeEntity) value), continuation);
    }
}
