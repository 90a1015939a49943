package app.dao;

import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.LoggingEntity;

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
 * DAO for the Logging table. Reads pass (true, false) to ViewUtils.perform and inserts pass
 * (false, true).
 */
public final class LoggingDao extends BaseDao {
    public final DwbDatabase_Impl database;

    public final TableInsertAdapter insertionAdapter;

    public LoggingDao(DwbDatabase_Impl database) {
        super("Logging");
        this.database = database;
        this.insertionAdapter = new TableInsertAdapter(12);
    }

    /**
     * id, key and value become null when missing (-1) or NULL. timeStamp is primitive: a missing
     * column gives 0, and NULL is not checked.
     */
    public static LoggingEntity fromCursor(DatabaseStatement statement) {
        int idIndex = ColumnLookup.indexOf(statement, "id");
        int keyIndex = ColumnLookup.indexOf(statement, "key");
        int valueIndex = ColumnLookup.indexOf(statement, "value");
        int timeStampIndex = ColumnLookup.indexOf(statement, "timeStamp");
        Long id = idIndex == -1 || statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
        String key = keyIndex == -1 || statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
        String value = valueIndex != -1 && !statement.isNull(valueIndex) ? statement.getText(valueIndex) : null;
        long timeStamp = timeStampIndex == -1 ? 0L : statement.getLong(timeStampIndex);
        return new LoggingEntity(id, key, value, timeStamp);
    }

    @Override
    public final Object query(QuerySpec querySpec, InterceptedContinuation interceptedContinuation) {
        final ConcurrencyGate gate = ConnectionWrapper.from(querySpec).resolve();
        // The resolved SQL must be a String, or this cast throws ClassCastException.
        final String sql = (String) gate.sql;
        return ViewUtils.perform(interceptedContinuation, new DwbQueryBlock(this, sql, gate, 18), database, true, false);
    }

    @Override
    public final TableStream observeTable() {
        // Only Logging is listed, so changes to other tables do not trigger this stream.
        return ComposeText.observe(database, false, new String[]{"Logging"}, new DatabaseQueries(15));
    }

    @Override
    public final Object insertAll(final List list, SuspendContinuation continuation) {
        return ViewUtils.perform(continuation, new ActionDispatcher(28, this, list), database, false, true);
    }

    @Override
    public final Object queryRaw(QuerySpec querySpec, InterceptedContinuation interceptedContinuation) {
        final ConcurrencyGate gate = ConnectionWrapper.from(querySpec).resolve();
        final String sql = (String) gate.sql;
        // Unlike query, this block gets no reference to this DAO.
        return ViewUtils.perform(interceptedContinuation, new DwbQueryBlock(sql, gate, 19), database, true, false);
    }
}
