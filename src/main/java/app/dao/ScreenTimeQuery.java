/*
 * Runs one statement against promovenceScreenTime on a caller-supplied connection, picked by kind:
 * 0 deletes rows, 1 reads a row as a GoalEntity, and any other kind shifts dates. The single long
 * field acts as a cutoff, a match value or an offset, depending on kind.
 */
package app.dao;

import com.samsung.android.forest.data.datasource.local.database.entity.GoalEntity;

import kotlin.Unit;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

public final class ScreenTimeQuery implements kotlin.jvm.functions.Function1<Object, Object> {

    public final int kind;
    public final long date;

    public ScreenTimeQuery(int kind, long date) {
        this.kind = kind;
        this.date = date;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (kind) {
                case 0:
                    SQLiteConnection db = (SQLiteConnection) obj;
                    // Deletes every row dated at or before the value: with 100, rows dated 99 and
                    // 100 go and a row dated 101 stays.
                    SQLiteStatement stmt = db.prepare("DELETE FROM promovenceScreenTime WHERE date <= ?");
                    try {
                        stmt.bindLong(1, date);
                        stmt.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }

                case 1:
                    SQLiteConnection db2 = (SQLiteConnection) obj;
                    SQLiteStatement stmt2 = db2.prepare("SELECT * FROM promovenceScreenTime WHERE date = ?");
                    try {
                        stmt2.bindLong(1, date);
                        // getColumnIndexOrThrow fails at once if SELECT * lacks a column, instead
                        // of returning -1 as getColumnIndex does.
                        int idCol = SQLiteStatementUtil.getColumnIndexOrThrow(stmt2, "id");
                        int dateCol = SQLiteStatementUtil.getColumnIndexOrThrow(stmt2, "date");
                        int goalCol = SQLiteStatementUtil.getColumnIndexOrThrow(stmt2, "goal");
                        GoalEntity result = null;
                        // Only the first matching row is read; with no match the result stays
                        // null.
                        if (stmt2.step()) {
                            Long id = stmt2.isNull(idCol) ? null : stmt2.getLong(idCol);
                            // date is a primitive read with no NULL test, while id and goal become
                            // null when NULL.
                            long d = stmt2.getLong(dateCol);
                            Long goal = stmt2.isNull(goalCol) ? null : stmt2.getLong(goalCol);
                            result = new GoalEntity(id, d, goal);
                        }
                        return result;
                    } finally {
                        stmt2.close();
                    }

                default:
                    SQLiteConnection db3 = (SQLiteConnection) obj;
                    // The bound value is added to every row's date, so 5 turns 100 into 105 and a
                    // negative value moves all dates back.
                    SQLiteStatement stmt3 = db3.prepare("UPDATE promovenceScreenTime SET date = date + ?");
                    try {
                        stmt3.bindLong(1, date);
                        stmt3.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt3.close();
                    }
            }
        } catch (Throwable th) {
            // The rethrow helper passes any Throwable on unchanged, since invoke declares no
            // checked exceptions.
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
