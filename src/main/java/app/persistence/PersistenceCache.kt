package app.persistence

import app.dao.PersistenceDao
import app.dao.PersistenceWriter
import app.logging2.LogHelper
import app.ui.support.SupportUtils
import com.samsung.android.forest.data.datasource.local.database.entity.PersistenceEntity
import com.samsung.android.forest.data.datasource.remote.PersistenceQuery
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Raw strings are cached per key and parsed again on every read.
 */
class PersistenceCache(
    val persistenceDao: PersistenceDao
) : PersistenceRepository {
    // region Initialization
    val values = ConcurrentHashMap<PkgInfo, String>()
    val lastRead = AtomicReference<PkgInfo?>(null)
    val lastWritten = AtomicReference<PkgInfo?>(null)
    // endregion

    // region Get
    suspend fun loadValue(info: PkgInfo): Any {
        fun Any.log() = apply {
            logRead(info, toString())
        }

        values[info]?.let { cached ->
            return SupportUtils.parseValue(cached, info.category).log()
        }

        val entity = G9.a_2.f0(
            PersistenceQuery(3, info.title, info.id),
            persistenceDao.database,
            true,
            false
        ) as PersistenceEntity?
        val value = entity?.value?.also { v ->
            values[info] = v
        } ?: info.defaultValue
        return SupportUtils.parseValue(value, info.category).log()
    }

    fun observe(persistence: PkgInfo): PersistenceFlow {
        val title = persistence.title
        val id = persistence.id
        val flow = C9.b_2.s(persistenceDao.database, false, arrayOf("persistence"), PersistenceQuery(2, title, id))
        // Lambda 0 emits null first, so the flow yields a value before any row arrives.
        val startLambda = PersistenceSuspendLambda(0)
        val distinctFlow = jc.j_2.j(jc.l_2(flow, startLambda::invoke))
        return PersistenceFlow(0, distinctFlow, persistence, this)
    }

    fun logRead(info: PkgInfo, value: String) {
        // Only a change of key is logged, so repeated reads of one key log once even if the value
        // changes.
        val prev = lastRead.getAndSet(info)
        if (prev == info) return

        var result = value
        // Values of enabled keys are masked before they reach the log.
        if(info.isEnabled) {
            result = LogHelper.mask(value)
        }
        val message = "Persistence: READ `$result` <== ${info.title}[${info.id}]"
        LogHelper.info(message)
    }

    fun logWrite(info: PkgInfo, value: String) {
        val prev = lastWritten.getAndSet(info)
        if (prev == info) return

        var result = value
        if(info.isEnabled) {
            result = LogHelper.mask(value)
        }
        val message = "Persistence: WRITE `$result` ==> ${info.title}[${info.id}]"
        LogHelper.info(message)
    }
    // endregion

    // region Set
    suspend fun saveDefault(info: PkgInfo) {
        write(info, info.defaultValue)
    }

    suspend fun write(info: PkgInfo, value: Any?) {
        val stringValue = value.toString()

        try {
            // Try update first
            val updatedRows = G9.a_2.f0(
                PersistenceWriter(0, value.toString(), info.title, info.id),
                persistenceDao.database,
                false,
                true
            ) as Number
            // Zero updated rows means no row exists yet, so one is inserted.
            if (updatedRows.toInt() <= 0) {
                // If no row updated, try insert
                G9.a_2.f0(
                    PersistenceWriter(1, info.title, info.id, value.toString()),
                    persistenceDao.database,
                    false,
                    true
                )
            }
            // The cache changes only after the database write returns, so an
            // IllegalArgumentException leaves it unchanged.
            values[info] = stringValue
            logWrite(info, stringValue)
        } catch (e: IllegalArgumentException) {
            val loggedValue = if (info.isEnabled) LogHelper.mask(stringValue) else value
            LogHelper.error("Persistence: ERROR: ${info.title}[${info.id}] value=$loggedValue")
        }
    }
    // endregion
}
