/*
 * Exposes the app's database tables to other apps as a read-only content provider. onCreate must
 * run first: it registers each supported URI pattern with a matcher. query then maps the matched
 * code to a table, a fixed filter or a feature-scoped slice of the persistence table. Every
 * database read goes through queryCursor, which builds a raw SELECT and binds the arguments as
 * parameters. Insert, update and delete only log and report that nothing was done, and dump hands
 * the writer to DwbDumper.
 */
package com.samsung.android.forest.data.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.room.RoomDatabase
import app.di4.AppComponent
import dagger.hilt.android.EntryPointAccessors
import java.io.FileDescriptor
import java.io.PrintWriter
import app.logging2.LogHelper
import app.persistence.FocusModeKey as FocusModePersistence
import app.persistence.FeatureKey as ParentalControlPersistence
import app.persistence.ZenRuleId as WindDownPersistence
import app.data.sync.ContentUriMatcher
import app.data.sync.DwbDumper

class DwbContentProvider : ContentProvider() {
    /**
     * Set in onCreate, which the platform calls before any query; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uriMatcher: ContentUriMatcher

    override fun onCreate(): Boolean {
        uriMatcher =
            ContentUriMatcher(UriMatcher.NO_MATCH).apply {
                // Each code ties a path to one branch of query, and a path not registered here
                // matches NO_MATCH, so query returns null for it.
                addURI(AUTHORITY, APPTIMER_TABLE, APPTIMER_CODE)
                addURI(AUTHORITY, FOUNDPACKAGES_TABLE, FOUNDPACKAGES_CODE)
                addURI(AUTHORITY, SETTINGSEXCLUDEDAPP_TABLE, SETTINGSEXCLUDEDAPP_CODE)
                addURI(AUTHORITY, FOCUSMODE_TABLE, FOCUSMODE_CODE)
                addURI(AUTHORITY, FOCUSTARGETAPPS_TABLE, FOCUSTARGETAPPS_CODE)
                // The * wildcard matches exactly one extra segment, which query reads back as the
                // focus mode id.
                addURI(AUTHORITY, "$FOCUSTARGETAPPS_TABLE/*", FOCUSTARGETAPPS_CODE_ITEM)
                // The path is the title of the first FocusModePersistence entry; the item form
                // below adds one segment, the row name.
                addURI(AUTHORITY, FocusModePersistence.entries[0].title, PERSISTENCE_FOCUSMODE_CODE)
                addURI(AUTHORITY, "${FocusModePersistence.entries[0].title}/*", PERSISTENCE_FOCUSMODE_CODE_ITEM)
                // This feature is reached only by naming a row, and its path shares the branch of
                // the focus mode item path.
                addURI(
                    AUTHORITY,
                    "${ParentalControlPersistence.entries[0].title}/*",
                    PERSISTENCE_PARENTALCONTROL_CODE_ITEM,
                )
                // This fixed path answers with a constant cursor and does not read the database.
                addURI(
                    AUTHORITY,
                    "${WindDownPersistence.entries[0].title}/windDownClockSync",
                    WINDDOWN_CLOCK_SYNC_CODE,
                )
                addURI(AUTHORITY, WindDownPersistence.entries[0].title, WINDDOWN_CODE)
            }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        // A provider detached from its context cannot reach the database, so both lookups throw
        // instead of returning null.
        val context = this.context ?: throw IllegalStateException()
        val applicationContext = context.applicationContext ?: throw IllegalStateException()
        // Every table is read straight through the app's database, as raw queries.
        val database = EntryPointAccessors.fromApplication(applicationContext, AppComponent::class.java).provider4.get() as RoomDatabase
        val cursor =
            when (uriMatcher.match(uri)) {
                // The caller's selection and arguments are ignored here, and rows are always
                // limited to serial 0.
                APPTIMER_CODE ->
                    queryCursor(
                        database::query,
                        APPTIMER_TABLE,
                        projection,
                        "serial = ?",
                        arrayOf("0"),
                        sortOrder,
                    )

                FOUNDPACKAGES_CODE ->
                    queryCursor(
                        database::query,
                        FOUNDPACKAGES_TABLE,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder,
                    )

                SETTINGSEXCLUDEDAPP_CODE ->
                    queryCursor(
                        database::query,
                        SETTINGSEXCLUDEDAPP_TABLE,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder,
                    )

                FOCUSMODE_CODE ->
                    queryCursor(
                        database::query,
                        FOCUSMODE_TABLE,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder,
                    )

                FOCUSTARGETAPPS_CODE ->
                    queryCursor(
                        database::query,
                        FOCUSTARGETAPPS_TABLE,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder,
                    )

                FOCUSTARGETAPPS_CODE_ITEM -> {
                    val modeId = uri.lastPathSegment ?: return null
                    queryCursor(
                        database::query,
                        FOCUSTARGETAPPS_TABLE,
                        projection,
                        selection = "modeId = ?",
                        selectionArgs = arrayOf(modeId),
                        sortOrder = sortOrder,
                    )
                }

                // For a path title/alarm, name is alarm and feature, the second-last segment, is
                // title; the projection is ignored, so all columns come back.
                PERSISTENCE_FOCUSMODE_CODE_ITEM,
                PERSISTENCE_PARENTALCONTROL_CODE_ITEM,
                -> {
                    val name = uri.lastPathSegment ?: return null
                    val feature = uri.pathSegments[uri.pathSegments.size - 2]
                    queryCursor(
                        database::query,
                        "persistence",
                        projColumns = null,
                        "feature = ? AND name = ? ",
                        arrayOf(feature, name),
                        sortOrder,
                    )
                }

                PERSISTENCE_FOCUSMODE_CODE,
                WINDDOWN_CODE,
                -> {
                    // These paths have one segment, so the feature is the title itself. Its
                    // argument goes first because its placeholder sits in the subquery ahead of
                    // the caller's. For example, selection name = ? with argument x yields SELECT
                    // * FROM (SELECT * FROM persistence WHERE feature = ?) WHERE name = ?, bound
                    // to the feature and then x.
                    val feature = uri.lastPathSegment ?: return null
                    // The caller's selection filters this feature's rows only.
                    queryCursor(
                        database::query,
                        "(SELECT * FROM persistence WHERE feature = ?)",
                        projColumns = null,
                        selection = selection,
                        selectionArgs = arrayOf(feature) + selectionArgs.orEmpty(),
                        sortOrder,
                    )
                }

                // Returns a one-row, one-column cursor whose value is always 1, with no database
                // access.
                WINDDOWN_CLOCK_SYNC_CODE -> MatrixCursor(arrayOf("value")).apply { addRow(arrayOf(1)) }

                else -> null
            } ?: return null

        return cursor
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? = null

    /**
     * Writes are refused for every URI: insert only logs and returns null, and delete and update
     * below log and return 0 rows changed.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        LogHelper.infoTagged(TAG, "insert operation is not supported for URI : $uri")
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        LogHelper.infoTagged(TAG, "delete operation is not supported for URI : $uri")
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        LogHelper.infoTagged(TAG, "update operation is not supported for URI : $uri")
        return 0
    }

    /**
     * Any exception from building or running the dumper, including a missing context, is logged as
     * a warning, so the dump call itself does not fail.
     */
    override fun dump(fd: FileDescriptor, writer: PrintWriter, args: Array<out String>?) {
        try {
            DwbDumper(context ?: throw IllegalStateException()).dump(writer)
        } catch (e: Exception) {
            LogHelper.warnTagged(TAG, e.toString())
        }
    }

