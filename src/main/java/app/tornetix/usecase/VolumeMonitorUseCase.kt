/*
 * Only holds a volume monitor repository; it has no behaviour.
 */
package app.tornetix.usecase

import repository.VolumeMonitorRepository

class VolumeMonitorUseCase(val volumeMonitorRepository: VolumeMonitorRepository)
