/*
 * Declares the Room database, with one abstract accessor per DAO for Room to implement, and keeps
 * one instance per process behind double-checked locking on the companion. Callers get it through
 * getInstance and may drop it with clearInstance. A query through the overridden query method that
 * throws SQLException ends the process.
 */
package com.samsung.android.forest.data.datasource.local.database

import androidx.sqlite.db.SupportSQLiteQuery

import app.logging2.LogHelper

import android.database.Cursor
import android.database.SQLException

import app.dao.AppTimerDao
import app.dao.AppTimerWidgetDao
import app.dao.DrivingCustomizedAppDao
import app.dao.DrivingEventDao
import app.dao.FocusModeDao
import app.dao.FocusTargetAppsDao
import app.dao.FoundPackagesDao
import app.dao.InstalledPkgDao
import app.dao.LoggingDao
import app.dao.NamedTableDao
import app.dao.PersistenceDao
import app.dao.PromovenceScreenTimeDao
import app.dao.SettingsExcludedAppDao
import app.dao.UsageEventsDao
import app.dao.WalkingEventsDao
import app.dao.WidgetSettingDao

import androidx.room.Room
import androidx.room.RoomDatabase
import android.content.Context
import android.os.CancellationSignal

import kotlin.system.exitProcess

abstract class DwbDatabase : RoomDatabase() {

    abstract fun focusModeDao(): FocusModeDao

    abstract fun focusTargetAppsDao(): FocusTargetAppsDao

    abstract fun promovenceScreenTimeDao(): PromovenceScreenTimeDao

    abstract fun installedPkgDao(): InstalledPkgDao

    abstract fun loggingDao(): LoggingDao

    abstract fun persistenceDao(): PersistenceDao

    abstract fun foundPackagesDao(): FoundPackagesDao

    abstract fun usageEventsDao(): UsageEventsDao

    abstract fun walkingEventsDao(): WalkingEventsDao

    abstract fun widgetSettingDao(): WidgetSettingDao

    abstract fun appTimerDao(): AppTimerDao

    abstract fun appTimerWidgetDao(): AppTimerWidgetDao

    abstract fun namedTableDao(): NamedTableDao

    abstract fun drivingEventDao(): DrivingEventDao

    abstract fun drivingCustomizedAppDao(): DrivingCustomizedAppDao

    abstract fun settingsExcludedAppDao(): SettingsExcludedAppDao

    companion object {

        /**
         * Volatile, so a value written inside the lock is seen by the unlocked first read in
         * getInstance on other threads.
         */
        @Volatile
        private var INSTANCE: DwbDatabase? = null

        /** Name of the database file. */
        const val DATABASE_NAME = "dwbCommon.db"

        /**
         * The one database of the process, opened on first use: a new file gets this device's
         * row and the default preferences (DbCallback 1), an older one (19 on) is migrated.
         */
        @JvmStatic
        fun getInstance(context: Context): DwbDatabase =
            INSTANCE ?: synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from
                // opening two databases; using the application context keeps the singleton from
                // holding an activity or service.
                INSTANCE ?: build(context.applicationContext).also { INSTANCE = it }
            }

        /** Closes the process's database; the next [getInstance] opens the file again (clear data, tests). */
        @JvmStatic
        fun clearInstance() = synchronized(this) {
            // Closed before the reference is cleared; anyone still holding the old instance is
            // left with a closed database.
            INSTANCE?.close()
            INSTANCE = null
        }

        /**
         * When the file's schema version is higher than this code's,
         * fallbackToDestructiveMigrationOnDowngrade makes Room drop and recreate the tables
         * instead of failing to open.
         */
        private fun build(context: Context): DwbDatabase =
            Room.databaseBuilder(context, DwbDatabase::class.java, DATABASE_NAME)
                .addCallback(app.work.impl.DbCallback(1, context))
                .addMigrations(*app.db.migration.DwbMigrations.all(context))
                .fallbackToDestructiveMigrationOnDowngrade(true)
                .build()

    }

    override fun query(query: SupportSQLiteQuery, signal: CancellationSignal?): Cursor {
        // A SQLException is logged as corruption and the process exits with status 0; exitProcess
        // never returns, so the expression still has type Cursor, and other exception types
        // propagate.
        return try {
            super.query(query, signal)
        } catch (e: SQLException) {
            LogHelper.errorTagged("DwbDatabase", e.message)
            LogHelper.errorTagged("DwbDatabase", "database is corrupted")
            exitProcess(0)
        }
    }
}
