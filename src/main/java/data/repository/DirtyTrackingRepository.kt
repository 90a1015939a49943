package data.repository

/** [BaseRepository] under the name some repositories extend it by. */
typealias DirtyTrackingRepository<T, L> = BaseRepository<T, L>
