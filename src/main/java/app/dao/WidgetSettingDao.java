/*
 * Room DAO for the widgetsSetting table on a DwbDatabase_Impl, with read-only query and queryRaw,
 * a Flow that re-runs when widgetsSetting changes, and transactional inserts of a list through
 * QueryBlock kind 7 or of one entity through WidgetSettingLambda. mapWidgetSetting turns a row of
 * a SELECT on the table into a WidgetSettingEntity.
 */
package app.dao;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import app.forest.queries.DatabaseQueries;
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;
import com.samsung.android.forest.data.datasource.local.database.entity.WidgetSettingEntity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class WidgetSettingDao extends BaseDao<WidgetSettingEntity> {
    public final DwbDatabase_Impl database;
    public final TableInsertAdapter insertionAdapter;
    /**
     * Reached through WidgetSettingLambda for any kind other than 0; no method in this class calls
     * it directly.
     */
    public final EntityUpdateAdapter updateAdapter;

    public WidgetSettingDao(DwbDatabase_Impl database) {
        // The name given to BaseDao is widgetsSetting, the same table name the Flow and queries
        // use.
        super("widgetsSetting");
        this.database = database;
        this.insertionAdapter = new TableInsertAdapter(18);
        this.updateAdapter = new EntityUpdateAdapter(7);
    }

    /**
     * Looks columns up with getColumnIndex, which gives -1 for a column absent from the result, so
     * partial SELECTs still map: absent numeric columns become 0 and an absent widgetId or
     * compoName becomes null. A row from SELECT uniqueId, alpha yields widgetId null, shape 0,
     * colorMode 0 and compoName null. The statement must already be on a row.
     */
    public static WidgetSettingEntity mapWidgetSetting(SQLiteStatement statement) {
        Integer widgetId;
        int index = SQLiteStatementUtil.getColumnIndex(statement, "widgetId");
        int index2 = SQLiteStatementUtil.getColumnIndex(statement, "uniqueId");
        int index3 = SQLiteStatementUtil.getColumnIndex(statement, "shape");
        int index4 = SQLiteStatementUtil.getColumnIndex(statement, "colorMode");
        int index5 = SQLiteStatementUtil.getColumnIndex(statement, "alpha");
        int index6 = SQLiteStatementUtil.getColumnIndex(statement, "compoName");
        // A NULL widgetId maps to null rather than 0.
        if (index == -1 || statement.isNull(index)) {
            widgetId = null;
        } else {
            widgetId = Integer.valueOf((int) statement.getLong(index));
        }
        // The numeric columns are read as long and narrowed to int.
        return new WidgetSettingEntity(widgetId, index2 == -1 ? 0 : (int) statement.getLong(index2), index3 == -1 ? 0 : (int) statement.getLong(index3), index4 == -1 ? 0 : (int) statement.getLong(index4), index5 == -1 ? 0 : (int) statement.getLong(index5), (index6 == -1 || statement.isNull(index6)) ? null : statement.getText(index6));
    }

    @Override
    public final Flow observeTable() {
        return FlowUtil.createFlow(this.database, false, new String[]{"widgetsSetting"}, new DatabaseQueries(21));
    }

    @Override
    public final Object query(SimpleSQLiteQuery query, Continuation continuation) {
        RoomRawQuery rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
        return DBUtil.performSuspending(this.database, true, false, new DwbQueryBlock(this, rawQuery.getSql(), rawQuery, 28), continuation);
    }

    @Override
    public final Object queryRaw(SimpleSQLiteQuery query, Continuation continuation) {
        RoomRawQuery rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
        return DBUtil.performSuspending(this.database, true, false, new DwbQueryBlock(rawQuery.getSql(), rawQuery, 29), continuation);
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // Runs in one transaction, so a failing entity rolls back the whole list.
        return DBUtil.performSuspending(this.database, false, true, new QueryBlock(7, this, list), continuation);
    }

    @Override
    public final Object insertEntity(Object widgetsSetting, Continuation continuation) {
        // The cast throws ClassCastException for any other entity type, before any database work
        // starts.
        WidgetSettingEntity entity = (WidgetSettingEntity) widgetsSetting;
        // Kind 0 sends the entity to insertionAdapter.
        return DBUtil.performSuspending(this.database, false, true, new WidgetSettingLambda(this, entity, 0), continuation);
    }
}
