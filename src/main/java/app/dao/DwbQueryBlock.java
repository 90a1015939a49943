/*
 * Runs one prepared query on a connection and turns the rows into a result, with the branch chosen
 * by the selector passed at construction. Every branch prepares $sql, applies the RoomRawQuery's
 * binding function, steps, and closes the statement in a finally. List branches build an entity
 * per row, either inline with name-based column lookups or through another DAO's static reader.
 * Scalar branches return the first column of the first row as an Integer, or null. Any Throwable
 * is rethrown unchanged.
 */
package app.dao;

import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerWidgetEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.DrivingEventEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.DrivingExcludedPkgEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.ExcludedPkgEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.PkgCategoryEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.WalkingEventEntity;

import java.util.ArrayList;

import androidx.room.RoomRawQuery;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class DwbQueryBlock implements kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * Selects the switch branch. Values without their own case fall to the default single-integer
     * read.
     */
    public final int $query$1;
    public final String $sql;
    /**
     * Only its binding function is used here. The SQL text comes from $sql, which
     * AppTimerWidgetDao takes from the same query.
     */
    public final RoomRawQuery $_connection;

    /**
     * $sql is prepared as given, and the gate's binding function binds its arguments before the
     * first step.
     */
    public DwbQueryBlock(String sql, RoomRawQuery gate, int n) {
        this.$query$1 = n;
        this.$sql = sql;
        this.$_connection = gate;
    }

    public final Object invoke(Object conn) {
        // Anything thrown inside, checked or not, leaves through rethrowUnchecked unchanged, after
        // the inner finally has closed the statement.
        try {
        switch ($query$1) {
            case 0: {
                SQLiteConnection it = (SQLiteConnection) conn;
                // Binding must come after prepare and before the first step. The finally below
                // closes the statement whether binding, stepping or mapping throws.
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList<AppTimerWidgetEntity> result = new ArrayList<AppTimerWidgetEntity>();
                    // Adds one entity per row. An empty result set yields an empty list, not null.
                    while (st.step()) {
                        // Columns are looked up by name on each row, and getColumnIndex returns -1
                        // for a name missing from the result. Column order in the SQL therefore
                        // does not matter, and a missing column takes a default.
                        int id = SQLiteStatementUtil.getColumnIndex(st, "id");
                        int widgetUniqueId = SQLiteStatementUtil.getColumnIndex(st, "widgetUniqueId");
                        int appTimerObserverId = SQLiteStatementUtil.getColumnIndex(st, "appTimerObserverId");
                        // A missing or NULL id becomes null. The two int fields fall back to 0
                        // when their column is absent, and their long values are narrowed by the
                        // int cast, so 4294967301 becomes 5.
                        result.add(new AppTimerWidgetEntity((id == -1 || st.isNull(id)) ? null : Long.valueOf(st.getLong(id)), (int) (widgetUniqueId == -1 ? 0L : st.getLong(widgetUniqueId)), (int) (appTimerObserverId == -1 ? 0L : st.getLong(appTimerObserverId))));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            // The same first-row, first-column read is repeated by branches 2, 5, 7, 9, 11, 13,
            // 15, 17, 19, 21, 23, 24, 27 and the default.
            case 1: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    // step() is called once, so only the first row is looked at. No row, or a NULL
                    // in column 0, gives null. The int cast narrows the long, so 2147483648 comes
                    // back as -2147483648.
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
            case 2: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
            case 3: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList result = new ArrayList();
                    while (st.step()) {
                        // Each step places the statement on the next row before
                        // DeviceDaoImpl.readDeviceEntity reads it. The raw ArrayList holds
                        // whatever that reader returns.
                        result.add(DeviceDaoImpl.readDeviceEntity(st));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            case 4: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList<DrivingEventEntity> result = new ArrayList<DrivingEventEntity>();
                    while (st.step()) {
                        int drivingEventId = SQLiteStatementUtil.getColumnIndex(st, "drivingEventId");
                        int time = SQLiteStatementUtil.getColumnIndex(st, "time");
                        int drivingState = SQLiteStatementUtil.getColumnIndex(st, "drivingState");
                        // drivingEventId becomes an Integer narrowed from the stored long, or
                        // null. time stays a long and is 0 when its column is absent. drivingState
                        // is null when absent or NULL, and otherwise its text.
                        result.add(new DrivingEventEntity((drivingEventId == -1 || st.isNull(drivingEventId)) ? null : Integer.valueOf((int) st.getLong(drivingEventId)), time == -1 ? 0L : st.getLong(time), drivingState == -1 ? null : st.isNull(drivingState) ? null : st.getText(drivingState)));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            case 5: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
            case 6: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList<DrivingExcludedPkgEntity> result = new ArrayList<DrivingExcludedPkgEntity>();
                    while (st.step()) {
                        int drivingCustomizedAppId = SQLiteStatementUtil.getColumnIndex(st, "drivingCustomizedAppId");
                        int appPkgName = SQLiteStatementUtil.getColumnIndex(st, "appPkgName");
                        // Uses the same name-based mapping as branch 4, without a time column:
                        // drivingCustomizedAppId becomes a nullable Integer and appPkgName
                        // nullable text.
                        result.add(new DrivingExcludedPkgEntity((drivingCustomizedAppId == -1 || st.isNull(drivingCustomizedAppId)) ? null : Integer.valueOf((int) st.getLong(drivingCustomizedAppId)), appPkgName == -1 ? null : st.isNull(appPkgName) ? null : st.getText(appPkgName)));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            case 7: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
            case 8: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList<ExcludedPkgEntity> result = new ArrayList<ExcludedPkgEntity>();
                    while (st.step()) {
                        int settingsExcludedAppId = SQLiteStatementUtil.getColumnIndex(st, "settingsExcludedAppId");
                        int appPkgName = SQLiteStatementUtil.getColumnIndex(st, "appPkgName");
                        // Unlike branches 4 and 6, the id here is kept as a full Long with no int
                        // narrowing.
                        result.add(new ExcludedPkgEntity((settingsExcludedAppId == -1 || st.isNull(settingsExcludedAppId)) ? null : Long.valueOf(st.getLong(settingsExcludedAppId)), appPkgName == -1 ? null : st.isNull(appPkgName) ? null : st.getText(appPkgName)));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            case 9: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
            case 10: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList result = new ArrayList();
                    while (st.step()) {
                        // Rows are mapped by FocusModeDao.fromCursor. Branches 12, 14, 16, 18, 20,
                        // 25 and 28 follow the same pattern with other DAOs' static readers.
                        result.add(FocusModeDao.fromCursor(st));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            case 11: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
            case 12: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList result = new ArrayList();
                    while (st.step()) {
                        result.add(FocusTargetAppsDao.fromCursor(st));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            case 13: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
            case 14: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList result = new ArrayList();
                    while (st.step()) {
                        result.add(PromovenceScreenTimeDao.readGoalEntity(st));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            case 15: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
            case 16: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList result = new ArrayList();
                    while (st.step()) {
                        result.add(InstalledPkgDao.fromCursor(st));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            case 17: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
            case 18: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList result = new ArrayList();
                    while (st.step()) {
                        result.add(LoggingDao.fromCursor(st));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            case 19: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
            case 20: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList result = new ArrayList();
                    while (st.step()) {
                        result.add(PersistenceDao.fromCursor(st));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            case 21: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
            case 22: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList<PkgCategoryEntity> result = new ArrayList<PkgCategoryEntity>();
                    while (st.step()) {
                        int name = SQLiteStatementUtil.getColumnIndex(st, "name");
                        int categoryId = SQLiteStatementUtil.getColumnIndex(st, "categoryId");
                        // PkgCategoryEntity has no id column here. name is nullable text, and
                        // categoryId is an int that defaults to 0 when the column is absent.
                        result.add(new PkgCategoryEntity(name == -1 ? null : st.isNull(name) ? null : st.getText(name), (int) (categoryId == -1 ? 0L : st.getLong(categoryId))));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            case 23: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
            case 24: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
            case 25: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList result = new ArrayList();
                    while (st.step()) {
                        result.add(UsageEventsDao.mapUsageEvent(st));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            case 26: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList<WalkingEventEntity> result = new ArrayList<WalkingEventEntity>();
                    while (st.step()) {
                        int walkingEventId = SQLiteStatementUtil.getColumnIndex(st, "walkingEventId");
                        int time = SQLiteStatementUtil.getColumnIndex(st, "time");
                        int walkingState = SQLiteStatementUtil.getColumnIndex(st, "walkingState");
                        // Walking events map like branch 4: a nullable narrowed id, a long time
                        // defaulting to 0, and nullable state text.
                        result.add(new WalkingEventEntity((walkingEventId == -1 || st.isNull(walkingEventId)) ? null : Integer.valueOf((int) st.getLong(walkingEventId)), time == -1 ? 0L : st.getLong(time), walkingState == -1 ? null : st.isNull(walkingState) ? null : st.getText(walkingState)));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            case 27: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
            case 28: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    ArrayList result = new ArrayList();
                    while (st.step()) {
                        result.add(WidgetSettingDao.mapWidgetSetting(st));
                    }
                    return result;
                } finally {
                    st.close();
                }
            }
            // Any selector without its own case lands here, including negative values and values
            // above 28, and performs the single-integer read.
            default: {
                SQLiteConnection it = (SQLiteConnection) conn;
                SQLiteStatement st = it.prepare($sql);
                try {
                    $_connection.getBindingFunction().invoke(st);
                    return st.step() && !st.isNull(0) ? Integer.valueOf((int) st.getLong(0)) : null;
                } finally {
                    st.close();
                }
            }
        }
        } catch (Throwable th) {
            // rethrowUnchecked throws itself, so this statement never completes normally. The
            // throw keyword only lets the catch block end in a jump under Java's flow rules.
            throw rethrowUnchecked(th);
        }
    }

    // The DAO argument is accepted but not stored.
    public DwbQueryBlock(BaseDao dao, String sql, RoomRawQuery gate, int n) {
        this.$query$1 = n;
        this.$sql = sql;
        this.$_connection = gate;
    }

    /**
     * Erasure makes the cast to T unchecked, so the original Throwable, even a checked exception,
     * propagates as it is. The RuntimeException return type lets callers put throw in front of the
     * call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
