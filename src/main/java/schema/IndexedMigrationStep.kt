package schema

/**
 * One table step of the 25->26 migration, chosen by index (0 timers, 1 timer view, 2 device
 * indexes, 3 focus mode indexes, 4 installed packages, 5 logging, 6 found packages, 7 usage
 * events, 8 widget settings).
 */
typealias IndexedMigrationStep = app.db.schema.VersionedMigration
