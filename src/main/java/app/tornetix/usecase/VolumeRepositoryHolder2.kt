/*
 * Holds a VolumeMonitorRepository and exposes it as a public property.
 */
package app.tornetix.usecase

import repository.VolumeMonitorRepository

class VolumeRepositoryHolder2(val volumeRepository: VolumeMonitorRepository)
