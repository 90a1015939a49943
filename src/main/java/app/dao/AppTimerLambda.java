/*
 * Function taking an SQLiteConnection that applies one AppTimerDao adapter to a fixed timer: kind
 * 0 inserts it and returns the new row id, and any other kind passes it to the adapter from
 * getTimerDeleteAdapter.
 */
package app.dao;

import androidx.sqlite.SQLiteConnection;
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerEntity;

import kotlin.jvm.functions.Function1;

public final class AppTimerLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final AppTimerDao dao;
    public final AppTimerEntity timer;

    public AppTimerLambda(AppTimerDao appTimerDao, AppTimerEntity appTimerEntity, int i) {
        this.kind = i;
        this.dao = appTimerDao;
        this.timer = appTimerEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be an open SQLiteConnection; the cast fails on anything else.
                return this.dao.getTimerInsertAdapter().insertAndReturnId((SQLiteConnection) obj, this.timer);
            default:
                return this.dao.getTimerDeleteAdapter().handle((SQLiteConnection) obj, this.timer);
        }
    }
}
