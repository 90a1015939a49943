/*
 * Wraps a WorkGenerationalId in a separate internal identifier type.
 */
package app.work.impl

import androidx.work.impl.model.WorkGenerationalId

internal class WorkId(val id: WorkGenerationalId)
