package repository

/**
 * The app-update side of the data-connection settings: whether data may be used and whether the
 * store offers a newer build (checkAppUpdateAvailable answers 2 = update, 3 = install, else none).
 */
typealias AppUpdateRepository = DataConnectionRepository
