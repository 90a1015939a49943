package app.dao;

import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.PersistenceEntity;

import app.coroutine.context.SuspendContinuation;
import app.coroutine2.InterceptedContinuation;
import app.device.ComposeText;
import app.forest.queries.DatabaseQueries;
import app.forest.util.ActionDispatcher;
import app.memory.ConcurrencyGate;
import app.utils.ConnectionWrapper;
import dbaccess.ViewUtils;
import dbquery.QuerySpec;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;
import stream.TableStream;

import java.util.List;

/**
 * DAO for the persistence table. Reads pass (true, false) to ViewUtils.perform and inserts pass
 * (false, true).
 */
public final class PersistenceDao extends BaseDao {
    public final DwbDatabase_Impl database;

    public final TableInsertAdapter insertionAdapter;

    public PersistenceDao(DwbDatabase_Impl database) {
        super("persistence");
        this.database = database;
        this.insertionAdapter = new TableInsertAdapter(13);
    }

    public static PersistenceEntity fromCursor(SQLiteStatement statement) {
        int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
        int featureIndex = SQLiteStatementUtil.getColumnIndex(statement, "feature");
        int nameIndex = SQLiteStatementUtil.getColumnIndex(statement, "name");
        int valueIndex = SQLiteStatementUtil.getColumnIndex(statement, "value");
        // id is a primitive long. A missing column yields 0, and a present one is read without a
        // NULL check.
        long id = idIndex == -1 ? 0L : statement.getLong(idIndex);
        // feature, name and value become null when their column is missing (-1) or holds NULL.
        String feature = featureIndex == -1 || statement.isNull(featureIndex) ? null : statement.getText(featureIndex);
        String name = nameIndex == -1 || statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
        String value = valueIndex != -1 && !statement.isNull(valueIndex) ? statement.getText(valueIndex) : null;
        return new PersistenceEntity(id, feature, name, value);
    }

    @Override
    public final Object query(QuerySpec querySpec, InterceptedContinuation interceptedContinuation) {
        ConcurrencyGate gate = ConnectionWrapper.from(querySpec).resolve();
        // The resolved SQL must be a String, or this cast throws ClassCastException.
        String sql = (String) gate.sql;
        return ViewUtils.perform(interceptedContinuation, new DwbQueryBlock(this, sql, gate, 20), this.database, true, false);
    }

    @Override
    public final TableStream observeTable() {
        // Only persistence is listed, so changes to other tables do not trigger this stream.
        return ComposeText.observe(this.database, false, new String[]{"persistence"}, new DatabaseQueries(16));
    }

    @Override
    public final Object insertAll(List list, SuspendContinuation continuation) {
        return ViewUtils.perform(continuation, new ActionDispatcher(29, this, list), this.database, false, true);
    }

    @Override
    public final Object queryRaw(QuerySpec querySpec, InterceptedContinuation interceptedContinuation) {
        ConcurrencyGate gate = ConnectionWrapper.from(querySpec).resolve();
        String sql = (String) gate.sql;
        // Unlike query, this block gets no reference to this DAO.
        return ViewUtils.perform(interceptedContinuation, new DwbQueryBlock(sql, gate, 21), this.database, true, false);
    }
}
