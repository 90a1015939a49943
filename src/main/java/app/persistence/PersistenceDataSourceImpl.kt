package app.persistence

/** The one [PersistenceDataSource]: values cached in memory over the `persistence` table. */
typealias PersistenceDataSourceImpl = PersistenceCache
