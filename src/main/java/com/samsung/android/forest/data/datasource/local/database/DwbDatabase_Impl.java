/*
 * Implements the Room database DwbDatabase. It hands out one lazily built DAO per type, builds the
 * invalidation tracker over seventeen tables plus the apptimer_view view, supplies the open
 * delegate, and clears every table on request. Each DAO accessor uses double-checked locking on
 * its own volatile field: the first caller builds the DAO while holding the database's monitor,
 * and later callers read the cached field without locking. The open delegate is built around this
 * database, and handleOpen starts table tracking on a newly opened connection.
 */
package com.samsung.android.forest.data.datasource.local.database;

import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.forest.observer.DwbDatabaseOpenDelegate;

import app.dao.SettingsExcludedAppDao;
import app.dao.FocusModeDao;
import app.dao.FocusTargetAppsDao;
import app.dao.PromovenceScreenTimeDao;
import app.dao.InstalledPkgDao;
import app.dao.LoggingDao;
import app.dao.PersistenceDao;
import app.dao.FoundPackagesDao;
import app.dao.UsageEventsDao;
import app.dao.WalkingEventsDao;
import app.dao.WidgetSettingDao;
import app.dao.AppTimerDao;
import app.dao.AppTimerWidgetDao;
import app.dao.NamedTableDao;
import app.dao.DeviceDaoImpl;
import app.dao.DrivingEventDao;
import app.dao.DrivingCustomizedAppDao;
import app.dao.DrivingCustomizedAppDao_Impl;

import androidx.room.InvalidationTracker;

public final class DwbDatabase_Impl extends DwbDatabase {
    /**
     * Each volatile field caches the DAO built by one accessor, and a field's name need not match
     * the type it holds. For example, appTimerDao holds the FocusTargetAppsDao, deviceDao holds
     * the AppTimerDao, and drivingEventDao holds the PromovenceScreenTimeDao. Go by the accessor
     * that fills a field, not by the field's name. The volatile modifier makes an instance written
     * inside a synchronized block visible to the unlocked first read, which keeps another thread
     * from seeing a partly built DAO.
     */
    public volatile FocusTargetAppsDao appTimerDao;
    public volatile AppTimerDao deviceDao;
    public volatile DeviceDaoImpl persistenceDao;
    public volatile DrivingEventDao loggingDao;
    public volatile SettingsExcludedAppDao focusTargetAppDao;
    public volatile FocusModeDao appTimerWidgetDao;
    public volatile FoundPackagesDao installedPackageDao;
    public volatile WidgetSettingDao settingsExcludedAppDao;
    public volatile PersistenceDao focusModeDao;
    public volatile WalkingEventsDao foundPackageDao;
    public volatile InstalledPkgDao walkingEventDao;
    public volatile AppTimerWidgetDao drivingCustomizedAppDao_1;
    public volatile LoggingDao usageEventDao;
    public volatile DrivingCustomizedAppDao widgetsSettingDao;
    public volatile PromovenceScreenTimeDao drivingEventDao;
    public volatile UsageEventsDao promovenceScreenTimeDao;

    @Override
    public final FocusTargetAppsDao focusTargetAppsDao() {
        // Fast path: the field is read once into a local, so the null check and the return see the
        // same value, and no lock is taken once the DAO exists.
        FocusTargetAppsDao result = this.appTimerDao;
        if (result != null) {
            return result;
        }
        // Locks on the database itself. The second null check inside the block stops two threads
        // that both saw null from building two DAOs; the loser returns the instance the winner
        // stored.
        synchronized (this) {
            if (this.appTimerDao == null) {
                this.appTimerDao = new FocusTargetAppsDao(this);
            }
            return this.appTimerDao;
        }
    }

