/*
 * Reads timed state events for a half-open time range on a given SQLite connection, as the block
 * handed to a Room read. Mode 0 reads drivingEvents into DrivingEventEntity objects; any other
 * mode reads walkingEvents into WalkingEventEntity objects. Both branches bind the two bounds,
 * resolve columns by name and build the list row by row in ascending time. They close the
 * statement whether or not reading fails.
 */
package app.dao;

import com.samsung.android.forest.data.datasource.local.database.entity.DrivingEventEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.WalkingEventEntity;

import java.util.ArrayList;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

public final class EventListQuery implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int mode;
    public final long startTime;
    public final long endTime;

    public EventListQuery(long startTime, long endTime, int mode) {
        this.mode = mode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object invoke(Object connection) {
        try {
            // Only 0 is special-cased, so any other mode value, negative ones included, takes the
            // walking branch.
            switch (this.mode) {
                case 0:
                    {
                        long startTime = this.startTime;
                        long endTime = this.endTime;
                        // time >= ? AND time < ? includes the start and excludes the end: with
                        // startTime 1000 and endTime 2000, a row at 1000 is returned and one at
                        // 2000 is not, so back-to-back ranges never return a row twice.
                        SQLiteStatement statement = ((SQLiteConnection) connection)
                                .prepare("SELECT * FROM drivingEvents WHERE time >= ? AND time < ? ORDER BY time ASC");
                        ArrayList list;
                        try {
                            statement.bindLong(1, startTime);
                            statement.bindLong(2, endTime);
                            // getColumnIndexOrThrow fails the whole read if a column is absent,
                            // unlike the -1 fallback used when reading devices.
                            int i0 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "drivingEventId");
                            int i1 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
                            int i2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "drivingState");
                            // An empty result gives an empty list, never null.
                            list = new ArrayList<>();
                            while (statement.step()) {
                                boolean idIsNull = statement.isNull(i0);
                                String state = null;
                                // A NULL id becomes a null Integer; otherwise the (int) cast keeps
                                // the low 32 bits.
                                Integer id = idIsNull ? null : Integer.valueOf((int) statement.getLong(i0));
                                long time = statement.getLong(i1);
                                if (!statement.isNull(i2)) {
                                    state = statement.getText(i2);
                                }
                                list.add(new DrivingEventEntity(id, time, state));
                            }
                        } finally {
                            // Closing in finally releases the statement even when binding or
                            // stepping throws.
                            statement.close();
                        }
                        return list;
                    }
                default:
                    {
                        long startTime = this.startTime;
                        long endTime = this.endTime;
                        SQLiteStatement statement = ((SQLiteConnection) connection)
                                .prepare("SELECT * FROM walkingEvents WHERE time >= ? AND time < ? ORDER BY time ASC");
                        ArrayList list;
                        try {
                            statement.bindLong(1, startTime);
                            statement.bindLong(2, endTime);
                            int i0 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "walkingEventId");
                            int i1 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
                            int i2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "walkingState");
                            list = new ArrayList<>();
                            while (statement.step()) {
                                boolean idIsNull = statement.isNull(i0);
                                String state = null;
                                Integer id = idIsNull ? null : Integer.valueOf((int) statement.getLong(i0));
                                long time = statement.getLong(i1);
                                if (!statement.isNull(i2)) {
                                    state = statement.getText(i2);
                                }
                                list.add(new WalkingEventEntity(id, time, state));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
            }
        } catch (Throwable error) {
            // Any failure, checked or not, leaves unchanged through rethrowUnchecked; the throw
            // keyword is never reached, since that call always throws.
            throw rethrowUnchecked(error);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable propagates as it is.
        throw (T) thrown;
    }
}
