package app.dao;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import app.forest.queries.DatabaseQueries;
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.WidgetSettingEntity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;

/**
 * DAO for the widgetsSetting table. The super call and the observed table list must both use this
 * exact spelling.
 */
public final class WidgetSettingDao extends BaseDao {
    public final DwbDatabase_Impl database;
    public final TableInsertAdapter insertionAdapter;
    public final EntityUpdateAdapter updateAdapter;

    public WidgetSettingDao(DwbDatabase_Impl database) {
        super("widgetsSetting");
        this.database = database;
        this.insertionAdapter = new TableInsertAdapter(18);
        this.updateAdapter = new EntityUpdateAdapter(7);
    }

    /**
     * Maps the current row by column name. An absent column gives 0 for the int fields and null
     * for compoName, and a NULL or absent widgetId stays null rather than 0.
     */
    public static WidgetSettingEntity mapWidgetSetting(SQLiteStatement statement) {
        Integer widgetId;
        int index = SQLiteStatementUtil.getColumnIndex(statement, "widgetId");
        int index2 = SQLiteStatementUtil.getColumnIndex(statement, "uniqueId");
        int index3 = SQLiteStatementUtil.getColumnIndex(statement, "shape");
        int index4 = SQLiteStatementUtil.getColumnIndex(statement, "colorMode");
        int index5 = SQLiteStatementUtil.getColumnIndex(statement, "alpha");
        int index6 = SQLiteStatementUtil.getColumnIndex(statement, "compoName");
        if (index == -1 || statement.isNull(index)) {
            widgetId = null;
        } else {
            widgetId = Integer.valueOf((int) statement.getLong(index));
        }
        // The argument order is widgetId, uniqueId, shape, colorMode, alpha, compoName. Keep it in
        // step with the lookups above.
        return new WidgetSettingEntity(widgetId, index2 == -1 ? 0 : (int) statement.getLong(index2), index3 == -1 ? 0 : (int) statement.getLong(index3), index4 == -1 ? 0 : (int) statement.getLong(index4), index5 == -1 ? 0 : (int) statement.getLong(index5), (index6 == -1 || statement.isNull(index6)) ? null : statement.getText(index6));
    }

    @Override
    public final Flow observeTable() {
        return FlowUtil.createFlow(this.database, false, new String[]{"widgetsSetting"}, new DatabaseQueries(21));
    }

    @Override
    public final Object query(G3.a_2 query, ContinuationImpl continuation) {
        u4.g_2 rawQuery = v3.x_2.q(query).s();
        return G9.a_2.f0(continuation, new DwbQueryBlock(this, (String) rawQuery.a, rawQuery, 28), this.database, true, false);
    }

    @Override
    public final Object queryRaw(G3.a_2 query, ContinuationImpl continuation) {
        u4.g_2 rawQuery = v3.x_2.q(query).s();
        return G9.a_2.f0(continuation, new DwbQueryBlock((String) rawQuery.a, rawQuery, 29), this.database, true, false);
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // Kind 7 reaches QueryBlock's default branch, which inserts the list through
        // insertionAdapter.
        return G9.a_2.f0(continuation, new QueryBlock(7, this, list), this.database, false, true);
    }

    @Override
    public final Object insertEntity(Continuation continuation, Object widgetsSetting) {
        WidgetSettingEntity entity = (WidgetSettingEntity) widgetsSetting;
        // Kind 1 sends the entity to updateAdapter, not insertionAdapter.
        return G9.a_2.f0(continuation, new WidgetSettingLambda(this, entity, 1), this.database, false, true);
    }
}
