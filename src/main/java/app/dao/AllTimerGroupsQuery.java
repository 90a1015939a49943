/*
 * Reads every row of apptimer_table on the SQLiteConnection passed to invoke and turns each into
 * an AppTimerGroupEntity, which pairs the row's AppTimerEntity with a list of schedule entities
 * keyed by the row's observer id. The result is an ArrayList returned as Object. The statement is
 * stepped twice. A first pass gathers the distinct observer ids, the DAO's loadSchedulesByObserver
 * then runs against that map on the same connection, and a second pass builds the groups. Both
 * variant branches prepare the same SELECT and follow the same steps.
 */
package app.dao;

import androidx.room.util.SQLiteStatementUtil;
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerGroupEntity;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class AllTimerGroupsQuery implements kotlin.jvm.functions.Function1<Object, Object> {
    // Selects which of the two query bodies this instance runs.
    public final int variant;
    /**
     * DAO used here only for its loadSchedulesByObserver call between the two passes over the
     * rows.
     */
    public final AppTimerDao dao;

    public AllTimerGroupsQuery(AppTimerDao appTimerDao, int variant) {
        this.variant = variant;
        this.dao = appTimerDao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                AppTimerDao appTimerDao = this.dao;
                // getClass() only dereferences the DAO, so a null dao throws NullPointerException
                // here, before prepare, leaving no statement to close.
                appTimerDao.getClass();
                SQLiteStatement statement = connection.prepare("SELECT * FROM apptimer_table");
                // The try starts right after prepare so that the finally closes the statement on
                // every exit. That includes a missing column reported by getColumnIndexOrThrow and
                // an exception from the schedule load.
                try {
                    // Column positions are looked up by name once, so the row reads below do not
                    // depend on the table's column order.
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
                    // Maps each observer id to the schedule list for that id; LongSparseArray keys
                    // on primitive longs, so the boxed id is unboxed on put and lookup.
                    androidx.collection.LongSparseArray<ArrayList<com.samsung.android.forest.data.datasource.local.database.entity.AppTimerScheduleEntity>> schedules = new androidx.collection.LongSparseArray<>();
                    // First pass: records each distinct non-null observer id with an empty list.
                    // For rows with observer ids 5, 5, null, 7 the map ends with keys 5 and 7, and
                    // the containsKey check keeps the second 5 from replacing the first list.
                    while (statement.step()) {
                        Long observerId = statement.isNull(observerIdIndex) ? null : Long.valueOf(statement.getLong(observerIdIndex));
                        if (observerId != null && !schedules.containsKey(observerId)) {
                            schedules.put(observerId, new ArrayList());
                        }
                    }
                    // Rewinds the statement so the second pass sees the same rows from the start;
                    // without it step would keep returning false and no groups would be built.
                    statement.reset();
                    // Runs with the map of collected ids before any group is built, so the lists
                    // the second pass attaches are the ones this call has worked on.
                    appTimerDao.loadSchedulesByObserver(connection, schedules);
                    ArrayList groups = new ArrayList();
                    // Second pass: one group per row, in the order the SELECT returns them. An
                    // empty table skips both loops and returns an empty list.
                    while (statement.step()) {
                        // Each nullable column becomes null on SQL NULL and is boxed otherwise;
                        // serial is read without a null check. Integer fields are narrowed from
                        // long by an (int) cast that keeps the low 32 bits, so a stored 4294967297
                        // becomes 1. Only extended_time_stamp stays a Long.
                        AppTimerEntity appTimerEntity = new AppTimerEntity(statement.isNull(observerIdIndex) ? null : Integer.valueOf((int) statement.getLong(observerIdIndex)), statement.isNull(packageNameIndex) ? null : statement.getText(packageNameIndex), statement.isNull(timeLimitIndex) ? null : Integer.valueOf((int) statement.getLong(timeLimitIndex)), statement.isNull(extendedTimeLimitIndex) ? null : Integer.valueOf((int) statement.getLong(extendedTimeLimitIndex)), statement.isNull(extendedTimeStampIndex) ? null : Long.valueOf(statement.getLong(extendedTimeStampIndex)), statement.isNull(isSuspendedIndex) ? null : Integer.valueOf((int) statement.getLong(isSuspendedIndex)), statement.isNull(enableDaysIndex) ? null : Integer.valueOf((int) statement.getLong(enableDaysIndex)), statement.isNull(timerNameIndex) ? null : statement.getText(timerNameIndex), statement.isNull(iconColorIndex) ? null : Integer.valueOf((int) statement.getLong(iconColorIndex)), statement.isNull(iconKeyIndex) ? null : statement.getText(iconKeyIndex), (int) statement.getLong(serialIndex), statement.isNull(alarmListIndex) ? null : statement.getText(alarmListIndex));
                        // The observer id is read again as a Long because the map is keyed by long
                        // while the entity holds it as an Integer.
                        Long groupObserverId = statement.isNull(observerIdIndex) ? null : Long.valueOf(statement.getLong(observerIdIndex));
                        // Rows with the same observer id receive the very same list object from
                        // the map, so a change to one group's schedules shows in the other. A null
                        // id gets its own new empty list.
                        groups.add(new AppTimerGroupEntity(appTimerEntity, groupObserverId != null ? (ArrayList) schedules.get(groupObserverId) : new ArrayList()));
                    }
                    return groups;
                } finally {
                    statement.close();
                }
            }
            // Same steps as case 0 but without the getClass dereference, so a null dao fails at
            // loadSchedulesByObserver after the first pass, still inside the try.
            default: {
                AppTimerDao appTimerDao = this.dao;
                SQLiteConnection connection = (SQLiteConnection) obj;
                SQLiteStatement statement = connection.prepare("SELECT * FROM apptimer_table");
                try {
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
                    while (statement.step()) {
                        Long observerId = statement.isNull(observerIdIndex) ? null : Long.valueOf(statement.getLong(observerIdIndex));
                        if (observerId != null && !schedules.containsKey(observerId)) {
                            schedules.put(observerId, new ArrayList());
                        }
                    }
                    statement.reset();
                    appTimerDao.loadSchedulesByObserver(connection, schedules);
                    ArrayList groups = new ArrayList();
                    while (statement.step()) {
                        AppTimerEntity appTimerEntity = new AppTimerEntity(statement.isNull(observerIdIndex) ? null : Integer.valueOf((int) statement.getLong(observerIdIndex)), statement.isNull(packageNameIndex) ? null : statement.getText(packageNameIndex), statement.isNull(timeLimitIndex) ? null : Integer.valueOf((int) statement.getLong(timeLimitIndex)), statement.isNull(extendedTimeLimitIndex) ? null : Integer.valueOf((int) statement.getLong(extendedTimeLimitIndex)), statement.isNull(extendedTimeStampIndex) ? null : Long.valueOf(statement.getLong(extendedTimeStampIndex)), statement.isNull(isSuspendedIndex) ? null : Integer.valueOf((int) statement.getLong(isSuspendedIndex)), statement.isNull(enableDaysIndex) ? null : Integer.valueOf((int) statement.getLong(enableDaysIndex)), statement.isNull(timerNameIndex) ? null : statement.getText(timerNameIndex), statement.isNull(iconColorIndex) ? null : Integer.valueOf((int) statement.getLong(iconColorIndex)), statement.isNull(iconKeyIndex) ? null : statement.getText(iconKeyIndex), (int) statement.getLong(serialIndex), statement.isNull(alarmListIndex) ? null : statement.getText(alarmListIndex));
                        Long groupObserverId = statement.isNull(observerIdIndex) ? null : Long.valueOf(statement.getLong(observerIdIndex));
                        groups.add(new AppTimerGroupEntity(appTimerEntity, groupObserverId != null ? (ArrayList) schedules.get(groupObserverId) : new ArrayList()));
                    }
                    return groups;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
