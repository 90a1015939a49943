/*
 * Maps each of nineteen table indexes to a matching pair of insert SQL text and parameter binding
 * for Room's batch insert machinery. Room prepares the statement from createQuery once and then
 * calls bind for each entity, so the column list chosen in createQuery and the bind order chosen
 * in bind must agree for the same tableIndex. Both methods switch on the same final field, and an
 * index outside 0 to 17 falls into the widget-settings branch in both. Nullable entity properties
 * become SQL NULL through bindNull, and the rest are bound directly as integers or text.
 */
package app.dao;

import androidx.sqlite.SQLiteStatement;
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerScheduleEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerWidgetEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.DrivingEventEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.DrivingExcludedPkgEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.ExcludedPkgEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.FocusModeEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.FocusTargetAppsEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.GoalEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.InstalledPkgEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.LoggingEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.PersistenceEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.PkgCategoryEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.UsageEventsEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.WalkingEventEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.WidgetSettingEntity;
import androidx.room.EntityInsertAdapter;

/**
 * One class serves every table, so a single instance is tied to exactly one table for its whole
 * life and cannot be retargeted.
 */
public final class TableInsertAdapter extends EntityInsertAdapter {
    // Selects which entity type is bound and which table the insert targets.
    public final int tableIndex;

    /**
     * Pass the index for the desired table; no range check is made, so any value other than 0
     * through 17, including negatives, silently selects the widgetsSetting branch.
     */
    public TableInsertAdapter(int tableIndex) {
        this.tableIndex = tableIndex;
    }