    @Override
    public final PromovenceScreenTimeDao promovenceScreenTimeDao() {
        // Same double-checked pattern, with the PromovenceScreenTimeDao cached in the field named
        // drivingEventDao.
        PromovenceScreenTimeDao result = this.drivingEventDao;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.drivingEventDao == null) {
                this.drivingEventDao = new PromovenceScreenTimeDao(this);
            }
            return this.drivingEventDao;
        }
    }

    @Override
    public final InstalledPkgDao installedPkgDao() {
        InstalledPkgDao result = this.walkingEventDao;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.walkingEventDao == null) {
                this.walkingEventDao = new InstalledPkgDao(this);
            }
            return this.walkingEventDao;
        }
    }

    @Override
    public final LoggingDao loggingDao() {
        LoggingDao result = this.usageEventDao;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.usageEventDao == null) {
                this.usageEventDao = new LoggingDao(this);
            }
            return this.usageEventDao;
        }
    }

    @Override
    public final PersistenceDao persistenceDao() {
        PersistenceDao result = this.focusModeDao;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.focusModeDao == null) {
                this.focusModeDao = new PersistenceDao(this);
            }
            return this.focusModeDao;
        }
    }

    @Override
    public final FoundPackagesDao foundPackagesDao() {
        FoundPackagesDao result = this.installedPackageDao;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.installedPackageDao == null) {
                this.installedPackageDao = new FoundPackagesDao(this);
            }
            return this.installedPackageDao;
        }
    }

    @Override
    public final UsageEventsDao usageEventsDao() {
        // The UsageEventsDao is cached in the field named promovenceScreenTimeDao, and the whole
        // pattern reads and writes only that field.
        UsageEventsDao result = this.promovenceScreenTimeDao;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.promovenceScreenTimeDao == null) {
                this.promovenceScreenTimeDao = new UsageEventsDao(this);
            }
            return this.promovenceScreenTimeDao;
        }
    }

    @Override
    public final WalkingEventsDao walkingEventsDao() {
        WalkingEventsDao result = this.foundPackageDao;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.foundPackageDao == null) {
                this.foundPackageDao = new WalkingEventsDao(this);
            }
            return this.foundPackageDao;
        }
    }

    @Override
    public final WidgetSettingDao widgetSettingDao() {
        WidgetSettingDao result = this.settingsExcludedAppDao;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.settingsExcludedAppDao == null) {
                this.settingsExcludedAppDao = new WidgetSettingDao(this);
            }
            return this.settingsExcludedAppDao;
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables are declared, so this map stays empty.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(1);
        // apptimer_view is mapped to its two base tables, so a write to apptimer_table or
        // apptimer_schedule_table also notifies observers of the view.
        HashSet<String> viewBaseTables = new HashSet<>(2);
        viewBaseTables.add("apptimer_schedule_table");
        viewBaseTables.add("apptimer_table");
        viewTables.put("apptimer_view", viewBaseTables);
        // The tracker watches tables by exact name, so a table left out here sends no change
        // notifications. The same seventeen names are listed in clearAllTables, so adding a table
        // means updating both lists.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "apptimer_table", "apptimer_schedule_table", "appTimerWidget", "device", "drivingEvents", "drivingCustomizedApp", "settingsExcludedApp", "focusMode", "FocusTargetApps", "foundPackages", "promovenceScreenTime", "installedPkgs", "Logging", "persistence", "usageEvents", "walkingEvents", "widgetsSetting");
    }

    @Override
    protected final RoomOpenDelegateMarker createOpenDelegate() {
        // Builds a new delegate on each call and binds it to this database instance.
        return new DwbDatabaseOpenDelegate(this);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so the spec map is ignored and an empty mutable list
        // comes back.
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returns an empty set, so no AutoMigrationSpec class has to be supplied when the database
        // is built.
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Maps each of the sixteen DAO classes to an empty list, which tells Room that no DAO
        // needs a type converter supplied at build time.
        Map<Class<?>, List> result = new HashMap<>();
        // Every entry shares this one immutable empty list, so nothing may add converters to it.
        List empty = Collections.EMPTY_LIST;
        result.put(AppTimerDao.class, empty);
        result.put(AppTimerWidgetDao.class, empty);
        result.put(NamedTableDao.class, empty);
        result.put(DrivingEventDao.class, empty);
        result.put(DrivingCustomizedAppDao.class, empty);
        result.put(SettingsExcludedAppDao.class, empty);
        result.put(FoundPackagesDao.class, empty);
        result.put(PromovenceScreenTimeDao.class, empty);
        result.put(PersistenceDao.class, empty);
        result.put(UsageEventsDao.class, empty);
        result.put(WidgetSettingDao.class, empty);
        result.put(InstalledPkgDao.class, empty);
        result.put(FocusModeDao.class, empty);
        result.put(FocusTargetAppsDao.class, empty);
        result.put(WalkingEventsDao.class, empty);
        result.put(LoggingDao.class, empty);

        return result;
    }

    @Override
    public final FocusModeDao focusModeDao() {
        FocusModeDao result = this.appTimerWidgetDao;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.appTimerWidgetDao == null) {
                this.appTimerWidgetDao = new FocusModeDao(this);
            }
            return this.appTimerWidgetDao;
        }
    }

    @Override
    public final AppTimerDao appTimerDao() {
        AppTimerDao result = this.deviceDao;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.deviceDao == null) {
                this.deviceDao = new AppTimerDao(this);
            }
            return this.deviceDao;
        }
    }

    @Override
    public final AppTimerWidgetDao appTimerWidgetDao() {
        AppTimerWidgetDao result = this.drivingCustomizedAppDao_1;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.drivingCustomizedAppDao_1 == null) {
                this.drivingCustomizedAppDao_1 = new AppTimerWidgetDao(this);
            }
            return this.drivingCustomizedAppDao_1;
        }
    }

    @Override
    public final NamedTableDao namedTableDao() {
        // The NamedTableDao is built as DeviceDaoImpl, a subtype of it, and cached in the field
        // named persistenceDao, whose declared type is that subtype.
        DeviceDaoImpl result = this.persistenceDao;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.persistenceDao == null) {
                this.persistenceDao = new DeviceDaoImpl(this);
            }
            return this.persistenceDao;
        }
    }

    @Override
    public final DrivingEventDao drivingEventDao() {
        DrivingEventDao result = this.loggingDao;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.loggingDao == null) {
                this.loggingDao = new DrivingEventDao(this);
            }
            return this.loggingDao;
        }
    }

    @Override
    public final DrivingCustomizedAppDao drivingCustomizedAppDao() {
        DrivingCustomizedAppDao result = this.widgetsSettingDao;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.widgetsSettingDao == null) {
                // Like namedTableDao, this accessor builds a subtype of its return type,
                // DrivingCustomizedAppDao_Impl. The instance is cached in the field named
                // widgetsSettingDao.
                this.widgetsSettingDao = new DrivingCustomizedAppDao_Impl(this);
            }
            return this.widgetsSettingDao;
        }
    }

    @Override
    public final SettingsExcludedAppDao settingsExcludedAppDao() {
        SettingsExcludedAppDao result = this.focusTargetAppDao;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            if (this.focusTargetAppDao == null) {
                this.focusTargetAppDao = new SettingsExcludedAppDao(this);
            }
            return this.focusTargetAppDao;
        }
    }

    @Override
    public void clearAllTables() {
        // performClear defers foreign key checks to the end of its transaction, so the table order
        // does not matter.
        performClear(true, "apptimer_table", "apptimer_schedule_table", "appTimerWidget", "device", "drivingEvents", "drivingCustomizedApp", "settingsExcludedApp", "focusMode", "FocusTargetApps", "foundPackages", "promovenceScreenTime", "installedPkgs", "Logging", "persistence", "usageEvents", "walkingEvents", "widgetsSetting");
    }

    /**
     * Called by the open delegate once a connection is open: starts tracking table changes on it,
     * which the observed flows of the DAOs rely on.
     */
    public final void handleOpen(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
