/*
 * Only holds a driving event repository; it has no behaviour.
 */
package app.tornetix.usecase

import repository.DrivingEventRepository

class DrivingRepositoryHolder2(val drivingRepository: DrivingEventRepository)