    /**
     * Fills the placeholders of the statement built by createQuery, using 1-based SQLite parameter
     * positions in the same order as that query's column list. Adding or reordering a column in
     * one method without the other shifts every later value into the wrong column.
     */
    @Override
    public final void bind(SQLiteStatement statement, Object object) {
        // There is no fall-through between branches; each ends in break, and default catches every
        // unmatched index.
        switch (tableIndex) {
            case 0: {
                // The cast throws ClassCastException if the caller passes an entity of a different
                // type than this adapter's table expects.
                AppTimerEntity item = (AppTimerEntity) object;
                // Each nullable property is checked first so that a missing value is stored as SQL
                // NULL instead of failing on unboxing. Position 1 here is observer_id, the first
                // column in the apptimer_table insert.
                if (item.getObserverId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getObserverId());
                if (item.getPackageName() == null) statement.bindNull(2);
                else statement.bindText(2, item.getPackageName());
                if (item.getTimeLimit() == null) statement.bindNull(3);
                else statement.bindLong(3, item.getTimeLimit());
                // The explicit widening to long is needed because bindLong accepts only a long.
                if (item.getExtendedTimeLimit() == null) statement.bindNull(4);
                else statement.bindLong(4, (long) item.getExtendedTimeLimit());
                if (item.getExtendedTimeStamp() == null) statement.bindNull(5);
                else statement.bindLong(5, item.getExtendedTimeStamp());
                if (item.isSuspended() == null) statement.bindNull(6);
                else statement.bindLong(6, item.isSuspended());
                if (item.getEnableDays() == null) statement.bindNull(7);
                else statement.bindLong(7, item.getEnableDays());
                if (item.getTimerName() == null) statement.bindNull(8);
                else statement.bindText(8, item.getTimerName());
                if (item.getIconColor() == null) statement.bindNull(9);
                else statement.bindLong(9, item.getIconColor());
                if (item.getIconKey() == null) statement.bindNull(10);
                else statement.bindText(10, item.getIconKey());
                // serial is bound with no null check, so this column always receives an integer
                // value from the entity.
                statement.bindLong(11, item.getDeviceSerial());
                // alarm_list takes position 12, the last of the twelve placeholders in the
                // matching query, so the counts agree.
                if (item.getAlarmList() == null) statement.bindNull(12);
                else statement.bindText(12, item.getAlarmList());
                break;
            }
            case 1: {
                AppTimerScheduleEntity item = (AppTimerScheduleEntity) object;
                // getId feeds the scheduleId column, so the property name differs from the column
                // name.
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
                if (item.getTimeLimit() == null) statement.bindNull(2);
                else statement.bindLong(2, item.getTimeLimit());
                if (item.getObserverId() == null) statement.bindNull(3);
                else statement.bindLong(3, item.getObserverId());
                if (item.getEnabled() == null) statement.bindNull(4);
                else statement.bindLong(4, item.getEnabled());
                if (item.getEnableDays() == null) statement.bindNull(5);
                else statement.bindLong(5, item.getEnableDays());
                break;
            }
            case 2: {
                AppTimerWidgetEntity item = (AppTimerWidgetEntity) object;
                // The nullable id goes to id, while getWidgetId and getObserverId on the next
                // lines feed widgetUniqueId and appTimerObserverId respectively, and both are
                // bound without a null check.
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, (long) item.getId());
                statement.bindLong(2, item.getWidgetId());
                statement.bindLong(3, item.getObserverId());
                break;
            }
            // Cases 3 and 4 bind a DeviceEntity identically; they differ only in the conflict
            // clause of the query each one builds.
            case 3: {
                DeviceEntity item = (DeviceEntity) object;
                if (item.getSerial() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getSerial());
                if (item.getId() == null) statement.bindNull(2);
                else statement.bindText(2, item.getId());
                if (item.getModelName() == null) statement.bindNull(3);
                else statement.bindText(3, item.getModelName());
                if (item.getDeviceName() == null) statement.bindNull(4);
                else statement.bindText(4, item.getDeviceName());
                if (item.getZoneId() == null) statement.bindNull(5);
                else statement.bindText(5, item.getZoneId());
                if (item.getPushToken() == null) statement.bindNull(6);
                else statement.bindText(6, item.getPushToken());
                // The four sync timestamps at positions 7 to 10 are always bound as integers and
                // never as NULL.
                statement.bindLong(7, item.getUsageSyncTimestamp());
                statement.bindLong(8, item.getAppTimerSyncTimestamp());
                statement.bindLong(9, item.getPkgSyncTimestamp());
                statement.bindLong(10, item.getStartSyncTimestamp());
                break;
            }
            case 4: {
                DeviceEntity item = (DeviceEntity) object;
                if (item.getSerial() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getSerial());
                if (item.getId() == null) statement.bindNull(2);
                else statement.bindText(2, item.getId());
                if (item.getModelName() == null) statement.bindNull(3);
                else statement.bindText(3, item.getModelName());
                if (item.getDeviceName() == null) statement.bindNull(4);
                else statement.bindText(4, item.getDeviceName());
                if (item.getZoneId() == null) statement.bindNull(5);
                else statement.bindText(5, item.getZoneId());
                if (item.getPushToken() == null) statement.bindNull(6);
                else statement.bindText(6, item.getPushToken());
                statement.bindLong(7, item.getUsageSyncTimestamp());
                statement.bindLong(8, item.getAppTimerSyncTimestamp());
                statement.bindLong(9, item.getPkgSyncTimestamp());
                statement.bindLong(10, item.getStartSyncTimestamp());
                break;
            }
            case 5: {
                // The id goes to drivingEventId, time is always bound, and state goes to
                // drivingState as text or NULL.
                DrivingEventEntity item = (DrivingEventEntity) object;
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
                statement.bindLong(2, item.getTime());
                if (item.getState() == null) statement.bindNull(3);
                else statement.bindText(3, item.getState());
                break;
            }
            case 6: {
                // getPackageName maps onto the appPkgName column of drivingCustomizedApp.
                DrivingExcludedPkgEntity item = (DrivingExcludedPkgEntity) object;
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
                if (item.getPackageName() == null) statement.bindNull(2);
                else statement.bindText(2, item.getPackageName());
                break;
            }
            case 7: {
                // getPkgName maps onto appPkgName in settingsExcludedApp, and the id onto
                // settingsExcludedAppId.
                ExcludedPkgEntity item = (ExcludedPkgEntity) object;
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
                if (item.getPkgName() == null) statement.bindNull(2);
                else statement.bindText(2, item.getPkgName());
                break;
            }
            case 8: {
                // Seven values fill the seven focusMode columns in order, with the id feeding
                // modeId and every property allowed to be NULL.
                FocusModeEntity item = (FocusModeEntity) object;
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
                if (item.getName() == null) statement.bindNull(2);
                else statement.bindText(2, item.getName());
                if (item.getStartTimeStamp() == null) statement.bindNull(3);
                else statement.bindLong(3, item.getStartTimeStamp());
                if (item.getEndTimeStamp() == null) statement.bindNull(4);
                else statement.bindLong(4, item.getEndTimeStamp());
                if (item.getUsageCount() == null) statement.bindNull(5);
                else statement.bindLong(5, item.getUsageCount());
                if (item.getType() == null) statement.bindNull(6);
                else statement.bindLong(6, item.getType());
                if (item.isEdited() == null) statement.bindNull(7);
                else statement.bindLong(7, item.isEdited());
                break;
            }
            case 9: {
                // getModeId fills the modeId column, linking each target app row to a focus mode,
                // while the id goes to TargetAppId.
                FocusTargetAppsEntity item = (FocusTargetAppsEntity) object;
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
                if (item.getModeId() == null) statement.bindNull(2);
                else statement.bindLong(2, item.getModeId());
                if (item.getAppPkgName() == null) statement.bindNull(3);
                else statement.bindText(3, item.getAppPkgName());
                break;
            }
            case 10: {
                // GoalEntity rows go to the promovenceScreenTime table; date is always bound and
                // goal may be NULL.
                GoalEntity item = (GoalEntity) object;
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
                statement.bindLong(2, item.getDate());
                if (item.getGoal() == null) statement.bindNull(3);
                else statement.bindLong(3, (long) item.getGoal());
                break;
            }
            case 11: {
                // Positions 4 to 6 (serial, isSuspendable, installTimestamp) are bound without
                // null checks, while label and iconUrl may be NULL.
                InstalledPkgEntity item = (InstalledPkgEntity) object;
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
                if (item.getPkgName() == null) statement.bindNull(2);
                else statement.bindText(2, item.getPkgName());
                if (item.getLabel() == null) statement.bindNull(3);
                else statement.bindText(3, item.getLabel());
                statement.bindLong(4, item.getDeviceSerial());
                statement.bindLong(5, item.isSuspendable());
                statement.bindLong(6, item.getInstallTimeStamp());
                if (item.getIconUrl() == null) statement.bindNull(7);
                else statement.bindText(7, item.getIconUrl());
                break;
            }
            case 12: {
                // key and value may be NULL, but timeStamp at position 4 is always bound.
                LoggingEntity item = (LoggingEntity) object;
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
                if (item.getKey() == null) statement.bindNull(2);
                else statement.bindText(2, item.getKey());
                if (item.getValue() == null) statement.bindNull(3);
                else statement.bindText(3, item.getValue());
                statement.bindLong(4, item.getTimeStamp());
                break;
            }
            case 13: {
                PersistenceEntity item = (PersistenceEntity) object;
                // The id is bound without a null check; the matching query wraps this placeholder
                // in nullif so that a zero id is stored as NULL.
                statement.bindLong(1, item.getId());
                if (item.getFeature() == null) statement.bindNull(2);
                else statement.bindText(2, item.getFeature());
                if (item.getName() == null) statement.bindNull(3);
                else statement.bindText(3, item.getName());
                if (item.getValue() == null) statement.bindNull(4);
                else statement.bindText(4, item.getValue());
                break;
            }
            case 14: {
                // name is the first parameter and categoryId the second, matching the
                // foundPackages column order; case 15 repeats this binding and differs only in its
                // query.
                PkgCategoryEntity item = (PkgCategoryEntity) object;
                if (item.getName() == null) statement.bindNull(1);
                else statement.bindText(1, item.getName());
                statement.bindLong(2, item.getCategoryId());
                break;
            }
            case 15: {
                PkgCategoryEntity item = (PkgCategoryEntity) object;
                if (item.getName() == null) statement.bindNull(1);
                else statement.bindText(1, item.getName());
                statement.bindLong(2, item.getCategoryId());
                break;
            }
            case 16: {
                UsageEventsEntity item = (UsageEventsEntity) object;
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
                statement.bindLong(2, item.getTimeStamp());
                // eventType and instanceId are widened to long for bindLong and are never NULL,
                // unlike the eventId at position 1.
                statement.bindLong(3, (long) item.getEventType());
                statement.bindLong(4, (long) item.getInstanceId());
                if (item.getPkgName() == null) statement.bindNull(5);
                else statement.bindText(5, item.getPkgName());
                statement.bindLong(6, item.getDeviceSerial());
                break;
            }
            case 17: {
                // Mirrors the driving-event branch, writing to walkingEventId, time and
                // walkingState.
                WalkingEventEntity item = (WalkingEventEntity) object;
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
                statement.bindLong(2, item.getTime());
                if (item.getState() == null) statement.bindNull(3);
                else statement.bindText(3, item.getState());
                break;
            }
            default: {
                // Reached for every tableIndex not matched above, so an unexpected index tries to
                // treat the object as a WidgetSettingEntity.
                WidgetSettingEntity item = (WidgetSettingEntity) object;
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
                statement.bindLong(2, item.getUniqueId());
                // getShapeIndex feeds the shape column and getComponentName, two lines below,
                // feeds compoName.
                statement.bindLong(3, item.getShapeIndex());
                statement.bindLong(4, item.getColorMode());
                statement.bindLong(5, item.getAlpha());
                if (item.getComponentName() == null) statement.bindNull(6);
                else statement.bindText(6, item.getComponentName());
                break;
            }

        }
    }

    /**
     * Builds the SQL for the same tableIndex that bind uses; the number of ? placeholders in each
     * string equals the number of positions that the matching bind branch fills.
     */
    @Override
    public final String createQuery() {
        return switch (tableIndex) {
            // Twelve columns and twelve placeholders, in the same order as the bind calls for case
            // 0.
            case 0 ->
                    "INSERT OR ABORT INTO `apptimer_table` (`observer_id`,`package_name`,`time_limit`,`extended_time_limit`,`extended_time_stamp`,`is_suspended`,`enable_days`,`timer_name`,`icon_color`,`icon_key`,`serial`,`alarm_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1 ->
                    "INSERT OR ABORT INTO `apptimer_schedule_table` (`scheduleId`,`time_limit`,`observer_id`,`enabled`,`enable_days`) VALUES (?,?,?,?,?)";
            case 2 ->
                    "INSERT OR ABORT INTO `appTimerWidget` (`id`,`widgetUniqueId`,`appTimerObserverId`) VALUES (?,?,?)";
            // INSERT OR ABORT makes a constraint violation abort the current statement and undo
            // its changes, whatever conflict policy the table declares.
            case 3 ->
                    "INSERT OR ABORT INTO `device` (`serial`,`id`,`modelName`,`deviceName`,`zoneId`,`pushToken`,`usageSyncTimestamp`,`appTimerSyncTimestamp`,`pkgSyncTimestamp`,`startSyncTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            // Plain INSERT applies whatever conflict clause the table's own constraints declare,
            // and SQLite defaults to ABORT when none is given, so this can differ from case 3 only
            // through the schema.
            case 4 ->
                    "INSERT INTO `device` (`serial`,`id`,`modelName`,`deviceName`,`zoneId`,`pushToken`,`usageSyncTimestamp`,`appTimerSyncTimestamp`,`pkgSyncTimestamp`,`startSyncTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 5 ->
                    "INSERT OR ABORT INTO `drivingEvents` (`drivingEventId`,`time`,`drivingState`) VALUES (?,?,?)";
            case 6 ->
                    "INSERT OR ABORT INTO `drivingCustomizedApp` (`drivingCustomizedAppId`,`appPkgName`) VALUES (?,?)";
            case 7 ->
                    "INSERT OR ABORT INTO `settingsExcludedApp` (`settingsExcludedAppId`,`appPkgName`) VALUES (?,?)";
            case 8 ->
                    "INSERT OR ABORT INTO `focusMode` (`modeId`,`name`,`startTimeStamp`,`endTimeStamp`,`usageCount`,`type`,`isEdited`) VALUES (?,?,?,?,?,?,?)";
            case 9 ->
                    "INSERT OR ABORT INTO `FocusTargetApps` (`TargetAppId`,`modeId`,`appPkgName`) VALUES (?,?,?)";
            // GoalEntity data is written to this table, whose name does not match the entity's
            // name.
            case 10 ->
                    "INSERT OR ABORT INTO `promovenceScreenTime` (`id`,`date`,`goal`) VALUES (?,?,?)";
            case 11 ->
                    "INSERT OR ABORT INTO `installedPkgs` (`id`,`pkgName`,`label`,`serial`,`isSuspendable`,`installTimestamp`,`iconUrl`) VALUES (?,?,?,?,?,?,?)";
            case 12 ->
                    "INSERT OR ABORT INTO `Logging` (`id`,`key`,`value`,`timeStamp`) VALUES (?,?,?,?)";
            // nullif(?, 0) turns a bound id of 0 into NULL and passes any other value through. For
            // example, id 0 stores NULL, which lets SQLite assign the next rowid if the column is
            // an integer primary key, while id 5 stores 5.
            case 13 ->
                    "INSERT OR ABORT INTO `persistence` (`id`,`feature`,`name`,`value`) VALUES (nullif(?, 0),?,?,?)";
            // Cases 14 and 15 target foundPackages with the same two columns; only the conflict
            // clause differs, as with cases 3 and 4.
            case 14 ->
                    "INSERT OR ABORT INTO `foundPackages` (`name`,`categoryId`) VALUES (?,?)";
            case 15 ->
                    "INSERT INTO `foundPackages` (`name`,`categoryId`) VALUES (?,?)";
            // Six placeholders match the six positions bound in case 16, with serial last.
            case 16 ->
                    "INSERT OR ABORT INTO `usageEvents` (`eventId`,`timeStamp`,`eventType`,`instanceId`,`pkgName`,`serial`) VALUES (?,?,?,?,?,?)";
            case 17 ->
                    "INSERT OR ABORT INTO `walkingEvents` (`walkingEventId`,`time`,`walkingState`) VALUES (?,?,?)";
            // Pairs with the default branch in bind; widgetId is the column that receives the
            // entity's nullable id.
            default ->
                    "INSERT OR ABORT INTO `widgetsSetting` (`widgetId`,`uniqueId`,`shape`,`colorMode`,`alpha`,`compoName`) VALUES (?,?,?,?,?,?)";
        };
    }
}
