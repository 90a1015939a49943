/*
 * Supplies the persistence graph as static factory methods. provideDatabase obtains a DwbDatabase
 * from the Context, and provideDeviceDao reads its PersistenceDao. createPersistenceSource wraps
 * that dao in a PersistenceCache, and the two repository factories combine a Context with the data
 * sources passed in. Each method only builds or fetches its result from its arguments, so the
 * order in which they run is set by whoever needs each return value.
 */
package app.di2

import app.dao.NamedTableDao
import app.dao.PersistenceDao
import app.persistence.PersistenceCache
import app.persistence.PersistenceDataSource
import app.core2.MessageHelper
import app.push.PushManager
import dagger.internal.Preconditions
import app.util4.MiscHelper
import android.content.Context
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.data.datasource.remote.MdeRemoteDataSourceImpl
import data.repository.DeviceRepositoryImpl
import data.repository.MdeRepositoryImpl
import net.rentarex.RequestUtils

/**
 * 데이터베이스와 저장소 의존성을 생성하는 팩토리 메서드 모음.
 */
abstract class DatabaseModule {
    companion object {
        /**
         * 애플리케이션의 메인 데이터베이스 인스턴스를 제공합니다.
         */
        @JvmStatic
        fun provideDatabase(
            m: MessageHelper,
            c: Context,
        ): DwbDatabase {
            return DwbDatabase.getInstance(c)
        }

        /**
         * 데이터베이스에서 Dao 인스턴스를 제공합니다.
         */
        @JvmStatic
        fun provideDeviceDao(
            cpm: PushManager,
            d: DwbDatabase,
        ): PersistenceDao {
            // checkNotNullFromProvides throws if the database hands back a null dao, so a missing
            // dao fails here instead of later inside PersistenceCache or a repository.
            return d.persistenceDao().apply { Preconditions.checkNotNullFromProvides(this) }
        }

        /**
         * MdeRepositoryImpl의 구현체를 제공합니다.
         */
        @JvmStatic
        fun createPersistenceRepository(
            r: RequestUtils,
            c: Context,
            dRDS: PersistenceDataSource,
        ): MdeRepositoryImpl {
            return MdeRepositoryImpl(c, dRDS)
        }

        /**
         * DeviceRepositoryImpl의 구현체를 제공합니다.
         */
        @JvmStatic
        fun createDeviceRepository(
            r: RequestUtils,
            c: Context,
            deviceDao: NamedTableDao,
            mds: MdeRemoteDataSourceImpl,
            dds: PersistenceDataSource,
        ): DeviceRepositoryImpl {
            // deviceDao here is a NamedTableDao, a different type from the PersistenceDao produced
            // by provideDeviceDao.
            return DeviceRepositoryImpl(c, deviceDao, mds, dds)
        }

        /**
         * PersistenceCache를 생성합니다.
         */
        @JvmStatic
        fun createPersistenceSource(
            h: MiscHelper,
            ddd: PersistenceDao,
        ): PersistenceCache {
            return PersistenceCache(ddd)
        }
    }
}