    companion object {
        private const val TAG = "DwbContentProvider"

        private const val AUTHORITY = "com.samsung.android.forest.db"

        private const val APPTIMER_TABLE = "apptimer_table"

        private const val APPTIMER_CODE = 100

        private const val FOUNDPACKAGES_TABLE = "foundPackages"

        private const val FOUNDPACKAGES_CODE = 200

        private const val SETTINGSEXCLUDEDAPP_TABLE = "settingsExcludedApp"

        private const val SETTINGSEXCLUDEDAPP_CODE = 300

        private const val FOCUSMODE_TABLE = "focusMode"

        private const val FOCUSMODE_CODE = 400

        private const val FOCUSTARGETAPPS_TABLE = "FocusTargetApps"

        private const val FOCUSTARGETAPPS_CODE = 500

        private const val FOCUSTARGETAPPS_CODE_ITEM = 501

        private const val PERSISTENCE_FOCUSMODE_CODE = 5100

        private const val PERSISTENCE_FOCUSMODE_CODE_ITEM = 5101

        private const val PERSISTENCE_PARENTALCONTROL_CODE_ITEM = 5201

        private const val WINDDOWN_CLOCK_SYNC_CODE = 600

        private const val WINDDOWN_CODE = 5300

        /**
         * Matches select as a whole word in any case, so a nested query is caught but a column
         * such as selected is not.
         */
        private val SUBQUERY = Regex("(?i)\\bselect\\b")

        // Builds a raw SELECT from the provider arguments and runs it through the given DAO query.
        // Caller text reaches this table only: projection columns are quoted as identifiers, and a
        // selection or sort order holding a query of its own is refused.
        fun queryCursor(
            runQuery: (SupportSQLiteQuery) -> Cursor,
            table: String,
            projColumns: Array<out String>?,
            selection: String?,
            selectionArgs: Array<out String>?,
            sortOrder: String?,
        ): Cursor {
            // Throws IllegalArgumentException before any query runs: a selection of id IN (SELECT
            // id FROM other) is refused, while selected = 1 passes.
            require(listOfNotNull(selection, sortOrder).none { SUBQUERY.containsMatchIn(it) }) { "selection and sort order may not query other tables" }
            // A null projection selects every column, and a column named a`b becomes `a``b`.
            val cols = projColumns?.joinToString(", ") { "`${it.replace("`", "``")}`" } ?: "*"
            // A null or empty selection or sort order leaves its clause out, so the query is a
            // plain SELECT over the table with no filter.
            val where = if (selection.isNullOrEmpty()) "" else "WHERE $selection"
            val orderBy = if (sortOrder.isNullOrEmpty()) "" else "ORDER BY $sortOrder"

            val query = "SELECT $cols FROM $table $where $orderBy"
            // Each ? in the text is bound in order to selectionArgs, and null arguments bind
            // nothing.
            val mQuery = SimpleSQLiteQuery(query, selectionArgs)
            return runQuery(mQuery)
        }
    }
}
