/*
 * Executes one statement whose placeholders are filled, in order, from an int array, on a
 * connection supplied by the caller. The selector changes only the return value: branches 0 and 1
 * report changed rows, and any other value returns Unit. Each branch closes its statement in a
 * finally and rethrows any failure unchanged.
 */
package app.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;

public final class IdListUpdateBlock implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int $query$1;
    public final String $sql;
    public final int[] $selectedApps;

    public IdListUpdateBlock(String sql, int[] ids, int n) {
        this.$query$1 = n;
        this.$sql = sql;
        // The array is stored as given, not copied, so changes made to it before invoke runs
        // affect what is bound.
        this.$selectedApps = ids;
    }

    public final Object invoke(Object conn) {
        try {
        switch ($query$1) {
            case 0: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    // Placeholders are numbered from 1, so ids {7, 9} bind 7 to the first ? and 9
                    // to the second. The ids must line up with the placeholders in $sql, and an
                    // empty array binds nothing.
                    int index = 1;
                    for (int id : $selectedApps) {
                        st.bindLong(index, (long) id);
                        ++index;
                    }
                    // A single step runs the statement. Its boolean result is not used.
                    st.step();
                    // Branches 0 and 1 return what SQLiteConnectionUtil.getTotalChangedRows reports for the
                    // connection after the step. The default branch returns Unit.
                    return androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(it);
                } finally {
                    st.close();
                }
            }
            case 1: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    int index = 1;
                    for (int id : $selectedApps) {
                        st.bindLong(index, (long) id);
                        ++index;
                    }
                    st.step();
                    return androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(it);
                } finally {
                    st.close();
                }
            }
            default: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    int index = 1;
                    for (int id : $selectedApps) {
                        st.bindLong(index, (long) id);
                        ++index;
                    }
                    st.step();
                    return Unit.INSTANCE;
                } finally {
                    st.close();
                }
            }
        }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Rethrows the Throwable unchanged, even a checked one, through an unchecked generic cast.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
