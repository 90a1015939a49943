/*
 * Loads timer rows from apptimer_table on the connection passed to invoke, filtered by the key
 * field, and pairs each row with the schedule list for its observer id as an AppTimerGroupEntity.
 * Variant 0 matches rows by serial and returns an ArrayList of every match. Any other variant
 * matches by observer_id and returns one group or null, so callers must cast the Object result
 * according to the variant. Each branch steps the bound statement twice: once to gather observer
 * ids, then, after a reset and a call to loadSchedulesByObserver, again to build entities.
 */
package app.dao;

import androidx.room.util.SQLiteStatementUtil;
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerGroupEntity;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class TimerGroupQuery implements kotlin.jvm.functions.Function1<Object, Object> {
    // Variant 0 queries by serial, any other variant by observer id.
    public final int variant;
    public final AppTimerDao dao;
    /**
     * The serial or observer id bound into the WHERE clause; bindLong widens it to long, so a
     * negative key binds as the same negative number.
     */
    public final int key;

    /**
     * Arguments arrive as dao, key, variant; swapping key and variant at a call site compiles but
     * runs the wrong query or binds the wrong value.
     */
    public TimerGroupQuery(AppTimerDao appTimerDao, int key, int variant) {
        this.variant = variant;
        this.dao = appTimerDao;
        this.key = key;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                AppTimerDao appTimerDao = this.dao;
                int serial = this.key;
                SQLiteConnection connection = (SQLiteConnection) obj;
                SQLiteStatement statement = connection.prepare("SELECT * FROM apptimer_table WHERE serial = ?");
                try {
                    // The serial is bound before the first step, and reset keeps this binding, so
                    // both passes read the same filtered rows.
                    statement.bindLong(1, serial);
                    int observerIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "observer_id");
                    int packageNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "package_name");
                    int timeLimitIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time_limit");
                    int extendedTimeLimitIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extended_time_limit");
                    int extendedTimeStampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extended_time_stamp");
                    int isSuspendedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_suspended");
                    int enableDaysIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "enable_days");
                    int timerNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timer_name");
                    int iconColorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon_color");
                    int iconKeyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon_key");
                    int serialIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "serial");
                    int alarmListIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_list");
                    androidx.collection.LongSparseArray<ArrayList<com.samsung.android.forest.data.datasource.local.database.entity.AppTimerScheduleEntity>> schedules = new androidx.collection.LongSparseArray<>();
                    // Collects the distinct non-null observer ids among the matching rows; rows
                    // that share a serial but carry different observer ids each get their own key.
                    while (statement.step()) {
                        Long observerId = statement.isNull(observerIdIndex) ? null : Long.valueOf(statement.getLong(observerIdIndex));
                        if (observerId != null && !schedules.containsKey(observerId)) {
                            schedules.put(observerId, new ArrayList());
                        }
                    }
                    statement.reset();
                    // Called after the first pass and before any row becomes an entity, so every
                    // group can look up its list in the filled map.
                    appTimerDao.loadSchedulesByObserver(connection, schedules);
                    ArrayList groups = new ArrayList();
                    // Builds one group per matching row; when no row matches, the result is an
                    // empty list, not null.
                    while (statement.step()) {
                        // Same column mapping as the all-rows query: NULL columns become null,
                        // serial is read without a null check, and the (int) casts keep only the
                        // low 32 bits of each stored long.
                        AppTimerEntity appTimerEntity = new AppTimerEntity(statement.isNull(observerIdIndex) ? null : Integer.valueOf((int) statement.getLong(observerIdIndex)), statement.isNull(packageNameIndex) ? null : statement.getText(packageNameIndex), statement.isNull(timeLimitIndex) ? null : Integer.valueOf((int) statement.getLong(timeLimitIndex)), statement.isNull(extendedTimeLimitIndex) ? null : Integer.valueOf((int) statement.getLong(extendedTimeLimitIndex)), statement.isNull(extendedTimeStampIndex) ? null : Long.valueOf(statement.getLong(extendedTimeStampIndex)), statement.isNull(isSuspendedIndex) ? null : Integer.valueOf((int) statement.getLong(isSuspendedIndex)), statement.isNull(enableDaysIndex) ? null : Integer.valueOf((int) statement.getLong(enableDaysIndex)), statement.isNull(timerNameIndex) ? null : statement.getText(timerNameIndex), statement.isNull(iconColorIndex) ? null : Integer.valueOf((int) statement.getLong(iconColorIndex)), statement.isNull(iconKeyIndex) ? null : statement.getText(iconKeyIndex), (int) statement.getLong(serialIndex), statement.isNull(alarmListIndex) ? null : statement.getText(alarmListIndex));
                        Long groupObserverId = statement.isNull(observerIdIndex) ? null : Long.valueOf(statement.getLong(observerIdIndex));
                        // Groups whose rows share an observer id share one list instance; a row
                        // with a NULL observer id gets a fresh empty list.
                        groups.add(new AppTimerGroupEntity(appTimerEntity, groupObserverId != null ? (ArrayList) schedules.get(groupObserverId) : new ArrayList()));
                    }
                    return groups;
                } finally {
                    statement.close();
                }
            }
            default: {
                int observerIdInput = this.key;
                SQLiteConnection connection = (SQLiteConnection) obj;
                AppTimerDao appTimerDao = this.dao;
                // Dereferences the DAO up front, so a null dao throws before prepare and before
                // the try, leaving no statement to close.
                appTimerDao.getClass();
                SQLiteStatement statement = connection.prepare("SELECT * FROM apptimer_table WHERE observer_id = ?");
                try {
                    // Bound once; after the reset the binding remains, so the second step reads
                    // the same observer's rows.
                    statement.bindLong(1, observerIdInput);
                    int observerIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "observer_id");
                    int packageNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "package_name");
                    int timeLimitIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time_limit");
                    int extendedTimeLimitIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extended_time_limit");
                    int extendedTimeStampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extended_time_stamp");
                    int isSuspendedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_suspended");
                    int enableDaysIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "enable_days");
                    int timerNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timer_name");
                    int iconColorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon_color");
                    int iconKeyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon_key");
                    int serialIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "serial");
                    int alarmListIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_list");
                    androidx.collection.LongSparseArray<ArrayList<com.samsung.android.forest.data.datasource.local.database.entity.AppTimerScheduleEntity>> schedules = new androidx.collection.LongSparseArray<>();
                    // Because of the observer_id filter, every collected key equals the bound
                    // value, so the map holds at most one entry.
                    while (statement.step()) {
                        Long observerId = statement.isNull(observerIdIndex) ? null : Long.valueOf(statement.getLong(observerIdIndex));
                        if (observerId != null && !schedules.containsKey(observerId)) {
                            schedules.put(observerId, new ArrayList());
                        }
                    }
                    statement.reset();
                    appTimerDao.loadSchedulesByObserver(connection, schedules);
                    // Only the first matching row becomes a group. Further rows with the same
                    // observer id are never read, and which row comes first depends on SQLite,
                    // since the query has no ORDER BY.
                    if (statement.step()) {
                        AppTimerEntity appTimerEntity = new AppTimerEntity(statement.isNull(observerIdIndex) ? null : Integer.valueOf((int) statement.getLong(observerIdIndex)), statement.isNull(packageNameIndex) ? null : statement.getText(packageNameIndex), statement.isNull(timeLimitIndex) ? null : Integer.valueOf((int) statement.getLong(timeLimitIndex)), statement.isNull(extendedTimeLimitIndex) ? null : Integer.valueOf((int) statement.getLong(extendedTimeLimitIndex)), statement.isNull(extendedTimeStampIndex) ? null : Long.valueOf(statement.getLong(extendedTimeStampIndex)), statement.isNull(isSuspendedIndex) ? null : Integer.valueOf((int) statement.getLong(isSuspendedIndex)), statement.isNull(enableDaysIndex) ? null : Integer.valueOf((int) statement.getLong(enableDaysIndex)), statement.isNull(timerNameIndex) ? null : statement.getText(timerNameIndex), statement.isNull(iconColorIndex) ? null : Integer.valueOf((int) statement.getLong(iconColorIndex)), statement.isNull(iconKeyIndex) ? null : statement.getText(iconKeyIndex), (int) statement.getLong(serialIndex), statement.isNull(alarmListIndex) ? null : statement.getText(alarmListIndex));
                        Long groupObserverId = statement.isNull(observerIdIndex) ? null : Long.valueOf(statement.getLong(observerIdIndex));
                        // Uses the primitive get(long) overload. The row matched the bound id, so
                        // groupObserverId is non-null here and the entry created in the first pass
                        // is used.
                        return new AppTimerGroupEntity(appTimerEntity, groupObserverId != null ? (ArrayList) schedules.get(groupObserverId.longValue()) : new ArrayList());
                    }
                    // No matching row gives null rather than an empty group, so callers of this
                    // variant must handle null.
                    return null;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
