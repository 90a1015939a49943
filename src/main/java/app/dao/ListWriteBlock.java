/*
 * Runs one list write for DeviceDaoImpl on a connection. Selector 0 inserts through the DAO's
 * insertionAdapter and returns insertAndReturnIdsList's result, and any other value upserts
 * through upsertionAdapter.
 */
package app.dao;

import java.util.List;

import androidx.sqlite.SQLiteConnection;

public final class ListWriteBlock implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int $query$1;
    public final List $entity;
    public final DeviceDaoImpl this$0;

    public ListWriteBlock(DeviceDaoImpl dao, List entity, int n) {
        this.$query$1 = n;
        this.this$0 = dao;
        this.$entity = entity;
    }

    public final Object invoke(Object conn) {
        switch ($query$1) {
            case 0: {
                SQLiteConnection it = (SQLiteConnection) conn;
                return this.this$0.insertionAdapter.insertAndReturnIdsList(it, this.$entity);
            }
            default: {
                SQLiteConnection it = (SQLiteConnection) conn;
                return this.this$0.upsertionAdapter.upsertAndReturnIdsList(it, this.$entity);
            }
        }
    }
}
