/*
 * Base class for table DAOs named by tableName. Subclasses supply the query, raw query, insert and
 * observe operations. The shared helpers build SQL from the table name, or split large inserts
 * into chunks.
 */
package app.dao

import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.flow.Flow

abstract class BaseDao<T>(val tableName: String) {
    abstract fun observeTable(): Flow<*>
    abstract suspend fun query(query: SimpleSQLiteQuery): Any?
    abstract suspend fun queryRaw(query: SimpleSQLiteQuery): Any?

    open suspend fun insertEntity(entity: Any): Any? = insertAll(listOf(entity))
    abstract suspend fun insertAll(items: List<Any>): Any?

    suspend fun insertInChunks(items: ArrayList<Any>) {
        // Each chunk of at most 50000 items goes to its own insertAll call. For example, 120000
        // items make three calls of 50000, 50000 and 20000, and an empty list makes none.
        items.chunked(50000).forEach { insertAll(it) }
    }

    open suspend fun deleteAll(): Any? {
        return queryRaw(SimpleSQLiteQuery("DELETE FROM $tableName"))
    }

    open suspend fun getAll(): List<T> {
        return query(SimpleSQLiteQuery("SELECT * FROM $tableName")) as List<T>
    }

    /** Every row of the table, again after each change of it. */
    fun getAllAsFlow(): Flow<List<T>> = observeTable() as Flow<List<T>>
}
