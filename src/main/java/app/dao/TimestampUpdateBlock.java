/*
 * Writes one long value against rows matching an integer serial, with the target chosen by the
 * selector. Selectors 0 to 3 each set one sync timestamp column of the device table, and any other
 * value shifts usageEvents.timeStamp by the amount instead of replacing it. Every branch binds the
 * value first and the serial second, steps once, closes the statement in a finally and returns
 * Unit. Failures propagate unchanged.
 */
package app.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;

public final class TimestampUpdateBlock implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int $byId$1;
    public final int $query$1;
    public final long $timestamp;

    /**
     * The argument order is serial, selector, value, which differs from the field order. Swapping
     * byId and n would update a different column or different rows without any error.
     */
    public TimestampUpdateBlock(int byId, int n, long timestamp) {
        this.$query$1 = n;
        this.$timestamp = timestamp;
        this.$byId$1 = byId;
    }

    public final Object invoke(Object conn) {
        try {
        switch ($query$1) {
            case 0: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare("UPDATE device SET startSyncTimestamp = ? WHERE serial = ?");
                try {
                    st.bindLong(1, this.$timestamp);
                    // The int serial is widened to long for binding. Rows whose serial does not
                    // match are left unchanged, and matching no rows is not an error.
                    st.bindLong(2, (long) this.$byId$1);
                    st.step();
                    return Unit.INSTANCE;
                } finally {
                    st.close();
                }
            }
            case 1: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare("UPDATE device SET pkgSyncTimestamp = ? WHERE serial = ?");
                try {
                    st.bindLong(1, this.$timestamp);
                    st.bindLong(2, (long) this.$byId$1);
                    st.step();
                    return Unit.INSTANCE;
                } finally {
                    st.close();
                }
            }
            case 2: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare("UPDATE device SET appTimerSyncTimestamp = ? WHERE serial = ?");
                try {
                    st.bindLong(1, this.$timestamp);
                    st.bindLong(2, (long) this.$byId$1);
                    st.step();
                    return Unit.INSTANCE;
                } finally {
                    st.close();
                }
            }
            case 3: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare("UPDATE device SET usageSyncTimestamp = ? WHERE serial = ?");
                try {
                    st.bindLong(1, this.$timestamp);
                    st.bindLong(2, (long) this.$byId$1);
                    st.step();
                    return Unit.INSTANCE;
                } finally {
                    st.close();
                }
            }
            default: {
                SQLiteConnection it = (SQLiteConnection) conn;
                // Adds rather than assigns: a row with timeStamp 1000 and $timestamp 500 becomes
                // 1500, and a negative $timestamp moves it back.
                SQLiteStatement st = it.prepare("UPDATE usageEvents SET timeStamp = timeStamp + ? WHERE serial = ?");
                try {
                    st.bindLong(1, this.$timestamp);
                    st.bindLong(2, (long) this.$byId$1);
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
