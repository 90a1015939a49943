/*
 * Only holds a walking event repository; it has no behaviour.
 */
package app.tornetix.usecase

import repository.WalkingEventRepository

class WalkingRepositoryHolder(val walkingRepository: WalkingEventRepository)
