/*
 * Builds and fills the SQL UPDATE statements for several Room entity tables, with the integer kind
 * choosing the table. Room's adapter base class prepares the text returned by createQuery and then
 * calls bind to fill it for each entity, so the two switches must stay paired branch for branch.
 * Each instance holds one kind for its whole life, and nothing else is shared between calls. Kinds
 * 0 through 6 each have their own branch, and every other value falls through to the
 * widget-settings table in both methods.
 */
package app.dao;

import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerWidgetEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.FocusModeEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.GoalEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.PkgCategoryEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.WidgetSettingEntity;

/**
 * Update adapter shared by several tables; {@code kind} selects the entity type,
 * its bound columns and its UPDATE statement.
 */
public final class EntityUpdateAdapter extends androidx.room.EntityDeleteOrUpdateAdapter {

    /**
     * Set once in the constructor and never reassigned, so bind and createQuery always pick
     * matching branches for the same instance; 0–6 select specific tables and any other value
     * selects the widget-settings branch.
     */
    public final int kind;

    /**
     * No range check is done here, so an out-of-range kind such as -1 or 42 is accepted and
     * silently behaves as the default widget-settings kind.
     */
    public EntityUpdateAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Fills the statement for this kind. Positions are 1-based and follow the order of the
     * placeholders in the SQL from createQuery for the same kind, so adding, removing or reordering a column
     * means editing both methods together. In every branch the last position is the WHERE key and
     * is read from the same getter as position 1. The row is therefore found by the same key it is
     * being rewritten with, so the key itself never changes.
     */
    @Override
    public final void bind(androidx.sqlite.SQLiteStatement statement, Object entity) {

        // Each branch casts the entity to the class for its kind, so passing an entity of another
        // type fails with a ClassCastException before anything is bound.
        switch (this.kind) {
            case 0: {
                AppTimerEntity appTimerEntity = (AppTimerEntity) entity;
                // Nullable columns use the same pattern throughout: a null getter binds SQL NULL,
                // otherwise the boxed value is unboxed and bound as a long or text.
                if (appTimerEntity.getObserverId() == null) {
                    statement.bindNull(1);
                } else {
                    // The Integer is widened to the long that bindLong takes, so an observer id of
                    // 7 is stored as 7 with no change of value.
                    statement.bindLong(1, appTimerEntity.getObserverId().intValue());
                }
                if (appTimerEntity.getPackageName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, appTimerEntity.getPackageName());
                }
                if (appTimerEntity.getTimeLimit() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, appTimerEntity.getTimeLimit().intValue());
                }
                if (appTimerEntity.getExtendedTimeLimit() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, appTimerEntity.getExtendedTimeLimit().intValue());
                }
                if (appTimerEntity.getExtendedTimeStamp() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, appTimerEntity.getExtendedTimeStamp());
                }
                if (appTimerEntity.isSuspended() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, appTimerEntity.isSuspended().intValue());
                }
                if (appTimerEntity.getEnableDays() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, appTimerEntity.getEnableDays().intValue());
                }
                if (appTimerEntity.getTimerName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, appTimerEntity.getTimerName());
                }
                if (appTimerEntity.getIconColor() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, appTimerEntity.getIconColor().intValue());
                }
                if (appTimerEntity.getIconKey() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, appTimerEntity.getIconKey());
                }
                // Bound with no null check, unlike its neighbours, so the getter's value always
                // goes straight into the serial column.
                statement.bindLong(11, appTimerEntity.getDeviceSerial());
                if (appTimerEntity.getAlarmList() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, appTimerEntity.getAlarmList());
                }
                // Repeats the value bound at position 1 for the WHERE clause; with observer id 7
                // the statement reads SET observer_id = 7 … WHERE observer_id = 7. If the id is
                // null, WHERE observer_id = NULL matches no row in SQL, so nothing is updated.
                if (appTimerEntity.getObserverId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, appTimerEntity.getObserverId().intValue());
                }
                // Twelve SET columns plus one key give 13 positions, matching the 13 placeholders
                // of the kind 0 query.
                return;
            }
            // Four positions: id, widget id and observer id for SET, then id again for the WHERE
            // clause.
            case 1: {
                AppTimerWidgetEntity appTimerWidgetEntity = (AppTimerWidgetEntity) entity;
                if (appTimerWidgetEntity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, appTimerWidgetEntity.getId());
                }
                // Widget id and observer id are bound without a null check, so only the id can
                // become SQL NULL here.
                statement.bindLong(2, appTimerWidgetEntity.getWidgetId());
                statement.bindLong(3, appTimerWidgetEntity.getObserverId());
                if (appTimerWidgetEntity.getId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, appTimerWidgetEntity.getId());
                }
                return;
            }
            // Kinds 2 and 3 bind the same eleven positions from a DeviceEntity and differ only in
            // the SQL text chosen in createQuery.
            case 2: {
                DeviceEntity device = (DeviceEntity) entity;
                if (device.getSerial() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, device.getSerial().intValue());
                }
                if (device.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, device.getId());
                }
                if (device.getModelName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, device.getModelName());
                }
                if (device.getDeviceName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, device.getDeviceName());
                }
                if (device.getZoneId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, device.getZoneId());
                }
                if (device.getPushToken() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, device.getPushToken());
                }
                // The four sync timestamps are bound without null checks, so they always receive
                // the getters' values.
                statement.bindLong(7, device.getUsageSyncTimestamp());
                statement.bindLong(8, device.getAppTimerSyncTimestamp());
                statement.bindLong(9, device.getPkgSyncTimestamp());
                statement.bindLong(10, device.getStartSyncTimestamp());
                // Serial again as the key; a null serial binds NULL here and the WHERE clause then
                // matches nothing.
                if (device.getSerial() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, device.getSerial().intValue());
                }
                return;
            }
            // Identical to kind 2 position for position, so any column change must be made in both
            // branches and in both matching query strings.
            case 3: {
                DeviceEntity device = (DeviceEntity) entity;
                if (device.getSerial() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, device.getSerial().intValue());
                }
                if (device.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, device.getId());
                }
                if (device.getModelName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, device.getModelName());
                }
                if (device.getDeviceName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, device.getDeviceName());
                }
                if (device.getZoneId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, device.getZoneId());
                }
                if (device.getPushToken() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, device.getPushToken());
                }
                statement.bindLong(7, device.getUsageSyncTimestamp());
                statement.bindLong(8, device.getAppTimerSyncTimestamp());
                statement.bindLong(9, device.getPkgSyncTimestamp());
                statement.bindLong(10, device.getStartSyncTimestamp());
                if (device.getSerial() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, device.getSerial().intValue());
                }
                return;
            }
            // Eight positions: seven focus-mode columns keyed by modeId, with the id bound first
            // and last.
            case 4: {
                FocusModeEntity focusModeEntity = (FocusModeEntity) entity;
                if (focusModeEntity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, focusModeEntity.getId());
                }
                if (focusModeEntity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, focusModeEntity.getName());
                }
                if (focusModeEntity.getStartTimeStamp() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, focusModeEntity.getStartTimeStamp());
                }
                if (focusModeEntity.getEndTimeStamp() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, focusModeEntity.getEndTimeStamp());
                }
                if (focusModeEntity.getUsageCount() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, focusModeEntity.getUsageCount().intValue());
                }
                if (focusModeEntity.getType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, focusModeEntity.getType().intValue());
                }
                // Bound as an integer like the other flags here, so the column holds a number
                // rather than text.
                if (focusModeEntity.isEdited() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, focusModeEntity.isEdited().intValue());
                }
                if (focusModeEntity.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, focusModeEntity.getId());
                }
                return;
            }
            // Four positions for the goal table: id, date and goal in SET, then id as the key.
            case 5: {
                GoalEntity goalEntry = (GoalEntity) entity;
                if (goalEntry.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, goalEntry.getId());
                }
                // The date is bound with no null check, so it always has a value; only id and goal
                // may be NULL.
                statement.bindLong(2, goalEntry.getDate());
                if (goalEntry.getGoal() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, goalEntry.getGoal());
                }
                if (goalEntry.getId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, goalEntry.getId());
                }
                return;
            }
            // Here the package name is both a SET column and the WHERE key, so a row is matched by
            // name rather than by a numeric id.
            case 6: {
                PkgCategoryEntity packageCategoryTable = (PkgCategoryEntity) entity;
                if (packageCategoryTable.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, packageCategoryTable.getName());
                }
                // Category id is the only value that can actually change for a row, since the name
                // is rewritten with the same value it is matched by.
                statement.bindLong(2, packageCategoryTable.getCategoryId());
                // Third and last position, matching the three placeholders of the kind 6 query.
                if (packageCategoryTable.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, packageCategoryTable.getName());
                }
                return;
            }
            // Reached by every kind other than 0–6, in step with the default branch of
            // createQuery.
            default: {
                WidgetSettingEntity widget = (WidgetSettingEntity) entity;
                if (widget.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, widget.getId().intValue());
                }
                // Unique id, shape index, colour mode and alpha are bound without null checks;
                // only the id and component name may become NULL.
                statement.bindLong(2, widget.getUniqueId());
                statement.bindLong(3, widget.getShapeIndex());
                statement.bindLong(4, widget.getColorMode());
                statement.bindLong(5, widget.getAlpha());
                if (widget.getComponentName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, widget.getComponentName());
                }
                // Seventh position is the key, matching the six SET columns plus one WHERE
                // placeholder of the default query.
                if (widget.getId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, widget.getId().intValue());
                }
                return;
            }
        }

    }

    /**
     * Returns the UPDATE text for this kind. Its placeholder count must equal the highest position
     * bound in bind for the same kind, e.g. 13 for kind 0 and 3 for kind 6.
     */
    @Override
    public final String createQuery() {

        // Each string uses backtick-quoted table and column names, and the SET list follows the
        // same order as the positions bound in bind.
        switch (this.kind) {
            // Twelve SET placeholders plus one WHERE placeholder make 13, the count bound for kind
            // 0.
            case 0:
                return "UPDATE OR ABORT `apptimer_table` SET `observer_id` = ?,`package_name` = ?,`time_limit` = ?,"
                + "`extended_time_limit` = ?,`extended_time_stamp` = ?,`is_suspended` = ?,`enable_days` = ?,"
                + "`timer_name` = ?,`icon_color` = ?,`icon_key` = ?,`serial` = ?,`alarm_list` = ? WHERE `observer_id` = ?";
            // Four placeholders in total, matching positions 1–4 of the kind 1 branch in bind.
            case 1:
                return "UPDATE OR ABORT `appTimerWidget` SET `id` = ?,`widgetUniqueId` = ?,"
                + "`appTimerObserverId` = ? WHERE `id` = ?";
            // Eleven placeholders in total: ten SET columns plus the serial key.
            case 2:
                return "UPDATE OR ABORT `device` SET `serial` = ?,`id` = ?,`modelName` = ?,`deviceName` = ?,"
                + "`zoneId` = ?,`pushToken` = ?,`usageSyncTimestamp` = ?,`appTimerSyncTimestamp` = ?,`pkgSyncTimestamp` = ?,"
                + "`startSyncTimestamp` = ? WHERE `serial` = ?";
            // Same columns and key as kind 2 but without OR ABORT; because SQLite's default
            // conflict resolution is ABORT, a constraint violation still aborts the statement.
            case 3:
                return "UPDATE `device` SET `serial` = ?,`id` = ?,`modelName` = ?,`deviceName` = ?,"
                + "`zoneId` = ?,`pushToken` = ?,`usageSyncTimestamp` = ?,"
                + "`appTimerSyncTimestamp` = ?,`pkgSyncTimestamp` = ?,`startSyncTimestamp` = ? WHERE `serial` = ?";
            // Eight placeholders: seven SET columns plus the modeId key.
            case 4:
                return "UPDATE OR ABORT `focusMode` SET `modeId` = ?,`name` = ?,`startTimeStamp` = ?,"
                + "`endTimeStamp` = ?,`usageCount` = ?,`type` = ?,`isEdited` = ? WHERE `modeId` = ?";
            case 5:
                // Four placeholders, matching the id, date, goal and key positions bound for kind
                // 5.
                return "UPDATE OR ABORT `promovenceScreenTime` SET `id` = ?,`date` = ?,`goal` = ? WHERE `id` = ?";
            // Plain UPDATE with three placeholders, which relies on SQLite's default ABORT
            // handling for conflicts just as kind 3 does.
            case 6:
                return "UPDATE `foundPackages` SET `name` = ?,`categoryId` = ? WHERE `name` = ?";
            // Seven placeholders, matching the default branch of bind; the column names differ
            // from the getter names, for example shape is filled from getShapeIndex.
            default:
                return "UPDATE OR ABORT `widgetsSetting` SET `widgetId` = ?,`uniqueId` = ?,"
                + "`shape` = ?,`colorMode` = ?,`alpha` = ?,`compoName` = ? WHERE `widgetId` = ?";
        }

    }
}
