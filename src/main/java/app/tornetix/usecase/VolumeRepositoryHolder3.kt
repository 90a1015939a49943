/*
 * Holds a volume monitor repository as a public read-only property.
 */
package app.tornetix.usecase

import repository.VolumeMonitorRepository

class VolumeRepositoryHolder3(
    val volumeRepository: VolumeMonitorRepository
)
