package app.dao;

import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.FocusTargetAppsEntity;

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
 * DAO for the FocusTargetApps table. Reads pass (true, false) to ViewUtils.perform and inserts
 * pass (false, true).
 */
public final class FocusTargetAppsDao extends BaseDao {
    public final DwbDatabase_Impl database;

    public final TableInsertAdapter insertionAdapter;

    public FocusTargetAppsDao(DwbDatabase_Impl database) {
        super("FocusTargetApps");
        this.database = database;
        this.insertionAdapter = new TableInsertAdapter(9);
    }

    /**
     * A column that is missing (-1) or NULL becomes a null field, so any subset of TargetAppId,
     * modeId and appPkgName may be selected.
     */
    public static FocusTargetAppsEntity fromCursor(DatabaseStatement statement) {
        int targetAppIdIndex = ColumnLookup.indexOf(statement, "TargetAppId");
        int modeIdIndex = ColumnLookup.indexOf(statement, "modeId");
        int appPkgNameIndex = ColumnLookup.indexOf(statement, "appPkgName");
        Long targetAppId = targetAppIdIndex == -1 || statement.isNull(targetAppIdIndex) ? null : Long.valueOf(statement.getLong(targetAppIdIndex));
        Long modeId = modeIdIndex == -1 || statement.isNull(modeIdIndex) ? null : Long.valueOf(statement.getLong(modeIdIndex));
        String appPkgName = appPkgNameIndex != -1 && !statement.isNull(appPkgNameIndex) ? statement.getText(appPkgNameIndex) : null;
        return new FocusTargetAppsEntity(targetAppId, modeId, appPkgName);
    }

    @Override
    public final Object query(QuerySpec querySpec, InterceptedContinuation interceptedContinuation) {
        final ConcurrencyGate gate = ConnectionWrapper.from(querySpec).resolve();
        // The resolved SQL must be a String, or this cast throws ClassCastException.
        final String sql = (String) gate.sql;
        return ViewUtils.perform(interceptedContinuation, new DwbQueryBlock(this, sql, gate, 12), database, true, false);
    }

    @Override
    public final TableStream observeTable() {
        // Only FocusTargetApps is listed, so changes to other tables do not trigger this stream.
        return ComposeText.observe(database, false, new String[]{"FocusTargetApps"}, new DatabaseQueries(11));
    }

    @Override
    public final Object insertAll(final List list, SuspendContinuation continuation) {
        return ViewUtils.perform(continuation, new ActionDispatcher(25, this, list), database, false, true);
    }

    @Override
    public final Object queryRaw(QuerySpec querySpec, InterceptedContinuation interceptedContinuation) {
        final ConcurrencyGate gate = ConnectionWrapper.from(querySpec).resolve();
        final String sql = (String) gate.sql;
        // Unlike query, this block gets no reference to this DAO.
        return ViewUtils.perform(interceptedContinuation, new DwbQueryBlock(sql, gate, 13), database, true, false);
    }
}
