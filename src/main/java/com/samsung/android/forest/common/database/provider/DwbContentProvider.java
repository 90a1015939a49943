/*
 * Serves a content provider over two SQLite databases: commonDb holds feature tables such as focus
 * modes, app timers, usage events, notifications, logging and bedtime schedules, while cacheDb
 * holds key/value setting tables. Insert, bulkInsert, update, delete and query each route a
 * request by DwbUriMatcher's integer match to a table-specific branch. In update and query, URIs
 * without their own branch fall through to a contract lookup that accepts only SettingContract
 * tables. Setting updates are written key by key into cacheDb, then passed to in-process listeners
 * and, for allow-listed tables, to content observers. Clock and timezone changes arrive as update
 * calls that re-read stored rows and write shifted times back through update itself, so the helper
 * methods depend on the same URI routing.
 */
package com.samsung.android.forest.common.database.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.SparseArray;

import j2.DateTimeWrapper;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import k0.PersistenceNotifyTask;

import l2.LogWrapper;
import l2.Logger;

import n1.BedtimeUris;
import n1.ClockSyncUris;
import n1.DailyStatsUri;
import n1.DwbUriMatcher;
import n1.FocusHistoryUri;
import n1.FocusModeContract;
import n1.ModeUris;
import n1.NotificationHistoryUri;
import n1.PackageUris;
import n1.SettingContract;
import n1.TableContract;
import n1.WeeklyStatsUri;
import n1.WinddownContracts;

import o1.ContractBase;
import o1.PersistenceStore;

import p1.BaseDbHelper;
import p1.CacheDbHelper;
import p1.CommonDbHelper;

import q1.FeatureChecks;
import q1.SettingEntry;
import q1.SettingListener;
import q1.SettingsRegistry;
import q1.SettingsStore;
import q1.TurnNowSettings;

import r1.DbDumper;
import r1.ProviderListener;

import i2.AppLabelUtil;
import a2.QueryBuilder;
import e2.GoalRefresher;
import v1.ClockSyncScheduler;
import k2.FeatureFlags;

/**
 * The framework calls onCreate before any other entry point, and every method relies on the
 * commonDb, cacheDb and uriMatcher fields it sets.
 */
public class DwbContentProvider extends ContentProvider {
    private static final String TAG = "DwbContentProvider";
    /**
     * Tables whose setting changes notifyTableChange may broadcast. The static initializer fills
     * it once with the FeatureChecks and TurnNowSettings table names; a change in any other table
     * is only logged.
     */
    public static final ArrayList allowedNotifyTables = new ArrayList<>();

    static {
        Object featureChecks = FeatureChecks.INSTANCE;
        allowedNotifyTables.add(FeatureChecks.TABLE_NAME);
        Object turnNowSettings = TurnNowSettings.TABLE_NAME;
        allowedNotifyTables.add(TurnNowSettings.TABLE_NAME);
    }

    /**
     * Database of setting tables. Its monitor is held around cache reads, setting writes and the
     * reset in delete, so these never interleave.
     */
    public CacheDbHelper cacheDb;
    /**
     * Database of feature tables used by insert, bulkInsert, update and delete; when it is null
     * those methods log and return null or 0.
     */
    public CommonDbHelper commonDb;
    /**
     * Maps a URI to the integer case used by every switch below. Its contracts list is indexed by
     * the same integer and describes the setting tables.
     */
    public DwbUriMatcher uriMatcher;

