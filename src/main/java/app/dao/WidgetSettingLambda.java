/*
 * Function taking an SQLiteConnection that applies one WidgetSettingDao adapter to a fixed entity:
 * kind 0 inserts it and returns the new row id, and any other kind passes it to
 * updateAdapter.handle.
 */
package app.dao;

import androidx.sqlite.SQLiteConnection;
import com.samsung.android.forest.data.datasource.local.database.entity.WidgetSettingEntity;

import kotlin.jvm.functions.Function1;

public final class WidgetSettingLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final WidgetSettingDao dao;
    public final WidgetSettingEntity entity;

    public WidgetSettingLambda(WidgetSettingDao widgetSettingDao, WidgetSettingEntity widgetSettingEntity, int i) {
        this.kind = i;
        this.dao = widgetSettingDao;
        this.entity = widgetSettingEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // WidgetSettingDao.insertEntity builds this with kind 0 and runs it as a write
                // inside a transaction.
                return this.dao.insertionAdapter.insertAndReturnId((SQLiteConnection) obj, this.entity);
            default:
                return this.dao.updateAdapter.handle((SQLiteConnection) obj, this.entity);
        }
    }
}
