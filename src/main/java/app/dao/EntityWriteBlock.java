/*
 * Runs one AppTimerWidgetEntity write on a connection for AppTimerWidgetDao. Selector 0 calls the
 * DAO's insertionAdapter.insertAndReturnId, any other value calls updateAdapter.handle, and the
 * adapter's result is returned unchanged.
 */
package app.dao;

import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerWidgetEntity;

import androidx.sqlite.SQLiteConnection;

public final class EntityWriteBlock implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int $query$1;
    public final AppTimerWidgetEntity $entity;
    /**
     * Gives invoke access to the DAO's public adapter fields.
     */
    public final AppTimerWidgetDao this$0;

    public EntityWriteBlock(AppTimerWidgetDao dao, AppTimerWidgetEntity entity, int n) {
        this.$query$1 = n;
        this.this$0 = dao;
        this.$entity = entity;
    }

    public final Object invoke(Object conn) {
        switch ($query$1) {
            case 0: {
                SQLiteConnection it = (SQLiteConnection) conn;
                return this.this$0.insertionAdapter.insertAndReturnId(it, this.$entity);
            }
            default: {
                SQLiteConnection it = (SQLiteConnection) conn;
                return this.this$0.updateAdapter.handle(it, this.$entity);
            }
        }
    }
}
