/*
 * Only holds a minor-mode repository, exposed as a public property.
 */
package app.restriction2

import repository.MinorModeRepository

class RestrictionHolder(
    val restrictionRepository: MinorModeRepository
)
