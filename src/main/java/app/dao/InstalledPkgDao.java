package app.dao;

import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.InstalledPkgEntity;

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
 * DAO for the installedPkgs table. Reads pass (true, false) to ViewUtils.perform and inserts pass
 * (false, true).
 */
public final class InstalledPkgDao extends BaseDao {
    public final DwbDatabase_Impl database;

    public final TableInsertAdapter insertionAdapter;

    public InstalledPkgDao(DwbDatabase_Impl database) {
        super("installedPkgs");
        this.database = database;
        this.insertionAdapter = new TableInsertAdapter(11);
    }

    /**
     * A nullable field becomes null when its column is missing (-1) or holds NULL.
     */
    public static InstalledPkgEntity fromCursor(DatabaseStatement statement) {
        int idIndex = ColumnLookup.indexOf(statement, "id");
        int pkgNameIndex = ColumnLookup.indexOf(statement, "pkgName");
        int labelIndex = ColumnLookup.indexOf(statement, "label");
        int serialIndex = ColumnLookup.indexOf(statement, "serial");
        int isSuspendableIndex = ColumnLookup.indexOf(statement, "isSuspendable");
        int installTimestampIndex = ColumnLookup.indexOf(statement, "installTimestamp");
        int iconUrlIndex = ColumnLookup.indexOf(statement, "iconUrl");
        // id is narrowed from long to int, so 2147483648 would become -2147483648.
        Integer id = idIndex == -1 || statement.isNull(idIndex) ? null : Integer.valueOf((int) statement.getLong(idIndex));
        String pkgName = pkgNameIndex == -1 || statement.isNull(pkgNameIndex) ? null : statement.getText(pkgNameIndex);
        String label = labelIndex == -1 || statement.isNull(labelIndex) ? null : statement.getText(labelIndex);
        // serial, isSuspendable and installTimestamp are primitives. A missing column gives 0, but
        // a present column is read without a NULL check.
        int serial = serialIndex == -1 ? 0 : (int) statement.getLong(serialIndex);
        int isSuspendable = isSuspendableIndex != -1 ? (int) statement.getLong(isSuspendableIndex) : 0;
        long installTimestamp = installTimestampIndex == -1 ? 0L : statement.getLong(installTimestampIndex);
        String iconUrl = iconUrlIndex != -1 && !statement.isNull(iconUrlIndex) ? statement.getText(iconUrlIndex) : null;
        return new InstalledPkgEntity(id, pkgName, label, serial, isSuspendable, installTimestamp, iconUrl);
    }

    @Override
    public final Object query(QuerySpec querySpec, InterceptedContinuation interceptedContinuation) {
        final ConcurrencyGate gate = ConnectionWrapper.from(querySpec).resolve();
        // The resolved SQL must be a String, or this cast throws ClassCastException.
        final String sql = (String) gate.sql;
        return ViewUtils.perform(interceptedContinuation, new DwbQueryBlock(this, sql, gate, 16), database, true, false);
    }

    @Override
    public final TableStream observeTable() {
        // Only installedPkgs is listed, so changes to other tables do not re-emit.
        return ComposeText.observe(database, false, new String[]{"installedPkgs"}, new DatabaseQueries(14));
    }

    @Override
    public final Object insertAll(final List list, SuspendContinuation continuation) {
        return ViewUtils.perform(continuation, new ActionDispatcher(27, this, list), database, false, true);
    }

    @Override
    public final Object queryRaw(QuerySpec querySpec, InterceptedContinuation interceptedContinuation) {
        final ConcurrencyGate gate = ConnectionWrapper.from(querySpec).resolve();
        final String sql = (String) gate.sql;
        // Unlike query, this block gets no reference to this DAO.
        return ViewUtils.perform(interceptedContinuation, new DwbQueryBlock(sql, gate, 17), database, true, false);
    }
}
