package data.repository

import app.dao.BaseDao
import repository.ReadableFlowDao
import repository.SyncableDao
import forest.mapper.EntityMapper
import app.persistence.PersistenceDataSource
import app.persistence.PersistenceDataSourceImpl
import app.persistence.PkgInfo
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * T is the stored row type and L the type handed out. The converter maps lists of T to lists of L.
 */
abstract class BaseRepository<
    T : Any,
    L : Any,
>(
    val dao: BaseDao<T>,
    val converter: EntityMapper,
    val persistenceDataSource: PersistenceDataSource,
    val dirtyFlag: PkgInfo,
) : SyncableDao,
    ReadableFlowDao<L>,
    changes.DeferrableChanges {

    override val changeDeferral = changes.ChangeDeferral()

    override suspend fun getAll(): List<L> {
        return converter.convert(dao.getAll())
    }

    override fun getAllAsFlow(): Flow<List<L>> {
        return dao.getAllAsFlow().map { converter.convert(it) }
    }

    /**
     * The dirty accessors cast to PersistenceDataSourceImpl, so any other implementation throws
     * ClassCastException.
     */
    override suspend fun isDirty(): Boolean {
        return (persistenceDataSource as PersistenceDataSourceImpl).read(dirtyFlag)
    }

    override suspend fun setDirty(dirty: Boolean) {
        (persistenceDataSource as PersistenceDataSourceImpl).write(dirtyFlag, dirty)
    }

    /** Holds back this repository's changes flow until the bag is closed. */
    override suspend fun defer(value: Int) = changeDeferral.defer(value)

    /** Marks the local data changed (to upload on the next sync) and hands [result] back. */
    suspend fun <R> onLocalChanged(result: R): R {
        setDirty(true)
        return result
    }

    /**
     * Like [onLocalChanged], for a change of [serial]'s rows: only this device's own data is
     * uploaded, so only its changes mark the data dirty.
     */
    suspend fun <R> onLocalChangedBy(result: R, serial: DeviceSerial): R {
        if (serial == DeviceSerial.MY_SERIAL) setDirty(true)
        return result
    }
}