    /**
     * Looks the exact name up in sqlite_master and returns true only when at least one row comes
     * back; a null or empty cursor gives false. drivingEvents and walkingEvents are created only
     * by their first insert, which is why query and delete check here before touching them.
     */
    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        boolean result = false;
        try (Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName})) {
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Resolves a package name to its pkgId in the packages table, adding the row first when none
     * matches. Every failure path, including any exception, returns -1, and insert then stores
     * that -1 as the pkgId.
     */
    public final long getOrInsertPackageId(String packageName) {
        try (Cursor cs = query(PackageUris.CONTENT_URI, null, "name = ?", new String[]{packageName}, null)) {
            if (cs == null) {
                Logger.error(TAG, "cs is null");
                return -1L;
            } else if (cs.getCount() == 0) {
                cs.close();
                ContentValues values = new ContentValues();
                values.put("name", packageName);
                // The new row id comes back as the last segment of the URI that insert returns.
                // insert appends -1 when SQLite rejects the row, so id < 0 signals failure; a null
                // URI is mapped to "-1" for the same check.
                Uri uri = insert(PackageUris.CONTENT_URI, values);
                int id = Integer.parseInt(uri != null ? uri.getLastPathSegment() : "-1");
                if (id < 0) {
                    Logger.error(TAG, "error to add new package onto table.");
                    return -1L;
                }
                // Re-queries by name rather than trusting the insert id, so the value returned is
                // the pkgId column as stored.
                try (Cursor cs2 = query(PackageUris.CONTENT_URI, null, "name = ?", new String[]{packageName}, null)) {
                    if (cs2 == null) {
                        Logger.error(TAG, "UsageEvent: cs is null after inserting package.");
                        return -1L;
                    }
                    cs2.moveToNext();
                    return cs2.getInt(cs.getColumnIndex("pkgId"));
                }
            } else {
                // When several rows share the name, the first row's pkgId is returned.
                cs.moveToNext();
                return cs.getInt(cs.getColumnIndex("pkgId"));
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return -1L;
        }
    }

    @Override
    public final boolean onCreate() {
        // Only constructs the helpers. The SQLite files are opened lazily by the first
        // getWritableDatabase or getReadableDatabase call, and the CRUD methods catch the
        // SQLiteException that opening can throw.
        this.cacheDb = new CacheDbHelper(getContext());
        this.commonDb = new CommonDbHelper(getContext());
        this.uriMatcher = new DwbUriMatcher();
        Logger.info(TAG, "onCreate");
        return true;
    }

    @Override
    public final String getType(Uri uri) {
        // No MIME types are published, so ContentResolver.getType yields null for every URI of
        // this provider.
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // Writes only into commonDb. It returns null when the database can't be opened; otherwise
        // it returns the input URI with the row id appended, which is -1 for unknown URIs or
        // rejected rows. getOrInsertPackageId parses that last segment to detect failure.
        BaseDbHelper db = this.commonDb;
        if (db == null) {
            Logger.error(TAG, "insert:: mCommonDb == null");
            return null;
        }
        SQLiteDatabase dbAccess;
        try {
            dbAccess = db.getWritableDatabase();
        } catch (SQLiteException e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
        long id = -1;
        if (dbAccess == null) {
            return null;
        }
        switch (this.uriMatcher.match(uri)) {
            case 0:
                id = dbAccess.insert("focusMode", null, values);
                break;
            case 2:
                // The mode id is read from the last path segment, so a non-numeric segment throws
                // NumberFormatException out of insert. The caller's ContentValues object is
                // modified in place to carry modeId.
                values.put("modeId", Integer.valueOf(Integer.valueOf(uri.getLastPathSegment()).intValue()));
                id = dbAccess.insert("FocusTargetApps", null, values);
                break;
            case 3:
                id = dbAccess.insert("apptimer_table", null, values);
                // Observers of this URI are notified after the write, even when the insert
                // returned -1.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 5:
                id = dbAccess.insert("promovenceScreenTime", null, values);
                break;
            case 6:
                id = dbAccess.insert("promovenceUnlock", null, values);
                break;
            case 11:
                id = dbAccess.insert("foundPackages", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 12:
                id = dbAccess.insert("notiSummary", null, values);
                break;
            case 13:
                String appName = Uri.encode(uri.getLastPathSegment());
                // The package segment is URL-encoded before lookup, so package names are stored
                // and matched in encoded form. pkgId becomes -1 if the package row can't be
                // resolved, and the notification is still inserted.
                long pkgId = getOrInsertPackageId(appName);
                LogWrapper.debug(TAG, "FoundPackage.id = " + pkgId);
                values.put("pkgId", Long.valueOf(pkgId));
                id = dbAccess.insert("notiSummary", null, values);
                break;
            case 15:
                id = dbAccess.insert("usageEvents", null, values);
                break;
            case 16:
                String pkgName = Uri.encode(uri.getLastPathSegment());
                // Same package resolution as the notification case: the encoded name from the path
                // becomes pkgId, with -1 on failure.
                values.put("pkgId", Long.valueOf(getOrInsertPackageId(pkgName)));
                id = dbAccess.insert("usageEvents", null, values);
                break;
            case 20:
                // Keeps the log table bounded: once it holds 2000 rows the oldest 500 are removed
                Cursor cs = dbAccess.query("Logging", null, null, null, null, null, "timeStamp ASC");
                if (cs != null) {
                    long deleteUntilTimeStamp = 0;
                    try {
                        long rowCount = cs.getCount();
                        if (rowCount >= 2000 && cs.getCount() >= 2000) {
                            // Starting from before the first row, move(500) lands on the 500th
                            // oldest row. Every row with a timestamp up to that stamp is deleted,
                            // so ties at that stamp can remove more. Example: 2000 rows with row
                            // 500 at stamp T leaves at most 1500 rows before the new one is added.
                            cs.move(500);
                            long deleteUntilTimeStamp2 = cs.getLong(cs.getColumnIndex("timeStamp"));
                            deleteUntilTimeStamp = deleteUntilTimeStamp2;
                        }
                    } finally {
                        cs.close();
                    }
                    // A stamp of 0 means the table was below 2000 rows, so nothing is deleted.
                    if (deleteUntilTimeStamp != 0) {
                        int deleted = dbAccess.delete(
                                "Logging",
                                "timeStamp <= ?",
                                new String[]{String.valueOf(deleteUntilTimeStamp)});
                        Logger.info(
                                TAG,
                                "delete expired[stamp=" + deleteUntilTimeStamp + "] Logging rows: " + deleted);
                    }
                }
                id = dbAccess.insert("Logging", null, values);
                break;
            case 25:
                // Opens commonDb again instead of using dbAccess; both come from the same helper.
                id = this.commonDb.getWritableDatabase().insert("widgetsSetting", null, values);
                break;
            case 26:
                id = dbAccess.insert("focusModeHistory", null, values);
                break;
            case 28:
                id = dbAccess.insert("DailyBedTimeSchedule", null, values);
                break;
            case 29:
                id = dbAccess.insert("drivingCustomizedApp", null, values);
                break;
            case 30:
                // Only the encoded package name from the URI is stored, and the values passed in
                // are ignored for this case.
                String packageName = Uri.encode(uri.getLastPathSegment());
                ContentValues v = new ContentValues();
                v.put("appPkgName", packageName);
                id = dbAccess.insert("drivingCustomizedApp", null, v);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 31:
                // SQLiteDatabase.replace deletes a row with a conflicting unique key and inserts
                // the new one, so the returned id can differ from the old row's id.
                id = dbAccess.replace("foundPackages", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 32:
                // The table is created on demand before each insert, so the first driving event
                // also creates drivingEvents.
                dbAccess.execSQL(
                        "CREATE TABLE IF NOT EXISTS drivingEvents (drivingEventId integer primary key autoincrement,time integer not null,drivingState text not null);");
                id = dbAccess.insert("drivingEvents", null, values);
                break;
            case 34:
                dbAccess.execSQL(
                        "CREATE TABLE IF NOT EXISTS walkingEvents (walkingEventId integer primary key autoincrement,time integer not null,walkingState text not null);");
                id = dbAccess.insert("walkingEvents", null, values);
                break;
            default:
                LogWrapper.error(TAG, "unknown uri=" + uri.toString());
                id = -1L;
                break;
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public final int bulkInsert(Uri uri, ContentValues[] values) {
        // Handles only the usageEvents URI. Package names in the rows are first registered in the
        // packages table, then the events are written with multi-row INSERT statements. The return
        // value counts inserted rows and falls back to 0 after a failed batch or a failed commit;
        // any other URI returns 0.
        LogWrapper.debug(TAG, "bulkInsert(" + uri.toString() + ") total=" + values.length);
        BaseDbHelper db = this.commonDb;
        int size = 0;
        if (db == null) {
            Logger.error(TAG, "insert:: mCommonDb == null");
            return 0;
        }
        SQLiteDatabase dbAccess = db.getWritableDatabase();
        int match = this.uriMatcher.match(uri);
        if (match == 15) {
            // Map from package name to pkgId, first filled from existing rows by column position:
            // 1 for the name, 0 for the id.
            HashMap<String, Integer> packageMap = new HashMap<>();
            dbAccess.beginTransaction();
            Cursor cs = query(PackageUris.CONTENT_URI, null, null, null, null);
            if (cs == null) {
                Logger.error(TAG, "error! on caching foundPackages.");
            } else {
                try {
                    while (cs.moveToNext()) {
                        packageMap.put(cs.getString(1), Integer.valueOf(cs.getInt(0)));
                    }
                } finally {
                    cs.close();
                }
                ArrayList<ContentValues> appList = new ArrayList<>();
                for (ContentValues cv : values) {
                    String pkgName = cv.getAsString("name");
                    if (!packageMap.containsKey(pkgName)) {
                        ContentValues pkgData = new ContentValues();
                        pkgData.put("name", pkgName);
                        // Storing -1 marks a name as queued, so a name repeated within values
                        // queues only one package insert.
                        packageMap.put(pkgName, -1);
                        appList.add(pkgData);
                    }
                }
                Iterator<ContentValues> it = appList.iterator();
                while (it.hasNext()) {
                    // Each new package goes through this provider's insert, which writes to the
                    // same database inside the open transaction.
                    insert(PackageUris.CONTENT_URI, it.next());
                }
                dbAccess.setTransactionSuccessful();
                dbAccess.endTransaction();
                // After the commit the map is rebuilt from the table, replacing the -1 markers
                // with the ids SQLite assigned.
                packageMap = new HashMap<>();
                try (Cursor cs2 = query(PackageUris.CONTENT_URI, null, null, null, null)) {
                    if (cs2 == null) {
                        Logger.error(TAG, "cs == null");
                    } else {
                        int idx_id = cs2.getColumnIndex("pkgId");
                        int idx_name = cs2.getColumnIndex("name");
                        while (cs2.moveToNext()) {
                            packageMap.put(cs2.getString(idx_name), Integer.valueOf(cs2.getInt(idx_id)));
                        }
                    }
                }
            }
            // Events are written in batches of up to 199 rows, one compiled statement per batch size
            SparseArray<SQLiteStatement> stmts = new SparseArray<>();
            dbAccess.beginTransaction();
            try {
            int startindex = 0;
            while (startindex < values.length) {
                // While startindex is below the length this stays between 1 and 199. For example,
                // 450 values give batches of 199, 199 and 52.
                int processable = Math.min(199, values.length - startindex);
                if (processable <= 0 || processable > 199) {
                    if (processable > 0) {
                        Logger.error(TAG, "size=" + processable + " exceeds to 199");
                    }
                    size = 0;
                    startindex += 199;
                } else {
                    // Statements are cached by row count, so the 199-row statement is compiled
                    // once and reused, and only a shorter final batch compiles its own.
                    SQLiteStatement stmt = stmts.get(processable);
                    if (stmt == null) {
                        // Builds "insert into usageEvents(...) values (?, ?, ?, ?, ?), (...)" with
                        // one five-placeholder group per row; a 199-row batch binds 995
                        // parameters.
                        StringBuilder sb = new StringBuilder();
                        sb.append(
                                "insert into usageEvents(timeStamp, eventType, className, instanceId, pkgId)  values ");
                        StringBuilder r = new StringBuilder();
                        r.append("(");
                        for (int i = 0; i < 5; i++) {
                            if (i != 0) {
                                r.append(", ");
                            }
                            r.append('?');
                        }
                        r.append(')');
                        StringBuilder sb2 = new StringBuilder();
                        for (int i2 = 0; i2 < processable; i2++) {
                            if (i2 != 0) {
                                sb2.append(", ");
                            }
                            sb2.append(r.toString());
                        }
                        String s = sb.append(sb2.toString()).append(";").toString();
                        stmt = dbAccess.compileStatement(s);
                        stmts.put(processable, stmt);
                    }
                    for (int n = 0; n < processable; n++) {
                        ContentValues cv2 = values[startindex + n];
                        Long timeStamp = cv2.getAsLong("timeStamp");
                        Long eventType = cv2.getAsLong("eventType");
                        // Bind positions are 1-based, so row n uses positions n*5+1 to n*5+5. For
                        // example, the third row of a batch (n = 2) binds positions 11 to 15.
                        int offset = n * 5;
                        // A missing timeStamp, eventType or instanceId is bound as 0, and a
                        // missing className as SQL NULL.
                        stmt.bindLong(offset + 1, timeStamp != null ? timeStamp.longValue() : 0L);
                        stmt.bindLong(offset + 2, eventType != null ? eventType.longValue() : 0L);
                        String className = cv2.getAsString("className");
                        if (className == null) {
                            stmt.bindNull(offset + 3);
                        } else {
                            stmt.bindString(offset + 3, className);
                        }
                        Long instanceId = cv2.getAsLong("instanceId");
                        stmt.bindLong(offset + 4, instanceId != null ? instanceId.longValue() : 0L);
                        // pkgId comes from the rebuilt map through the row's "name" value. The
                        // registration phase above put every name from values into the table, so
                        // the lookup finds it.
                        stmt.bindLong(
                                offset + 5,
                                packageMap.get(cv2.getAsString("name")).intValue());
                    }
                    // A failed batch resets size to 0, but the loop still moves on to the next
                    // batch.
                    if (stmt.executeInsert() < 0) {
                        Logger.error(
                                TAG,
                                "fail to insert from values[0] to values[0" + processable + "]");
                        startindex += 199;
                        size = 0;
                    } else {
                        // Clearing the bindings keeps no values from this batch on the cached
                        // statement before it is reused.
                        stmt.clearBindings();
                        size += processable;
                        startindex += 199;
                    }
                }
            }
                dbAccess.setTransactionSuccessful();
            } finally {
            // Every cached statement is closed in finally, whether the loop finished or threw.
            for (int id = 0; id < stmts.size(); id++) {
                stmts.valueAt(id).close();
            }
            try {
                // Changes are committed only if setTransactionSuccessful ran. A SQLiteException
                // from endTransaction is logged and reported as 0 rows.
                dbAccess.endTransaction();
            } catch (SQLiteException e) {
                Logger.error(TAG, e.getMessage());
                size = 0;
            }
            }
        } else {
            LogWrapper.log("bulkInsert: unknown uri=" + uri.toString());
        }
        LogWrapper.debug(TAG, size + "finished");
        return size;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String where, String[] args) {
        // Table cases pass where and args straight to SQLiteDatabase.update on commonDb. Cases 21
        // and 22 shift stored times after a clock or timezone change, case 27 translates a
        // clock-sync payload into setting keys, and every other match is handled as a setting
        // table in cacheDb.
        ContentValues contentValues = values;
        String str = TAG;
        if (values != null) {
            LogWrapper.debug(str, "update (" + uri.toString() + " values " + values);
        } else {
            LogWrapper.debug(str, "update (" + uri.toString() + ")");
        }
        BaseDbHelper db = this.commonDb;
        if (db == null) {
            Logger.error(TAG, "insert:: mCommonDb == null");
            return 0;
        }
        SQLiteDatabase dbAccess;
        try {
            dbAccess = db.getWritableDatabase();
        } catch (SQLiteException e) {
            Logger.error(TAG, e.getMessage());
            return 0;
        }
        if (dbAccess == null) {
            return 0;
        }
        int match = this.uriMatcher.match(uri);
        switch (match) {
            case 0:
                return dbAccess.update("focusMode", values, where, args);
            case 3:
                // Observers of the app timer URI are notified with the affected count already
                // computed.
                int affectedRow = dbAccess.update("apptimer_table", values, where, args);
                getContext().getContentResolver().notifyChange(uri, null);
                return affectedRow;
            case 5:
                return dbAccess.update("promovenceScreenTime", values, where, args);
            case 6:
                return dbAccess.update("promovenceUnlock", values, where, args);
            case 12:
                return dbAccess.update("notiSummary", values, where, args);
            case 15:
                return dbAccess.update("usageEvents", values, where, args);
            case 17:
                try {
                    // The focus mode id comes from the last path segment, and the caller's where
                    // and args are ignored. A constraint violation is reported as 0 rows instead
                    // of being thrown.
                    return dbAccess.update(
                            "focusMode",
                            values,
                            FocusModeContract.ID + " = ?",
                            new String[]{uri.getLastPathSegment()});
                } catch (SQLiteConstraintException db_except) {
                    Logger.error(str, db_except.getMessage());
                    return 0;
                }
            case 20:
                return dbAccess.update("Logging", values, where, args);
            case 21:
                SQLiteDatabase writable = this.commonDb.getWritableDatabase();
                // The last path segment is the shift in milliseconds and is added to every
                // usageEvents timeStamp. Uri.encode leaves digits and '-' unchanged, so a negative
                // shift parses, while other text throws NumberFormatException. Example: the
                // segment "-3600000" moves every event one hour earlier.
                String query =
                        QueryBuilder.concat(
                                "update usageEvents set timeStamp = timeStamp + ",
                                String.valueOf(Long.valueOf(Uri.encode(uri.getLastPathSegment()))));
                LogWrapper.trace(str, "updateUsageEventTableWithTimeChanged: " + query);
                writable.execSQL(query);
                Long diffms = Long.valueOf(Uri.encode(uri.getLastPathSegment()));
                DateTimeWrapper nowTime = DateTimeWrapper.now();
                LogWrapper.debug(
                        str, "diff=" + diffms + " now=" + nowTime.toEpochMilli());
                // The clock sync schedule is moved only when the stored TurnNow enabled setting is
                // true.
                if (TurnNowSettings.TURN_NOW_ENABLED.getBoolean(getContext())) {
                    ClockSyncScheduler.onTimeShifted(getContext(), diffms);
                }
                // Shifts notification history, focus history and bedtime rows by the same amount;
                // their row count is part of the value returned.
                int affectedRows = shiftBedtimeSchedules(diffms.longValue()) + 0;
                // previousTime is derived from nowTime with -diffms passed to plus. diffDays is
                // the number of calendar days between its local date and the current local date.
                DateTimeWrapper previousTime =
                        nowTime.plus(0, 0, -diffms.longValue());
                DateTimeWrapper currentTime = DateTimeWrapper.now();
                long diffDays =
                        ChronoUnit.DAYS.between(
                                previousTime.toLocalDateTime().toLocalDate(),
                                currentTime.toLocalDateTime().toLocalDate());
                long diffDaysByApi =
                        AppLabelUtil.daysBetween(
                                nowTime.toEpochMilli(),
                                (nowTime.toEpochMilli() - diffms.longValue()));
                // Goals are refreshed when the LocalDate day count and AppLabelUtil.daysBetween
                // disagree.
                if (diffDays != diffDaysByApi) {
                    GoalRefresher.refresh();
                }
                // When the calendar day is unchanged, only the shifted history rows are counted,
                // and daily and weekly stats keep their dates.
                if (diffDays == 0) {
                    Logger.warn(
                            str,
                            "it's on same day. skip update goal db.");
                    return affectedRows;
                }
                // Otherwise every daily and weekly stats row is moved by diffDays with no timezone
                // correction, and all counts are summed.
                return shiftDateValues(DailyStatsUri.CONTENT_URI, diffDays, 0L)
                        + shiftDateValues(WeeklyStatsUri.CONTENT_URI, diffDays, 0L)
                        + affectedRows;
            case 22:
                int ret = 0;
                if (contentValues == null) {
                    Logger.error(
                            str,
                            "val == null. skip updateGoalWithTimezoneChanged.");
                } else {
                    // Both offsets must be present. correctionValue is the previous offset minus
                    // the new one; for example, 32400000 and 3600000 give 28800000.
                    Long prevTimezoneOffset =
                            contentValues.getAsLong(
                                    "prevTimezoneOffset");
                    Long nowTimezoneOffset =
                            contentValues.getAsLong(
                                    "nowTimezoneOffset");
                    if (prevTimezoneOffset != null && nowTimezoneOffset != null) {
                        long correctionValue = prevTimezoneOffset - nowTimezoneOffset;
                        DateTimeWrapper correctDt =
                                DateTimeWrapper.now()
                                        .plus(0, 0, correctionValue);
                        DateTimeWrapper wrappedNow = DateTimeWrapper.now();
                        // Calendar days between the corrected time and now decide how far the
                        // stats dates move, just as in the clock-change case.
                        long diffDays2 =
                                ChronoUnit.DAYS.between(
                                        correctDt.toLocalDateTime().toLocalDate(),
                                        wrappedNow.toLocalDateTime().toLocalDate());
                        Logger.debug(
                                str,
                                QueryBuilder.newBuilder("correctionValue: ", correctionValue, " diffDays: ")
                                        .append(diffDays2).toString());
                        long previousTimeMillis =
                                System.currentTimeMillis() + correctionValue;
                        // Same cross-check as the clock-change case, here against
                        // System.currentTimeMillis() plus the correction; a mismatch refreshes
                        // goals.
                        if (diffDays2
                                != AppLabelUtil.daysBetween(
                                System.currentTimeMillis(),
                                previousTimeMillis)) {
                            GoalRefresher.refresh();
                        }
                        if (TurnNowSettings.TURN_NOW_ENABLED.getBoolean(getContext())) {
                            ClockSyncScheduler.onTimeShifted(getContext(), correctionValue);
                        }
                        // History and bedtime rows move by the correction, and the stats dates
                        // move by diffDays2 with correctionValue also applied to each stored time.
                        int bedtimeRows = shiftBedtimeSchedules(correctionValue);
                        ret = shiftDateValues(DailyStatsUri.CONTENT_URI, diffDays2, correctionValue)
                                + shiftDateValues(WeeklyStatsUri.CONTENT_URI, diffDays2, correctionValue)
                                + bedtimeRows;
                    } else {
                        Logger.error(
                                str,
                                "prevOffset="
                                        + prevTimezoneOffset
                                        + " nowOffset="
                                        + nowTimezoneOffset);
                    }
                }
                return ret;
            case 25:
                return dbAccess.update("widgetsSetting", values, where, args);
            case 26:
                return dbAccess.update("focusModeHistory", values, where, args);
            case 27:
                // The translation runs only while this feature flag is off; with the flag on, the
                // request changes nothing and returns 0.
                if (!FeatureFlags.isEnabled("is.support.oneui.50")) {
                    Boolean clockSyncLocal = contentValues.getAsBoolean("clock_sync");
                    ContentValues values1 = new ContentValues();
                    // Times and day flags are copied only when clock_sync is true. Each is stored
                    // as text through String.valueOf, so a missing key becomes the string "null".
                    if (clockSyncLocal != null && clockSyncLocal.booleanValue()) {
                        values1.put(
                                TurnNowSettings.START_TIME.key,
                                String.valueOf(
                                        contentValues.getAsInteger("start_time")));
                        values1.put(
                                TurnNowSettings.END_TIME.key,
                                String.valueOf(
                                        contentValues.getAsInteger("end_time")));
                        LogWrapper.log(
                                "Saved ClockSync start time : "
                                        + contentValues.getAsInteger("start_time"));
                        LogWrapper.log(
                                "Saved ClockSync end time : "
                                        + contentValues.getAsInteger("end_time"));
                        values1.put(
                                TurnNowSettings.DAY_1.key,
                                String.valueOf(contentValues.getAsBoolean("day_1")));
                        values1.put(
                                TurnNowSettings.DAY_2.key,
                                String.valueOf(contentValues.getAsBoolean("day_2")));
                        values1.put(
                                TurnNowSettings.DAY_3.key,
                                String.valueOf(contentValues.getAsBoolean("day_3")));
                        values1.put(
                                TurnNowSettings.DAY_4.key,
                                String.valueOf(contentValues.getAsBoolean("day_4")));
                        values1.put(
                                TurnNowSettings.DAY_5.key,
                                String.valueOf(contentValues.getAsBoolean("day_5")));
                        values1.put(
                                TurnNowSettings.DAY_6.key,
                                String.valueOf(contentValues.getAsBoolean("day_6")));
                        values1.put(
                                TurnNowSettings.DAY_7.key,
                                String.valueOf(contentValues.getAsBoolean("day_7")));
                    }
                    // CLOCK_SYNC is written in every case, as "false" when the payload lacks it.
                    values1.put(
                            TurnNowSettings.CLOCK_SYNC.key,
                            clockSyncLocal != null
                                    ? String.valueOf(clockSyncLocal)
                                    : "false");
                    // Recurses into update with the clock-sync URI, so the translated keys go
                    // through that URI's branch of this method.
                    return update(ClockSyncUris.CONTENT_URI, values1, where, args);
                }
                return 0;
            case 28:
                return dbAccess.update("DailyBedTimeSchedule", values, where, args);
            default:
                // A call counts as coming from this app when there is no calling package or the
                // caller's package equals this one; a SecurityException leaves the call treated as
                // external.
                boolean isSelfCalling = false;
                try {
                    String calling = getCallingPackage();
                    if (calling == null || getContext().getPackageName().equals(calling)) {
                        isSelfCalling = true;
                    }
                } catch (SecurityException sec) {
                    Logger.error(str, "SecurityException: " + sec.getMessage());
                }
                LogWrapper.info(
                        str,
                        "getPackageName()="
                                + getContext().getPackageName()
                                + ", isSelfCalling="
                                + isSelfCalling);
                // The match index also indexes the contract list. A missing contract or a
                // non-setting contract is rejected with 0.
                ContractBase contract = (TableContract) this.uriMatcher.contracts.get(match);
                if (contract == null) {
                    Logger.error(
                            str,
                            "uriIndex=" + match + " is unexpected.");
                    return 0;
                } else if (!(contract instanceof SettingContract)) {
                    Logger.error(
                            str,
                            "contract=" + contract + " is not supported.");
                    return 0;
                } else {
                    AtomicBoolean turnNowChanged = new AtomicBoolean(false);
                    // Winddown changes from other packages are rejected when empty or with negative times
                    if (!isSelfCalling && contract.equals(WinddownContracts.WINDDOWN_SETTINGS)) {
                        boolean validUpdateRequest = false;
                        if (values != null) {
                            // Current persisted flags, read as text and parsed; a value that can't
                            // be read comes back as "" and parses to false. A null values map
                            // leaves validUpdateRequest false, which blocks the request.
                            Boolean turnNowOn = Boolean.parseBoolean(readPersistedValue(TurnNowSettings.TURN_NOW_ON));
                            Boolean turnNowEnabled = Boolean.parseBoolean(readPersistedValue(TurnNowSettings.TURN_NOW_ENABLED));
                            validUpdateRequest = true;
                            turnNowChanged.set(false);
                            Iterator<String> it2 = contentValues.keySet().iterator();
                            // A negative START_TIME is checked before END_TIME, and either one
                            // rejects the whole request before anything is written.
                            if (contentValues.containsKey(TurnNowSettings.START_TIME.key) &&
                                    contentValues.getAsInteger(TurnNowSettings.START_TIME.key).intValue() < 0) {
                                validUpdateRequest = false;
                            } else if (contentValues.containsKey(TurnNowSettings.END_TIME.key) &&
                                    contentValues.getAsInteger(TurnNowSettings.END_TIME.key).intValue() < 0) {
                                validUpdateRequest = false;
                            } else {
                                while (true) {
                                    if (!it2.hasNext()) {
                                        break;
                                    }
                                    String key = it2.next();
                                    String newValue = contentValues.getAsString(key);
                                    // turnNowChanged is set when the new TURN_NOW_ON text differs
                                    // from either persisted flag, compared as "true" or "false".
                                    // Example: persisted on=false and enabled=true with a new
                                    // value "true" counts as changed.
                                    if (key.equals(TurnNowSettings.TURN_NOW_ON.key) && (!newValue.equals(turnNowOn.toString()) || !newValue.equals(turnNowEnabled.toString()))) {
                                        turnNowChanged.set(true);
                                        break;
                                    }
                                }
                            }
                        }
                        if (!validUpdateRequest) {
                            Logger.warn(
                                    str,
                                    "winddown filtering: can't execute this request.");
                            return 0;
                        }
                    }
                    // Every key in values is written. The winddown filter above ran only for
                    // external callers.
                    int affectedRows2 = updatePersistenceValues(uri, values);
                    if (!isSelfCalling) {
                        SettingContract winddown = WinddownContracts.WINDDOWN_SETTINGS;
                        if (contract.equals(winddown) && !FeatureFlags.isEnabled("is.support.oneui.50")) {
                            // The incoming CLOCK_SYNC value is mirrored into CLOCK_SYNC_COPY in
                            // the winddown table.
                            if (values.containsKey(TurnNowSettings.CLOCK_SYNC.key)) {
                                Uri clocksyncUri = winddown.contentUri;
                                String sleepMode = values.getAsString(TurnNowSettings.CLOCK_SYNC.key);
                                ContentValues cv2 = new ContentValues();
                                cv2.put(TurnNowSettings.CLOCK_SYNC_COPY.key, sleepMode);
                                updatePersistenceValues(clocksyncUri, cv2);
                            }
                            Context context = getContext();
                            String cause = turnNowChanged.get() ? "turn_now_changed" : "schedule_changed";
                            // Only after an external winddown write with the flag off, a service
                            // in this package is started. Its cause extra says whether TURN_NOW_ON
                            // changed or only the schedule did.
                            Intent intent = new Intent("com.samsung.android.forest.service.action.WINDDOWN_STATUS_CHANGE");
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("cause", cause);
                            context.startService(intent);
                        }
                    }
                    return affectedRows2;
                }
        }
    }

    /**
     * Each pair updates the row whose name equals the key, in the cacheDb table named by the URI's
     * last segment. Rows are never inserted, so an unknown key affects 0 rows and only logs a
     * warning. Null or empty values return 0, otherwise the affected rows are summed.
     */
    public final int updatePersistenceValues(Uri uri, ContentValues values) {
        if (values == null || values.size() == 0) {
            return 0;
        }
        String tblName = uri.getLastPathSegment();
        int affectedRows = 0;
        for (String name : values.keySet()) {
            String value = values.getAsString(name);
            ContentValues cv = new ContentValues();
            cv.put(SettingContract.NAME.columnName, name);
            cv.put(SettingContract.VALUE.columnName, value);
            LogWrapper.debug(
                    TAG,
                    "update " + tblName + ": name=" + name + ", value=" + value);
            // Holding cacheDb's monitor serialises this write with cache queries and with the
            // reset in delete.
            synchronized (this.cacheDb) {
                int affectedRow =
                        this.cacheDb
                                .getWritableDatabase()
                                .update(tblName, cv, SettingContract.SELECTION_BY_NAME, new String[]{name});
                if (affectedRow <= 0) {
                    Logger.warn(
                            TAG,
                            "update(" + name + ", " + value + " was failed");
                }
                affectedRows += affectedRow;
            }
            String key = cv.getAsString(SettingContract.NAME.columnName);
            if (key == null) {
                Logger.error(TAG, "name == null");
            } else {
                // The store and entry are looked up by table name and key in a new
                // SettingsRegistry. A missing entry is logged and its listeners are skipped, but
                // the table change notice below still goes out.
                PersistenceStore table = (SettingsStore) new SettingsRegistry().findStore(tblName);
                SettingEntry settingEntry = null;
                if (table != null) {
                    settingEntry = (SettingEntry) table.findEntry(key);
                }
                if (settingEntry == null) {
                    Logger.error(
                            TAG,
                            "updatePersistenceCache: tblName=" + tblName + " name=" + key + " but fail to find");
                } else {
                    Context context = getContext();
                    // Each listener gets a PersistenceNotifyTask posted to its own Handler, so its
                    // callback runs later on that handler's thread. The owning store is then told
                    // of the update, all while the listener list is locked.
                    synchronized (settingEntry.listeners) {
                        Iterator<SettingListener> it2 = ((ArrayList<SettingListener>) settingEntry.listeners).iterator();
                        while (it2.hasNext()) {
                            SettingListener l = it2.next();
                            l.handler.post(new PersistenceNotifyTask(l, settingEntry, 2, context));
                        }
                        settingEntry.store.onEntryUpdated(settingEntry, context);
                    }
                }
            }
            // Runs for every key, even when no row was changed.
            notifyTableChange(tblName, name, value);
        }
        return affectedRows;
    }

    @Override
    public final int delete(Uri uri, String where, String[] args) {
        LogWrapper.debug(TAG, "delete(" + uri.toString() + ") where " + where);
        BaseDbHelper db = this.commonDb;
        if (db == null) {
            Logger.error(TAG, "insert:: mCommonDb == null");
            return 0;
        }
        SQLiteDatabase dbAccess;
        try {
            dbAccess = db.getWritableDatabase();
        } catch (SQLiteException e) {
            Logger.error(TAG, e.getMessage());
            return 0;
        }
        if (dbAccess == null) {
            return 0;
        }
        switch (this.uriMatcher.match(uri)) {
            case 0:
                return dbAccess.delete("focusMode", where, args);
            case 2:
                // The mode id comes from the path, the caller's where and args are ignored, and a
                // non-numeric segment throws NumberFormatException.
                return dbAccess.delete(
                        "FocusTargetApps",
                        "modeId = ?",
                        new String[]{
                                String.valueOf(
                                        Integer.valueOf(uri.getLastPathSegment()).intValue())
                        });
            case 3:
                int affectedRow = dbAccess.delete("apptimer_table", where, args);
                getContext().getContentResolver().notifyChange(uri, null);
                return affectedRow;
            case 5:
                return dbAccess.delete("promovenceScreenTime", where, args);
            case 6:
                return dbAccess.delete("promovenceUnlock", where, args);
            case 12:
                return dbAccess.delete("notiSummary", where, args);
            case 15:
                return dbAccess.delete("usageEvents", where, args);
            case 17:
                return dbAccess.delete(
                        "focusMode",
                        FocusModeContract.ID + " = ?",
                        new String[]{uri.getLastPathSegment()});
            case 20:
                return dbAccess.delete("Logging", where, args);
            case 23:
                return dbAccess.delete("FocusTargetApps", where, args);
            case 25:
                return dbAccess.delete("widgetsSetting", where, args);
            case 26:
                return dbAccess.delete("focusModeHistory", where, args);
            case 28:
                return dbAccess.delete("DailyBedTimeSchedule", where, args);
            case 29:
                return dbAccess.delete("drivingCustomizedApp", where, args);
            case 30:
                // The package name is encoded before matching, the same form that insert stores.
                String packgeName = uri.getLastPathSegment();
                int affectedRow2 =
                        dbAccess.delete(
                                "drivingCustomizedApp",
                                "appPkgName = ?",
                                new String[]{Uri.encode(packgeName)});
                getContext().getContentResolver().notifyChange(uri, null);
                return affectedRow2;
            case 32:
                // The table may not exist before the first driving event is inserted, so 0 is
                // returned instead of an SQLite error.
                if (tableExists(dbAccess, "drivingEvents")) {
                    return dbAccess.delete("drivingEvents", where, args);
                }
                return 0;
            case 33:
                // Resets both databases and reloads the cached settings
                CommonDbHelper common = this.commonDb;
                Context context = getContext();
                // The helper's own monitor is held while its initialized flag is cleared and the
                // database is reset; observers of the mode URI are notified afterwards.
                synchronized (common) {
                    common.initialized = false;
                    common.resetDatabase(context);
                }
                getContext().getContentResolver().notifyChange(ModeUris.CONTENT_URI, null);
                // cacheDb stays locked for both the reset and the reload, so no cache query or
                // setting write runs between them. The nested lock on the same object is
                // reentrant.
                synchronized (this.cacheDb) {
                    CacheDbHelper cache = this.cacheDb;
                    Context cacheContext = getContext();
                    synchronized (cache) {
                        cache.initialized = false;
                        cache.resetCache(cacheContext);
                    }
                    // Reloads every registered setting store through a listener bound to this
                    // provider.
                    new SettingsRegistry().reloadAll(new ProviderListener(this));
                }
                return 1;
            case 34:
                if (tableExists(dbAccess, "walkingEvents")) {
                    return dbAccess.delete("walkingEvents", where, args);
                }
                return 0;
            default:
                Logger.error(TAG, "unknown delete uri");
                return 0;
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String where, String[] args, String orderBy) {
        SQLiteDatabase dbAccess;
        SQLiteDatabase dbAccessCache;
        try {
            dbAccess = this.commonDb.getReadableDatabase();
            dbAccessCache = this.cacheDb.getReadableDatabase();
        } catch (SQLiteException e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
        if (dbAccess != null) {
            if (dbAccessCache != null) {
                SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                int uriIndex = this.uriMatcher.match(uri);
                switch (uriIndex) {
                    case 0:
                    case 1:
                        builder.setTables("focusMode");
                        // Cases 0 and 1 both read focusMode with the caller's selection.
                        return builder.query(dbAccess, projection, where, args, null, null, orderBy);
                    case 2:
                        builder.setTables("FocusTargetApps");
                        // The mode id from the path replaces the caller's where and args.
                        return builder.query(
                                dbAccess,
                                projection,
                                "modeId = ?",
                                new String[]{uri.getLastPathSegment()},
                                null,
                                null,
                                orderBy);
                    case 3:
                        builder.setTables("apptimer_table");
                        return builder.query(dbAccess, projection, where, args, null, null, orderBy);
                    case 4:
                        builder.setTables("apptimer_table");
                        // The projection is replaced by the highest observer_id, so the cursor
                        // holds a single value.
                        return builder.query(dbAccess, new String[]{"MAX(observer_id)"}, where, args, null, null, orderBy);
                    case 5:
                        builder.setTables("promovenceScreenTime");
                        return builder.query(dbAccess, projection, where, args, null, null, orderBy);
                    case 6:
                        builder.setTables("promovenceUnlock");
                        return builder.query(dbAccess, projection, where, args, null, null, orderBy);
                    case 8:
                    case 18:
                        // A URI ending in <table>/<name> reads the table named by the
                        // second-to-last segment and the setting named by the last; the caller's
                        // where and args are ignored.
                        int idx = uri.getPathSegments().size() - 2;
                        String tableName = uri.getPathSegments().get(idx);
                        String selection =
                                SettingContract.NAME +
                                        " = ?";
                        synchronized (this.cacheDb) {
                            return dbAccessCache.query(
                                    tableName, null, selection, new String[]{uri.getLastPathSegment()}, null, null, orderBy);
                        }
                    case 11:
                        builder.setTables("foundPackages");
                        return builder.query(dbAccess, projection, where, args, null, null, orderBy);
                    case 12:
                        builder.setTables("notiSummary");
                        return builder.query(dbAccess, projection, where, args, null, null, orderBy);
                    case 13:
                        builder.setTables("notiSummary");
                        // Joins notifications with packages and returns the notification id,
                        // pkgId, timestamp and package name for one package, matched in encoded
                        // form.
                        return dbAccess.rawQuery(
                                "select n.notiId, n.pkgId, n.timeStamp, f.name from notiSummary n, foundPackages f where f.name = ? and f.pkgId = n.pkgId",
                                new String[]{Uri.encode(uri.getLastPathSegment())});
                    case 14:
                        // Counts notifications per package, grouped by pkgId with the most
                        // notifications first. Strict mode makes SQLiteQueryBuilder validate the
                        // caller's selection.
                        builder.setTables("notiSummary natural join foundPackages");
                        builder.setStrict(true);
                        return builder.query(
                                dbAccess,
                                new String[]{"name", "count(*)"},
                                where,
                                args,
                                "pkgId",
                                null,
                                "count(*) desc");
                    case 15:
                        // The natural join adds the package name to each usage event through
                        // pkgId.
                        builder.setTables("usageEvents natural join foundPackages");
                        return builder.query(dbAccess, projection, where, args, null, null, orderBy);
                    case 17:
                        builder.setTables("focusMode");
                        return builder.query( dbAccess, projection,
                                FocusModeContract.ID + " = ?",
                                new String[]{uri.getLastPathSegment()},
                                null,
                                null,
                                orderBy);
                    case 20:
                        builder.setTables("Logging");
                        return builder.query(dbAccess, projection, where, args, null, null, orderBy);
                    case 25:
                        builder.setTables("widgetsSetting");
                        return builder.query(dbAccess, projection, where, args, null, null, orderBy);
                    case 26:
                        builder.setTables("focusModeHistory");
                        return builder.query(dbAccess, projection, where, args, null, null, orderBy);
                    case 27:
                        // A constant one-row cursor whose value column holds 1, built without
                        // touching either database.
                        MatrixCursor mc = new MatrixCursor(new String[]{"value"});
                        mc.addRow(new Object[]{Integer.valueOf(1)});
                        return mc;
                    case 28:
                        builder.setTables("DailyBedTimeSchedule");
                        return builder.query(dbAccess, projection, where, args, null, null, orderBy);
                    case 29:
                        builder.setTables("drivingCustomizedApp");
                        return builder.query(dbAccess, projection, where, args, null, null, orderBy);
                    case 32:
                        // Returns null when no driving event has been inserted yet, because the
                        // table is created by the first insert.
                        if (tableExists(dbAccess, "drivingEvents")) {
                            builder.setTables("drivingEvents");
                            return builder.query(dbAccess, projection, where, args, null, null, orderBy);
                        }
                        return null;
                    case 34:
                        if (tableExists(dbAccess, "walkingEvents")) {
                            builder.setTables("walkingEvents");
                            return builder.query(dbAccess, projection, where, args, null, null, orderBy);
                        }
                        return null;
                    default:
                        ContractBase contract = (TableContract) this.uriMatcher.contracts.get(uriIndex);
                        if (contract == null) {
                            Logger.error(TAG, "uriIndex=" + uriIndex + " is unexpected.");
                            return null;
                        } else if (!(contract instanceof SettingContract)) {
                            Logger.error(TAG, "contract=" + contract + " is not supported.");
                            return null;
                        } else {
                            synchronized (this.cacheDb) {
                                // Reads the whole setting table from cacheDb under its lock,
                                // filtered by the caller's where and args.
                                return dbAccessCache.query( contract.getTableName(), null, where, args, null, null, orderBy);
                            }
                        }
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public final void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        // Writes commonDb's content to the dump writer through DbDumper; any exception is logged
        // instead of being thrown.
        try {
            DbDumper.dump(getContext(), writer, this.commonDb.getReadableDatabase());
        } catch (Exception e) {
            LogWrapper.error(TAG, e.toString());
        }
    }

    /**
     * Sends a change notice on a URI under a fixed content authority with path
     * <table>/<name>/<value>, but only when tableName is in allowedNotifyTables. The log line
     * stops before the value. An observer registered for the table URI with descendants therefore
     * sees the name and the new value of each change.
     */
    public final void notifyTableChange(String tableName, String itemName, String value) {
        boolean permission = false;
        Iterator it = allowedNotifyTables.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String name = (String) it.next();
            if (name != null && name.equals(tableName)) {
                permission = true;
                break;
            }
        }
        if (!permission) {
            Logger.debug(TAG, tableName + " is not allow to notify change.");
            return;
        }
        StringBuilder strUri = new StringBuilder();
        strUri.append("content://com.samsung.android.forest.db/");
        strUri.append(tableName);
        strUri.append("/");
        strUri.append(itemName);
        Logger.info(TAG, "notifyChange(" + strUri + ")");
        strUri.append("/");
        strUri.append(value);
        Uri uri = Uri.parse(strUri.toString());
        ContentResolver resolver = getContext().getContentResolver();
        resolver.notifyChange(uri, null);
    }

    /**
     * Reads one setting's value as text from its store's table through query. It returns "" when
     * no row matches or anything throws, a null cursor included.
     */
    public final String readPersistedValue(SettingEntry entry) {
        String value = "";
        try {
            Uri uri =
                    Uri.withAppendedPath(DwbUriMatcher.BASE_URI, entry.store.getTableName());
            Cursor cs =
                    query(uri, null, SettingContract.SELECTION_BY_NAME, new String[]{entry.key}, null);
            try {
                if (cs.moveToNext()) {
                    int idx = cs.getColumnIndex(SettingContract.VALUE.columnName);
                    value = cs.getString(idx);
                } else {
                    Logger.error(
                            TAG,
                            "cs was empty.size=" + cs.getCount());
                }
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(
                    TAG,
                    "unexpectedd error, skip querying persistence value.");
        }
        return value;
    }

    /**
     * Adds diffMs to every row of notification history or focus history and writes each row back
     * by id through bulkUpdateById. Notification rows shift timeStamp, and focus history rows
     * shift both start and end; for example, start 1000 with diffMs 500 becomes 1500.
     */
    public final int shiftUsageTimestamps(Uri uri, long diffMs) {
        ArrayList<ContentValues> cvList = new ArrayList<>();
        String filterName = "";
        Cursor cs = query(uri, null, null, null, null);
        if (cs == null) {
            Logger.error(TAG, "cs == null. skip the method.");
            return 0;
        }
        try {
            int id = 0;
            int start = 0;
            int end = 0;
            // The Uri is compared by reference, so only the exact CONTENT_URI constants select a
            // column set.
            if (uri == NotificationHistoryUri.CONTENT_URI) {
                filterName = "notiId";
                id = cs.getColumnIndex("notiId");
                start = cs.getColumnIndex("timeStamp");
            } else if (uri == FocusHistoryUri.CONTENT_URI) {
                filterName = "historyId";
                id = cs.getColumnIndex("historyId");
                start = cs.getColumnIndex("start");
                end = cs.getColumnIndex("end");
            }
            while (cs.moveToNext()) {
                ContentValues history = new ContentValues();
                long updateStartTime = cs.getLong(start) + diffMs;
                if (uri == NotificationHistoryUri.CONTENT_URI) {
                    history.put(filterName, cs.getLong(id));
                    history.put("timeStamp", updateStartTime);
                } else if (uri == FocusHistoryUri.CONTENT_URI) {
                    long updateEndTime = cs.getLong(end) + diffMs;
                    history.put(filterName, cs.getLong(id));
                    history.put("start", updateStartTime);
                    history.put("end", updateEndTime);
                }
                cvList.add(history);
            }
        } finally {
            cs.close();
        }
        return bulkUpdateById(filterName, uri, cvList);
    }

    /**
     * Moves the date of every daily or weekly stats row and writes each row back by id. Both
     * tables use the same id and date columns.
     */
    public final int shiftDateValues(Uri uri, long diff, long tzChanged) {
        ArrayList<ContentValues> cvList = new ArrayList<>();
        String idName = "";
        Cursor cs = query(uri, null, null, null, null);
        if (cs == null) {
            Logger.error(TAG, "cs == null. skip the method.");
            return 0;
        }
        try {
            int idIdx = 0;
            int updateIdx = 0;
            if (uri == DailyStatsUri.CONTENT_URI) {
                idName = "id";
                idIdx = cs.getColumnIndex("id");
                updateIdx = cs.getColumnIndex("date");
            } else if (uri == WeeklyStatsUri.CONTENT_URI) {
                idName = "id";
                idIdx = cs.getColumnIndex("id");
                updateIdx = cs.getColumnIndex("date");
            }
            while (cs.moveToNext()) {
                ContentValues history = new ContentValues();
                history.put(idName, cs.getLong(idIdx));
                // The stored millis are read as a local date-time in the system zone and converted
                // back through DateTimeWrapper.epochMilliOf before tzChanged is added.
                LocalDateTime ldt =
                        LocalDateTime.ofInstant(
                                Instant.ofEpochMilli(cs.getLong(updateIdx)),
                                ZoneId.systemDefault());
                long targetTimeMs = DateTimeWrapper.epochMilliOf(ldt) + tzChanged;
                // The corrected time is moved by diff days and passed through withTime(0, 0); the
                // cast narrows the day count to int for plusDays.
                long updateTime =
                        new DateTimeWrapper(targetTimeMs)
                                .plusDays((int) diff)
                                .withTime(0, 0)
                                .toEpochMilli();
                Logger.debug(TAG, "updateTime : " + updateTime);
                history.put("date", Long.valueOf(updateTime));
                cvList.add(history);
            }
        } finally {
            cs.close();
        }
        return bulkUpdateById(idName, uri, cvList);
    }

    /**
     * Shifts notification and focus history first, then moves each bedtime row's startHour and
     * endHour by diffms. Each row's date is recomputed from the new start with
     * AppLabelUtil.atTimeOfDay(updateStart, 0, 0). If the bedtime query fails, the history counts
     * are still returned.
     */
    public final int shiftBedtimeSchedules(long diffms) {
        int affectedRow = shiftUsageTimestamps(NotificationHistoryUri.CONTENT_URI, diffms);
        int affectedRow2 = shiftUsageTimestamps(FocusHistoryUri.CONTENT_URI, diffms) + affectedRow;
        Uri uri = BedtimeUris.CONTENT_URI;
        ArrayList<ContentValues> cvList = new ArrayList<>();
        Cursor cs = query(uri, null, null, null, null);
        if (cs == null) {
            Logger.error(TAG, "cs == null. skip the method.");
            return affectedRow2;
        }
        try {
            int id = cs.getColumnIndex("bedtimeId");
            int startIdx = cs.getColumnIndex("startHour");
            int endIdx = cs.getColumnIndex("endHour");
            while (cs.moveToNext()) {
                ContentValues history = new ContentValues();
                long updateStart = cs.getLong(startIdx) + diffms;
                long updateEnd = cs.getLong(endIdx) + diffms;
                long date = AppLabelUtil.atTimeOfDay(updateStart, 0, 0);
                history.put("bedtimeId", Long.valueOf(cs.getLong(id)));
                history.put("date", Long.valueOf(date));
                history.put("startHour", Long.valueOf(updateStart));
                history.put("endHour", Long.valueOf(updateEnd));
                cvList.add(history);
            }
        } finally {
            cs.close();
        }
        return affectedRow2 + bulkUpdateById("bedtimeId", uri, cvList);
    }

    /**
     * Updates rows one at a time through this provider's update, using "<idName>=?" and the row's
     * id, so each write follows that URI's branch in update. Counts are summed, and an empty list
     * returns 0. Example: idName "bedtimeId" gives the selection "bedtimeId=?".
     */
    public final int bulkUpdateById(String idName, Uri uri, ArrayList<ContentValues> cvList) {
        int affectedRow = 0;
        String selectionString = idName.concat("=?");
        for (ContentValues v : cvList) {
            String[] selectionArgument = {String.valueOf(v.getAsLong(idName))};
            int affected = update(uri, v, selectionString, selectionArgument);
            affectedRow += affected;
        }
        return affectedRow;
    }
}
