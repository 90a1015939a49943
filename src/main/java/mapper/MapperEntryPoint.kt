package mapper

import forest.mapper.DependencyHolder

/**
 * Entry point of the app component to the collaborators the server-error results recover with
 * (token refresh, push re-initialisation, device upload, remote data cleanup). The remote data
 * source reads it lazily, once a call is made.
 */
interface MapperEntryPoint {
    fun getMapper(): DependencyHolder
}
