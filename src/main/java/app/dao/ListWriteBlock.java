package app.dao;

import java.util.List;

import database.DatabaseConnection;
import functions.Function1;

/**
 * Writes the whole list in one call. n 0 inserts through the insertion adapter, and any other n
 * upserts. The list is not checked here.
 */
public final class ListWriteBlock implements Function1 {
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
                DatabaseConnection it = (DatabaseConnection) conn;
                return this.this$0.insertionAdapter.insertAll(it, this.$entity);
            }
            default: {
                DatabaseConnection it = (DatabaseConnection) conn;
                return this.this$0.upsertionAdapter.upsertAll(it, this.$entity);
            }
        }
    }
}
