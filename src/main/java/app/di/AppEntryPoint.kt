package app.di

import app.bnrsource.BackupSourceRegistry

/**
 * What the backup and restore provider reads from the app component: the backup entries.
 */
interface AppEntryPoint {
    fun createRemoteChannel(): BackupSourceRegistry
}
