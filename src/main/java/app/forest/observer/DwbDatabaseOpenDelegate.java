/*
 * Describes the full SQLite schema of one Room database and checks an opened file against it. Room
 * calls createAllTables to build the tables, indexes, foreign keys and one joined view, then
 * records the identity hash in room_master_table. onOpen turns on foreign-key enforcement before
 * passing the connection to the owning database object. onValidateSchema rebuilds each table's
 * expected shape in code, reads the live shape from the file, and returns at the first difference
 * with both descriptions. The DDL in createAllTables and the descriptions in onValidateSchema
 * state the same schema, so a change to one needs the same change in the other.
 */
package app.forest.observer;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import service.ServiceLauncher;


import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;



import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room open delegate whose methods run against a connection Room supplies; it keeps no state of
 * its own besides the owning database reference.
 */
public final class DwbDatabaseOpenDelegate extends RoomOpenDelegate {
    /**
     * Owning database object, set once in the constructor; onOpen hands each opened connection to
     * it.
     */
    public final DwbDatabase_Impl database;
    public DwbDatabaseOpenDelegate(DwbDatabase_Impl dwbDatabase) {
        // Passes schema version 26, the identity hash and a legacy hash to Room. The identity hash
        // is the same string written into room_master_table at the end of createAllTables, which
        // lets Room tell whether a file's stored schema matches this code.
        super(26, "23abe93b5f6d6e831de671e0aa5cf963","15ff8bc9c68f090ece51a00d53610658");
        this.database = dwbDatabase;

    }

