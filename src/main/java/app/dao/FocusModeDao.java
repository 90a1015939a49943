package app.dao;

import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.FocusModeEntity;

import app.coroutine.context.SuspendContinuation;
import app.coroutine2.InterceptedContinuation;
import app.device.ComposeText;
import app.forest.queries.DatabaseQueries;
import app.forest.util.ActionDispatcher;
import app.memory.ConcurrencyGate;
import app.utils.ConnectionWrapper;
import dbaccess.ViewUtils;
import dbquery.QuerySpec;
import dbstatement.DatabaseStatement;
import dbutil.ColumnLookup;
import stream.TableStream;

import java.util.List;

/**
 * DAO for the focusMode table. Reads pass (true, false) to ViewUtils.perform and writes pass
 * (false, true); keep that pairing in new methods.
 */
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
     * Builds an entity from the current row. A column absent from the result (index -1) or holding
     * NULL becomes null, so partial projections still map.
     */
    public static FocusModeEntity fromCursor(DatabaseStatement statement) {
        int modeIdIndex = ColumnLookup.indexOf(statement, "modeId");
        int nameIndex = ColumnLookup.indexOf(statement, "name");
        int startTimeStampIndex = ColumnLookup.indexOf(statement, "startTimeStamp");
        int endTimeStampIndex = ColumnLookup.indexOf(statement, "endTimeStamp");
        int usageCountIndex = ColumnLookup.indexOf(statement, "usageCount");
        int typeIndex = ColumnLookup.indexOf(statement, "type");
        int isEditedIndex = ColumnLookup.indexOf(statement, "isEdited");
        Long modeId = modeIdIndex == -1 || statement.isNull(modeIdIndex) ? null : Long.valueOf(statement.getLong(modeIdIndex));
        String name = nameIndex == -1 || statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
        Long startTimeStamp = startTimeStampIndex == -1 || statement.isNull(startTimeStampIndex) ? null : Long.valueOf(statement.getLong(startTimeStampIndex));
        Long endTimeStamp = endTimeStampIndex == -1 || statement.isNull(endTimeStampIndex) ? null : Long.valueOf(statement.getLong(endTimeStampIndex));
        // usageCount, type and isEdited are narrowed from long to int. Values beyond int range
        // wrap, for example 2147483648 becomes -2147483648.
        Integer usageCount = usageCountIndex == -1 || statement.isNull(usageCountIndex) ? null : Integer.valueOf((int) statement.getLong(usageCountIndex));
        Integer type = typeIndex == -1 || statement.isNull(typeIndex) ? null : Integer.valueOf((int) statement.getLong(typeIndex));
        Integer isEdited = isEditedIndex != -1 && !statement.isNull(isEditedIndex) ? Integer.valueOf((int) statement.getLong(isEditedIndex)) : null;
        return new FocusModeEntity(modeId, name, startTimeStamp, endTimeStamp, usageCount, type, isEdited);
    }

    @Override
    public final Object query(QuerySpec querySpec, InterceptedContinuation interceptedContinuation) {
        final ConcurrencyGate gate = ConnectionWrapper.from(querySpec).resolve();
        // The resolved SQL must be a String, or this cast throws ClassCastException.
        final String sql = (String) gate.sql;
        return ViewUtils.perform(interceptedContinuation, new DwbQueryBlock(this, sql, gate, 10), database, true, false);
    }

    @Override
    public final TableStream observeTable() {
        // Only focusMode is listed, so the stream reacts to changes in that table alone.
        return ComposeText.observe(database, false, new String[]{"focusMode"}, new DatabaseQueries(10));
    }

    @Override
    public final Object insertAll(final List list, SuspendContinuation continuation) {
        return ViewUtils.perform(continuation, new ActionDispatcher(24, this, list), database, false, true);
    }

    @Override
    public final Object queryRaw(QuerySpec querySpec, InterceptedContinuation interceptedContinuation) {
        final ConcurrencyGate gate = ConnectionWrapper.from(querySpec).resolve();
        final String sql = (String) gate.sql;
        // Unlike query, this block gets no reference to this DAO.
        return ViewUtils.perform(interceptedContinuation, new DwbQueryBlock(sql, gate, 11), database, true, false);
    }

    @Override
    public final Object insertEntity(SuspendContinuation continuation, final Object value) {
        // A value of any other type fails with ClassCastException before any work is scheduled.
        return ViewUtils.perform(continuation, new ActionDispatcher(23, this, (FocusModeEntity) value), database, false, true);
    }
}
