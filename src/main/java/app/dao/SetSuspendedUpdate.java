/*
 * Sets is_suspended to the stored value on every apptimer_table row whose observer_id matches,
 * using the SQLiteConnection passed to invoke, and returns Unit.
 */
package app.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SetSuspendedUpdate implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int isSuspended;
    public final int observerId;

    public SetSuspendedUpdate(int isSuspended, int observerId) {
        this.isSuspended = isSuspended;
        this.observerId = observerId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int suspended = this.isSuspended;
        int observer = this.observerId;
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE apptimer_table SET is_suspended = ? WHERE observer_id = ?");
        try {
            // Parameters are 1-based and follow the placeholder order. When no row matches, step
            // changes nothing and no error is raised.
            statement.bindLong(1, suspended);
            statement.bindLong(2, observer);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
