package com.bumptech.glide

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SupportSQLiteDatabase
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * The R8 name under which the app's call sites reach the reflection, schema and list helpers of
 * [CompatUtils]. Each member forwards to the [CompatUtils] function it stands for.
 */
abstract class c_2 {
    companion object {
        /** Declared field, made accessible; null when the class has none of that name. */
        @JvmStatic
        fun A(clazz: Class<*>, name: String?): Field? = CompatUtils.findField(clazz, name)

        /** Declared method, made accessible; null when the class has none. */
        @JvmStatic
        fun B(clazz: Class<*>, name: String?, vararg types: Class<*>?): Method? =
            CompatUtils.findDeclaredMethod(clazz, name, *types)

        /** Public (possibly inherited) method; null when there is none. */
        @JvmStatic
        fun E(clazz: Class<*>, name: String?, vararg types: Class<*>?): Method? =
            CompatUtils.findPublicMethod(clazz, name, *types)

        /** Invokes [method]; reflection failures are logged and give null. */
        @JvmStatic
        fun H(target: Any?, method: Method, vararg args: Any?): Any? =
            CompatUtils.invokeMethodSafely(target, method, *args)

        /** Reads [field]; access failures are logged and give null. */
        @JvmStatic
        fun v(obj: Any?, field: Field): Any? = CompatUtils.getFieldValue(obj, field)

        @JvmStatic
        fun K(db: SupportSQLiteDatabase, table: String): Boolean = CompatUtils.tableExists(db, table)

        @JvmStatic
        fun u(db: SupportSQLiteDatabase, table: String) = CompatUtils.dropTable(db, table)

        @JvmStatic
        fun S(db: SupportSQLiteDatabase, oldName: String, newName: String) =
            CompatUtils.renameTable(db, oldName, newName)

        /** Adds the column when the table exists and lacks it. */
        @JvmStatic
        fun e(db: SupportSQLiteDatabase, table: String, column: String, type: String) =
            CompatUtils.addColumnIfMissing(db, table, column, type)

        /** Unique index over the given columns (already joined, or one per argument). */
        @JvmStatic
        fun q(db: SupportSQLiteDatabase, name: String, table: String, vararg columns: String) =
            CompatUtils.createUniqueIndex(db, name, table, *columns)

        /** Unique index over the columns of an array. */
        @JvmStatic
        @JvmName("qArray")
        fun q(db: SupportSQLiteDatabase, name: String, table: String, columns: Array<String>) =
            CompatUtils.createUniqueIndex(db, name, table, *columns)

        @JvmStatic
        fun t(db: SupportSQLiteDatabase, name: String) = CompatUtils.dropIndex(db, name)

        /** Index over columns of apptimer_backup, the copy the 23-24 migration rebuilds apptimer_table in. */
        @JvmStatic
        fun p(db: SupportSQLiteDatabase, name: String, columns: String) = CompatUtils.createIndex(db, name, columns)

        @JvmStatic
        fun z(db: SupportSQLiteDatabase, table: String): Int = CompatUtils.countRows(db, table)

        /** Inserts the local device's row into a new device table. */
        @JvmStatic
        fun G(db: SupportSQLiteDatabase, context: Context?) = CompatUtils.insertDefaultSyncRow(db, context)

        /** Adds the app's inset list divider to [view]; [withIcon] widens the start inset. */
        @JvmStatic
        fun W(view: RecyclerView, withIcon: Boolean) = CompatUtils.addListDivider(view, withIcon)

        /** Asks the settings app to index the app's searchable settings again. */
        @JvmStatic
        fun Z(context: Context) = CompatUtils.requestSearchIndexing(context)
    }
}