    /**
     * Runs each statement in order on the given connection. A table may name a parent table that
     * is created later, such as apptimer_table pointing at device, because SQLite checks
     * foreign-key targets only when rows change, not at CREATE time.
     */
    @Override
    public final void createAllTables(SQLiteConnection databaseConnection) {
        // observer_id is a single INTEGER primary key, so SQLite uses it as the rowid and fills it
        // when an insert leaves it null. alarm_list is NOT NULL with no default, so every insert
        // must supply it. Deleting a device row removes that device's timers through the cascade
        // on serial.
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `apptimer_table` (`observer_id` INTEGER, `package_name` TEXT, `time_limit` INTEGER, `extended_time_limit` INTEGER, `extended_time_stamp` INTEGER, `is_suspended` INTEGER, `enable_days` INTEGER, `timer_name` TEXT, `icon_color` INTEGER, `icon_key` TEXT, `serial` INTEGER NOT NULL DEFAULT 0, `alarm_list` TEXT NOT NULL, PRIMARY KEY(`observer_id`), FOREIGN KEY(`serial`) REFERENCES `device`(`serial`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(databaseConnection, "CREATE INDEX IF NOT EXISTS `index_on_package_name` ON `apptimer_table` (`package_name`)");
        // Index on the primary-key column; apptimer_view names it with INDEXED BY, so it has to
        // exist whenever the view is queried.
        SQLite.execSQL(databaseConnection, "CREATE INDEX IF NOT EXISTS `index_on_observer_id` ON `apptimer_table` (`observer_id`)");
        // Each schedule belongs to one timer through observer_id; deleting the timer deletes its
        // schedules through the cascade.
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `apptimer_schedule_table` (`scheduleId` INTEGER, `time_limit` INTEGER, `observer_id` INTEGER, `enabled` INTEGER, `enable_days` INTEGER, PRIMARY KEY(`scheduleId`), FOREIGN KEY(`observer_id`) REFERENCES `apptimer_table`(`observer_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(databaseConnection, "CREATE INDEX IF NOT EXISTS `index_observer_id_on_schedule` ON `apptimer_schedule_table` (`observer_id`)");
        // Widget rows point at a timer and are deleted with it. This table has no index, and
        // onValidateSchema expects an empty index set for it.
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `appTimerWidget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `widgetUniqueId` INTEGER NOT NULL, `appTimerObserverId` INTEGER NOT NULL DEFAULT -1, FOREIGN KEY(`appTimerObserverId`) REFERENCES `apptimer_table`(`observer_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // AUTOINCREMENT makes SQLite hand out serials that are never reused after a device row is
        // deleted. The four sync timestamps start at 0 when an insert omits them.
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `device` (`serial` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `modelName` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `zoneId` TEXT NOT NULL, `pushToken` TEXT NOT NULL, `usageSyncTimestamp` INTEGER NOT NULL DEFAULT 0, `appTimerSyncTimestamp` INTEGER NOT NULL DEFAULT 0, `pkgSyncTimestamp` INTEGER NOT NULL DEFAULT 0, `startSyncTimestamp` INTEGER NOT NULL DEFAULT 0)");
        // id is nullable, and SQLite treats NULLs in a unique index as distinct, so many rows may
        // have a null id while non-null ids must differ.
        SQLite.execSQL(databaseConnection, "CREATE UNIQUE INDEX IF NOT EXISTS `indexOnId` ON `device` (`id`)");
        // pushToken is NOT NULL and unique, so a second device row with the same token fails with
        // a constraint error unless the insert uses a replacing conflict strategy.
        SQLite.execSQL(databaseConnection, "CREATE UNIQUE INDEX IF NOT EXISTS `indexOnPushToken` ON `device` (`pushToken`)");
        // Plain time-ordered state log with no foreign keys; walkingEvents below has the same
        // shape.
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `drivingEvents` (`drivingEventId` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL, `drivingState` TEXT NOT NULL)");
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `drivingCustomizedApp` (`drivingCustomizedAppId` INTEGER PRIMARY KEY AUTOINCREMENT, `appPkgName` TEXT NOT NULL)");
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `settingsExcludedApp` (`settingsExcludedAppId` INTEGER PRIMARY KEY AUTOINCREMENT, `appPkgName` TEXT NOT NULL)");
        // isEdited falls back to 0 when an insert leaves it out; every other column besides modeId
        // is nullable.
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `focusMode` (`modeId` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `startTimeStamp` INTEGER, `endTimeStamp` INTEGER, `usageCount` INTEGER, `type` INTEGER, `isEdited` INTEGER DEFAULT 0)");
        // Unique over a nullable name: two modes cannot share a non-null name, but several may
        // have a null name.
        SQLite.execSQL(databaseConnection, "CREATE UNIQUE INDEX IF NOT EXISTS `indexOnUniqueName` ON `focusMode` (`name`)");
        // modeId has no foreign key here, so deleting a focusMode row leaves its FocusTargetApps
        // rows in place.
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `FocusTargetApps` (`TargetAppId` INTEGER PRIMARY KEY AUTOINCREMENT, `modeId` INTEGER, `appPkgName` TEXT)");
        // Keyed by the package name text itself; installedPkgs and usageEvents both reference this
        // name column. categoryId falls back to -2 when not supplied.
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `foundPackages` (`name` TEXT NOT NULL, `categoryId` INTEGER NOT NULL DEFAULT -2, PRIMARY KEY(`name`))");
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `promovenceScreenTime` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `date` INTEGER NOT NULL, `goal` INTEGER DEFAULT 0)");
        // A row needs matching foundPackages and device rows while enforcement is on. Deleting
        // either parent removes the matching installed rows through the two cascades. The iconUrl
        // default is a quoted SQL text literal.
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `installedPkgs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `pkgName` TEXT NOT NULL, `label` TEXT NOT NULL, `serial` INTEGER NOT NULL DEFAULT 0, `isSuspendable` INTEGER NOT NULL, `installTimestamp` INTEGER NOT NULL, `iconUrl` TEXT NOT NULL DEFAULT 'about:blank', FOREIGN KEY(`pkgName`) REFERENCES `foundPackages`(`name`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`serial`) REFERENCES `device`(`serial`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One row per package per device: the same package on two devices gives two rows, but
        // inserting it twice for one device breaks the unique index.
        SQLite.execSQL(databaseConnection, "CREATE UNIQUE INDEX IF NOT EXISTS `indexOnPkgIdAndDeviceSerial` ON `installedPkgs` (`pkgName`, `serial`)");
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `Logging` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT NOT NULL, `value` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL)");
        // Unlike the other tables, id is declared NOT NULL explicitly, which is why its expected
        // column in onValidateSchema is marked not-null.
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `persistence` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feature` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL)");
        // At most one value per feature and name pair; a duplicate pair fails on insert unless the
        // insert replaces the existing row.
        SQLite.execSQL(databaseConnection, "CREATE UNIQUE INDEX IF NOT EXISTS `persIndex` ON `persistence` (`feature`, `name`)");
        // Both foreign keys use NO ACTION. Deleting a device or foundPackages row that usage
        // events still reference therefore fails once enforcement is on. For example, deleting a
        // device with usage events aborts the whole delete, including the cascades it would have
        // run on installedPkgs and apptimer_table.
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `usageEvents` (`eventId` INTEGER PRIMARY KEY AUTOINCREMENT, `timeStamp` INTEGER NOT NULL, `eventType` INTEGER NOT NULL DEFAULT 0, `instanceId` INTEGER NOT NULL, `pkgName` TEXT NOT NULL, `serial` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`pkgName`) REFERENCES `foundPackages`(`name`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`serial`) REFERENCES `device`(`serial`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `walkingEvents` (`walkingEventId` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL, `walkingState` TEXT NOT NULL)");
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS `widgetsSetting` (`widgetId` INTEGER PRIMARY KEY AUTOINCREMENT, `uniqueId` INTEGER NOT NULL, `shape` INTEGER NOT NULL, `colorMode` INTEGER NOT NULL, `alpha` INTEGER NOT NULL, `compoName` TEXT)");
        // uniqueId identifies one settings row; a second row with the same uniqueId breaks this
        // index.
        SQLite.execSQL(databaseConnection, "CREATE UNIQUE INDEX IF NOT EXISTS `indexOnUniqueId` ON `widgetsSetting` (`uniqueId`)");
        // Gives one row per schedule joined to its timer; schedules with a null or unmatched
        // observer_id are left out by the inner join. time_limit, enabled and enable_days come
        // from the schedule, not from the timer columns of the same name. INDEXED BY makes SQLite
        // fail the query if index_on_observer_id is missing. The text must match the expected view
        // SQL in onValidateSchema exactly.
        SQLite.execSQL(databaseConnection, "CREATE VIEW `apptimer_view` AS SELECT scheduleId,\n            apptimer_table.observer_id,\n            apptimer_table.package_name,\n            apptimer_table.extended_time_limit,\n            apptimer_table.extended_time_stamp,\n            apptimer_table.is_suspended,\n            apptimer_table.timer_name,\n            apptimer_table.icon_color,\n            apptimer_table.icon_key,\n            apptimer_table.serial,\n            apptimer_schedule_table.time_limit,\n            apptimer_schedule_table.enabled,\n            apptimer_schedule_table.enable_days FROM apptimer_schedule_table INNER JOIN\n            apptimer_table INDEXED BY\n            index_on_observer_id ON\n            apptimer_table.observer_id = apptimer_schedule_table.observer_id");
        SQLite.execSQL(databaseConnection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed key 42 together with INSERT OR REPLACE keeps a single row, so running this
        // again overwrites the stored hash instead of adding a row.
        SQLite.execSQL(databaseConnection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '23abe93b5f6d6e831de671e0aa5cf963')");

    }

    /**
     * Drops each table and the view built by createAllTables; room_master_table is not dropped
     * here.
     */
    @Override
    public final void dropAllTables(SQLiteConnection databaseConnection) {
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `apptimer_table`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `apptimer_schedule_table`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `appTimerWidget`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `device`");

        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `drivingEvents`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `drivingCustomizedApp`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `settingsExcludedApp`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `focusMode`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `FocusTargetApps`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `foundPackages`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `promovenceScreenTime`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `installedPkgs`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `Logging`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `persistence`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `usageEvents`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `walkingEvents`");
        SQLite.execSQL(databaseConnection, "DROP TABLE IF EXISTS `widgetsSetting`");
        // The view goes last, after the tables it reads; IF EXISTS makes each drop a no-op when
        // the object is absent.
        SQLite.execSQL(databaseConnection, "DROP VIEW IF EXISTS `apptimer_view`");
    }

    @Override
    public final void onCreate(SQLiteConnection databaseConnection) {

    }

    @Override
    public final void onOpen(SQLiteConnection databaseConnection) {
        // SQLite leaves foreign-key enforcement off on each new connection, so without this the
        // cascades and NO ACTION checks in the schema would not run. It comes before handleOpen so
        // anything that call runs on this connection already has enforcement on.
        SQLite.execSQL(databaseConnection, "PRAGMA foreign_keys = ON");
        database.handleOpen(databaseConnection);

    }

    @Override
    public final void onPreMigrate(SQLiteConnection databaseConnection) {

    }

    @Override
    public final void onPostMigrate(SQLiteConnection databaseConnection) {
        // Room helper that removes the FTS sync triggers Room may have created, run once a
        // migration has finished.
        DBUtil.dropFtsSyncTriggers(databaseConnection);

    }

    /**
     * Checks the tables in the order createAllTables creates them and then the view, returning a
     * failed result at the first mismatch. A report therefore names only one object even if
     * several differ; a passing result carries a null message.
     */
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection databaseConnection) {
        // Column map keyed by column name; the initial capacity equals the number of columns the
        // table has.
        HashMap hashMap = new HashMap(12);
        // Column arguments are the name, declared type, not-null flag, position in the primary key
        // (1 for the key column, 0 otherwise), default as SQL text, and a created-from marker. The
        // table-level PRIMARY KEY clause does not add NOT NULL, so the not-null flag is false.
        hashMap.put("observer_id", new TableInfo.Column("observer_id", "INTEGER", false, 1, null, 1));
        hashMap.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
        hashMap.put("time_limit", new TableInfo.Column("time_limit", "INTEGER", false, 0, null, 1));
        hashMap.put("extended_time_limit", new TableInfo.Column("extended_time_limit", "INTEGER", false, 0, null, 1));
        hashMap.put("extended_time_stamp", new TableInfo.Column("extended_time_stamp", "INTEGER", false, 0, null, 1));
        hashMap.put("is_suspended", new TableInfo.Column("is_suspended", "INTEGER", false, 0, null, 1));
        hashMap.put("enable_days", new TableInfo.Column("enable_days", "INTEGER", false, 0, null, 1));
        hashMap.put("timer_name", new TableInfo.Column("timer_name", "TEXT", false, 0, null, 1));
        hashMap.put("icon_color", new TableInfo.Column("icon_color", "INTEGER", false, 0, null, 1));
        hashMap.put("icon_key", new TableInfo.Column("icon_key", "TEXT", false, 0, null, 1));
        // The default is given as the text "0" because SQLite reports column defaults as their SQL
        // expression text.
        hashMap.put("serial", new TableInfo.Column("serial", "INTEGER", true, 0, "0", 1));
        // Adds the last column and returns the set that then receives foreign keys; the trailing
        // argument equals the number of foreign keys added right after it (here 1).
        HashSet hashSet = ServiceLauncher.putAndCreateSet(hashMap, "alarm_list", new TableInfo.Column("alarm_list", "TEXT", true, 0, null, 1), 1);
        // ForeignKey arguments are the parent table, on-delete action, on-update action, local
        // columns and parent columns; they must match the clause in the apptimer_table DDL.
        hashSet.add(new TableInfo.ForeignKey("device", "CASCADE", "NO ACTION", Arrays.asList("serial"), Arrays.asList("serial")));
        HashSet hashSet2 = new HashSet(2);
        // Index arguments are the name, unique flag, columns and sort orders; ASC is expected
        // because the DDL gives no order.
        hashSet2.add(new TableInfo.Index("index_on_package_name", false, Arrays.asList("package_name"), Arrays.asList("ASC")));
        hashSet2.add(new TableInfo.Index("index_on_observer_id", false, Arrays.asList("observer_id"), Arrays.asList("ASC")));
        TableInfo collector = new TableInfo("apptimer_table", hashMap, hashSet, hashSet2);
        // Reads the live columns, foreign keys and indexes of the table from the open file for
        // comparison.
        TableInfo found = TableInfo.read(databaseConnection, "apptimer_table");
        // Any difference in columns, foreign keys or indexes makes the check fail.
        if (!collector.equals(found)) {
            // The message joins the expected and the found descriptions so the mismatch can be
            // read side by side.
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("apptimer_table(com.samsung.android.forest.data.datasource.local.database.entity.AppTimerEntity).\n Expected:\n", collector, "\n Found:\n", found));
        }
        HashMap hashMap2 = new HashMap(5);
        hashMap2.put("scheduleId", new TableInfo.Column("scheduleId", "INTEGER", false, 1, null, 1));
        hashMap2.put("time_limit", new TableInfo.Column("time_limit", "INTEGER", false, 0, null, 1));
        hashMap2.put("observer_id", new TableInfo.Column("observer_id", "INTEGER", false, 0, null, 1));
        hashMap2.put("enabled", new TableInfo.Column("enabled", "INTEGER", false, 0, null, 1));
        // Five columns and one foreign key to apptimer_table, matching the schedule DDL.
        HashSet hashSet3 = ServiceLauncher.putAndCreateSet(hashMap2, "enable_days", new TableInfo.Column("enable_days", "INTEGER", false, 0, null, 1), 1);
        hashSet3.add(new TableInfo.ForeignKey("apptimer_table", "CASCADE", "NO ACTION", Arrays.asList("observer_id"), Arrays.asList("observer_id")));
        HashSet hashSet4 = new HashSet(1);
        hashSet4.add(new TableInfo.Index("index_observer_id_on_schedule", false, Arrays.asList("observer_id"), Arrays.asList("ASC")));
        TableInfo collector2 = new TableInfo("apptimer_schedule_table", hashMap2, hashSet3, hashSet4);
        TableInfo found2 = TableInfo.read(databaseConnection, "apptimer_schedule_table");
        if (!collector2.equals(found2)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("apptimer_schedule_table(com.samsung.android.forest.data.datasource.local.database.entity.AppTimerScheduleEntity).\n Expected:\n", collector2, "\n Found:\n", found2));
        }
        HashMap hashMap3 = new HashMap(3);
        hashMap3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        hashMap3.put("widgetUniqueId", new TableInfo.Column("widgetUniqueId", "INTEGER", true, 0, null, 1));
        // The default "-1" mirrors DEFAULT -1 in the widget DDL; one foreign key follows.
        HashSet hashSet5 = ServiceLauncher.putAndCreateSet(hashMap3, "appTimerObserverId", new TableInfo.Column("appTimerObserverId", "INTEGER", true, 0, "-1", 1), 1);
        hashSet5.add(new TableInfo.ForeignKey("apptimer_table", "CASCADE", "NO ACTION", Arrays.asList("appTimerObserverId"), Arrays.asList("observer_id")));
        // Empty because the widget table defines no index.
        HashSet hashSet6 = new HashSet(0);
        TableInfo collector3 = new TableInfo("appTimerWidget", hashMap3, hashSet5, hashSet6);
        TableInfo found3 = TableInfo.read(databaseConnection, "appTimerWidget");
        if (!collector3.equals(found3)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("appTimerWidget(com.samsung.android.forest.data.datasource.local.database.entity.AppTimerWidgetEntity).\n Expected:\n", collector3, "\n Found:\n", found3));
        }
        HashMap hashMap4 = new HashMap(10);
        // serial is the key column but is not declared NOT NULL, so the flag is false.
        hashMap4.put("serial", new TableInfo.Column("serial", "INTEGER", false, 1, null, 1));
        hashMap4.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        hashMap4.put("modelName", new TableInfo.Column("modelName", "TEXT", true, 0, null, 1));
        hashMap4.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, 1));
        hashMap4.put("zoneId", new TableInfo.Column("zoneId", "TEXT", true, 0, null, 1));
        hashMap4.put("pushToken", new TableInfo.Column("pushToken", "TEXT", true, 0, null, 1));
        hashMap4.put("usageSyncTimestamp", new TableInfo.Column("usageSyncTimestamp", "INTEGER", true, 0, "0", 1));
        hashMap4.put("appTimerSyncTimestamp", new TableInfo.Column("appTimerSyncTimestamp", "INTEGER", true, 0, "0", 1));
        hashMap4.put("pkgSyncTimestamp", new TableInfo.Column("pkgSyncTimestamp", "INTEGER", true, 0, "0", 1));
        // Trailing 0: device has no foreign keys of its own.
        HashSet hashSet7 = ServiceLauncher.putAndCreateSet(hashMap4, "startSyncTimestamp", new TableInfo.Column("startSyncTimestamp", "INTEGER", true, 0, "0", 1), 0);
        HashSet hashSet8 = new HashSet(2);
        // Both device indexes are unique, matching CREATE UNIQUE INDEX in the DDL.
        hashSet8.add(new TableInfo.Index("indexOnId", true, Arrays.asList("id"), Arrays.asList("ASC")));
        hashSet8.add(new TableInfo.Index("indexOnPushToken", true, Arrays.asList("pushToken"), Arrays.asList("ASC")));
        TableInfo collector4 = new TableInfo("device", hashMap4, hashSet7, hashSet8);
        TableInfo found4 = TableInfo.read(databaseConnection, "device");
        if (!collector4.equals(found4)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("device(com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity).\n Expected:\n", collector4, "\n Found:\n", found4));
        }
        HashMap hashMap5 = new HashMap(3);
        hashMap5.put("drivingEventId", new TableInfo.Column("drivingEventId", "INTEGER", false, 1, null, 1));
        hashMap5.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        HashSet hashSet9 = ServiceLauncher.putAndCreateSet(hashMap5, "drivingState", new TableInfo.Column("drivingState", "TEXT", true, 0, null, 1), 0);
        HashSet hashSet10 = new HashSet(0);
        TableInfo collector5 = new TableInfo("drivingEvents", hashMap5, hashSet9, hashSet10);
        TableInfo found5 = TableInfo.read(databaseConnection, "drivingEvents");
        if (!collector5.equals(found5)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("drivingEvents(com.samsung.android.forest.data.datasource.local.database.entity.DrivingEventEntity).\n Expected:\n", collector5, "\n Found:\n", found5));
        }
        HashMap hashMap6 = new HashMap(2);
        hashMap6.put("drivingCustomizedAppId", new TableInfo.Column("drivingCustomizedAppId", "INTEGER", false, 1, null, 1));
        HashSet hashSet11 = ServiceLauncher.putAndCreateSet(hashMap6, "appPkgName", new TableInfo.Column("appPkgName", "TEXT", true, 0, null, 1), 0);
        HashSet hashSet12 = new HashSet(0);
        TableInfo collector6 = new TableInfo("drivingCustomizedApp", hashMap6, hashSet11, hashSet12);
        TableInfo found6 = TableInfo.read(databaseConnection, "drivingCustomizedApp");
        if (!collector6.equals(found6)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("drivingCustomizedApp(com.samsung.android.forest.data.datasource.local.database.entity.DrivingExcludedPkgEntity).\n Expected:\n", collector6, "\n Found:\n", found6));
        }
        HashMap hashMap7 = new HashMap(2);
        hashMap7.put("settingsExcludedAppId", new TableInfo.Column("settingsExcludedAppId", "INTEGER", false, 1, null, 1));
        HashSet hashSet13 = ServiceLauncher.putAndCreateSet(hashMap7, "appPkgName", new TableInfo.Column("appPkgName", "TEXT", true, 0, null, 1), 0);
        HashSet hashSet14 = new HashSet(0);
        TableInfo collector7 = new TableInfo("settingsExcludedApp", hashMap7, hashSet13, hashSet14);
        TableInfo found7 = TableInfo.read(databaseConnection, "settingsExcludedApp");
        if (!collector7.equals(found7)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("settingsExcludedApp(com.samsung.android.forest.data.datasource.local.database.entity.ExcludedPkgEntity).\n Expected:\n", collector7, "\n Found:\n", found7));
        }
        HashMap hashMap8 = new HashMap(7);
        hashMap8.put("modeId", new TableInfo.Column("modeId", "INTEGER", false, 1, null, 1));
        hashMap8.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap8.put("startTimeStamp", new TableInfo.Column("startTimeStamp", "INTEGER", false, 0, null, 1));
        hashMap8.put("endTimeStamp", new TableInfo.Column("endTimeStamp", "INTEGER", false, 0, null, 1));
        hashMap8.put("usageCount", new TableInfo.Column("usageCount", "INTEGER", false, 0, null, 1));
        hashMap8.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        // Nullable column with a default: not-null is false while the default text is "0".
        HashSet hashSet15 = ServiceLauncher.putAndCreateSet(hashMap8, "isEdited", new TableInfo.Column("isEdited", "INTEGER", false, 0, "0", 1), 0);
        HashSet hashSet16 = new HashSet(1);
        hashSet16.add(new TableInfo.Index("indexOnUniqueName", true, Arrays.asList("name"), Arrays.asList("ASC")));
        TableInfo collector8 = new TableInfo("focusMode", hashMap8, hashSet15, hashSet16);
        TableInfo found8 = TableInfo.read(databaseConnection, "focusMode");
        if (!collector8.equals(found8)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("focusMode(com.samsung.android.forest.data.datasource.local.database.entity.FocusModeEntity).\n Expected:\n", collector8, "\n Found:\n", found8));
        }
        HashMap hashMap9 = new HashMap(3);
        hashMap9.put("TargetAppId", new TableInfo.Column("TargetAppId", "INTEGER", false, 1, null, 1));
        hashMap9.put("modeId", new TableInfo.Column("modeId", "INTEGER", false, 0, null, 1));
        HashSet hashSet17 = ServiceLauncher.putAndCreateSet(hashMap9, "appPkgName", new TableInfo.Column("appPkgName", "TEXT", false, 0, null, 1), 0);
        HashSet hashSet18 = new HashSet(0);
        TableInfo collector9 = new TableInfo("FocusTargetApps", hashMap9, hashSet17, hashSet18);
        TableInfo found9 = TableInfo.read(databaseConnection, "FocusTargetApps");
        if (!collector9.equals(found9)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("FocusTargetApps(com.samsung.android.forest.data.datasource.local.database.entity.FocusTargetAppsEntity).\n Expected:\n", collector9, "\n Found:\n", found9));
        }
        HashMap hashMap10 = new HashMap(2);
        // The text primary key is declared NOT NULL, so both the not-null flag and key position
        // are set.
        hashMap10.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        // Default text "-2" mirrors the foundPackages DDL.
        HashSet hashSet19 = ServiceLauncher.putAndCreateSet(hashMap10, "categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, "-2", 1), 0);
        HashSet hashSet20 = new HashSet(0);
        TableInfo collector10 = new TableInfo("foundPackages", hashMap10, hashSet19, hashSet20);
        TableInfo found10 = TableInfo.read(databaseConnection, "foundPackages");
        if (!collector10.equals(found10)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("foundPackages(com.samsung.android.forest.data.datasource.local.database.entity.PkgCategoryEntity).\n Expected:\n", collector10, "\n Found:\n", found10));
        }
        HashMap hashMap11 = new HashMap(3);
        hashMap11.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        hashMap11.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        HashSet hashSet21 = ServiceLauncher.putAndCreateSet(hashMap11, "goal", new TableInfo.Column("goal", "INTEGER", false, 0, "0", 1), 0);
        HashSet hashSet22 = new HashSet(0);
        TableInfo collector11 = new TableInfo("promovenceScreenTime", hashMap11, hashSet21, hashSet22);
        TableInfo found11 = TableInfo.read(databaseConnection, "promovenceScreenTime");
        if (!collector11.equals(found11)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("promovenceScreenTime(com.samsung.android.forest.data.datasource.local.database.entity.GoalEntity).\n Expected:\n", collector11, "\n Found:\n", found11));
        }
        HashMap hashMap12 = new HashMap(7);
        hashMap12.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        hashMap12.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 0, null, 1));
        hashMap12.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        hashMap12.put("serial", new TableInfo.Column("serial", "INTEGER", true, 0, "0", 1));
        hashMap12.put("isSuspendable", new TableInfo.Column("isSuspendable", "INTEGER", true, 0, null, 1));
        hashMap12.put("installTimestamp", new TableInfo.Column("installTimestamp", "INTEGER", true, 0, null, 1));
        // The default keeps its single quotes because the reported default text is the SQL
        // literal. The trailing 2 matches the two foreign keys added next.
        HashSet hashSet23 = ServiceLauncher.putAndCreateSet(hashMap12, "iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, "'about:blank'", 1), 2);
        hashSet23.add(new TableInfo.ForeignKey("foundPackages", "CASCADE", "NO ACTION", Arrays.asList("pkgName"), Arrays.asList("name")));
        hashSet23.add(new TableInfo.ForeignKey("device", "CASCADE", "NO ACTION", Arrays.asList("serial"), Arrays.asList("serial")));
        HashSet hashSet24 = new HashSet(1);
        // Composite unique index; the column order pkgName then serial must match the DDL.
        hashSet24.add(new TableInfo.Index("indexOnPkgIdAndDeviceSerial", true, Arrays.asList("pkgName", "serial"), Arrays.asList("ASC", "ASC")));
        TableInfo collector12 = new TableInfo("installedPkgs", hashMap12, hashSet23, hashSet24);
        TableInfo found12 = TableInfo.read(databaseConnection, "installedPkgs");
        if (!collector12.equals(found12)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("installedPkgs(com.samsung.android.forest.data.datasource.local.database.entity.InstalledPkgEntity).\n Expected:\n", collector12, "\n Found:\n", found12));
        }
        HashMap hashMap13 = new HashMap(4);
        hashMap13.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        hashMap13.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        hashMap13.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        HashSet hashSet25 = ServiceLauncher.putAndCreateSet(hashMap13, "timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1), 0);
        HashSet hashSet26 = new HashSet(0);
        TableInfo collector13 = new TableInfo("Logging", hashMap13, hashSet25, hashSet26);
        TableInfo found13 = TableInfo.read(databaseConnection, "Logging");
        if (!collector13.equals(found13)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("Logging(com.samsung.android.forest.data.datasource.local.database.entity.LoggingEntity).\n Expected:\n", collector13, "\n Found:\n", found13));
        }
        HashMap hashMap14 = new HashMap(4);
        // The only primary-key column here expected as not-null, matching the explicit NOT NULL in
        // the persistence DDL.
        hashMap14.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap14.put("feature", new TableInfo.Column("feature", "TEXT", true, 0, null, 1));
        hashMap14.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        HashSet hashSet27 = ServiceLauncher.putAndCreateSet(hashMap14, "value", new TableInfo.Column("value", "TEXT", true, 0, null, 1), 0);
        HashSet hashSet28 = new HashSet(1);
        hashSet28.add(new TableInfo.Index("persIndex", true, Arrays.asList("feature", "name"), Arrays.asList("ASC", "ASC")));
        TableInfo collector14 = new TableInfo("persistence", hashMap14, hashSet27, hashSet28);
        TableInfo found14 = TableInfo.read(databaseConnection, "persistence");
        if (!collector14.equals(found14)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("persistence(com.samsung.android.forest.data.datasource.local.database.entity.PersistenceEntity).\n Expected:\n", collector14, "\n Found:\n", found14));
        }
        HashMap hashMap15 = new HashMap(6);
        hashMap15.put("eventId", new TableInfo.Column("eventId", "INTEGER", false, 1, null, 1));
        hashMap15.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        hashMap15.put("eventType", new TableInfo.Column("eventType", "INTEGER", true, 0, "0", 1));
        hashMap15.put("instanceId", new TableInfo.Column("instanceId", "INTEGER", true, 0, null, 1));
        hashMap15.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 0, null, 1));
        // Trailing 2 matches the two foreign keys added next.
        HashSet hashSet29 = ServiceLauncher.putAndCreateSet(hashMap15, "serial", new TableInfo.Column("serial", "INTEGER", true, 0, "0", 1), 2);
        // NO ACTION for both delete and update, unlike the CASCADE expected for installedPkgs.
        hashSet29.add(new TableInfo.ForeignKey("foundPackages", "NO ACTION", "NO ACTION", Arrays.asList("pkgName"), Arrays.asList("name")));
        hashSet29.add(new TableInfo.ForeignKey("device", "NO ACTION", "NO ACTION", Arrays.asList("serial"), Arrays.asList("serial")));
        // usageEvents has no index, not even on its foreign-key columns.
        HashSet hashSet30 = new HashSet(0);
        TableInfo collector15 = new TableInfo("usageEvents", hashMap15, hashSet29, hashSet30);
        TableInfo found15 = TableInfo.read(databaseConnection, "usageEvents");
        if (!collector15.equals(found15)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("usageEvents(com.samsung.android.forest.data.datasource.local.database.entity.UsageEventsEntity).\n Expected:\n", collector15, "\n Found:\n", found15));
        }
        HashMap hashMap16 = new HashMap(3);
        hashMap16.put("walkingEventId", new TableInfo.Column("walkingEventId", "INTEGER", false, 1, null, 1));
        hashMap16.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        HashSet hashSet31 = ServiceLauncher.putAndCreateSet(hashMap16, "walkingState", new TableInfo.Column("walkingState", "TEXT", true, 0, null, 1), 0);
        HashSet hashSet32 = new HashSet(0);
        TableInfo collector16 = new TableInfo("walkingEvents", hashMap16, hashSet31, hashSet32);
        TableInfo found16 = TableInfo.read(databaseConnection, "walkingEvents");
        if (!collector16.equals(found16)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("walkingEvents(com.samsung.android.forest.data.datasource.local.database.entity.WalkingEventEntity).\n Expected:\n", collector16, "\n Found:\n", found16));
        }
        HashMap hashMap17 = new HashMap(6);
        hashMap17.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", false, 1, null, 1));
        hashMap17.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 0, null, 1));
        hashMap17.put("shape", new TableInfo.Column("shape", "INTEGER", true, 0, null, 1));
        hashMap17.put("colorMode", new TableInfo.Column("colorMode", "INTEGER", true, 0, null, 1));
        hashMap17.put("alpha", new TableInfo.Column("alpha", "INTEGER", true, 0, null, 1));
        HashSet hashSet33 = ServiceLauncher.putAndCreateSet(hashMap17, "compoName", new TableInfo.Column("compoName", "TEXT", false, 0, null, 1), 0);
        HashSet hashSet34 = new HashSet(1);
        // Unique index over uniqueId, matching the widgetsSetting DDL.
        hashSet34.add(new TableInfo.Index("indexOnUniqueId", true, Arrays.asList("uniqueId"), Arrays.asList("ASC")));
        TableInfo collector17 = new TableInfo("widgetsSetting", hashMap17, hashSet33, hashSet34);
        TableInfo found17 = TableInfo.read(databaseConnection, "widgetsSetting");
        if (!collector17.equals(found17)) {
            return new RoomOpenDelegate.ValidationResult(false, ServiceLauncher.concat("widgetsSetting(com.samsung.android.forest.data.datasource.local.database.entity.WidgetSettingEntity).\n Expected:\n", collector17, "\n Found:\n", found17));
        }
        // Expected view is its name plus the exact CREATE text. ViewInfo equality compares this
        // string with the stored one, so a whitespace change in either copy makes validation fail.
        ViewInfo provider = new ViewInfo("apptimer_view", "CREATE VIEW `apptimer_view` AS SELECT scheduleId,\n            apptimer_table.observer_id,\n            apptimer_table.package_name,\n            apptimer_table.extended_time_limit,\n            apptimer_table.extended_time_stamp,\n            apptimer_table.is_suspended,\n            apptimer_table.timer_name,\n            apptimer_table.icon_color,\n            apptimer_table.icon_key,\n            apptimer_table.serial,\n            apptimer_schedule_table.time_limit,\n            apptimer_schedule_table.enabled,\n            apptimer_schedule_table.enable_days FROM apptimer_schedule_table INNER JOIN\n            apptimer_table INDEXED BY\n            index_on_observer_id ON\n            apptimer_table.observer_id = apptimer_schedule_table.observer_id");
        // Read the stored view definition; the statement is closed on success and on failure.
        SQLiteStatement query = databaseConnection.prepare("SELECT name, sql FROM sqlite_master WHERE type = 'view' AND name = 'apptimer_view'");
        ViewInfo provider2;
        try {
            // step returns true when a row exists; columns 0 and 1 are the view's name and stored
            // SQL. With no row, the view gets null SQL, which never equals the expected text, so a
            // missing view is reported as a mismatch.
            provider2 = query.step() ? new ViewInfo(query.getText(0), query.getText(1)) : new ViewInfo("apptimer_view", null);
        } catch (Throwable e) {
            try {
                // Rethrows the original error; the finally block closes the statement first and
                // attaches any close failure to that error as a suppressed exception.
                throw e;
            } finally {
                kotlin.jdk7.AutoCloseableKt.closeFinally(query, e);
            }
        }
        // Closes the statement on the success path with no cause, so a failure while closing
        // propagates by itself.
        kotlin.jdk7.AutoCloseableKt.closeFinally(query, null);
        if (!provider.equals(provider2)) {
            // Unlike the table checks, this message is built by plain string concatenation of the
            // two view descriptions.
            return new RoomOpenDelegate.ValidationResult(false, "apptimer_view(com.samsung.android.forest.data.datasource.local.database.entity.AppTimerTableView).\n Expected:\n" + provider + "\n Found:\n" + provider2);
        }
        // Reached only when every table and the view matched.
        return new RoomOpenDelegate.ValidationResult(true, null);

    }

}
