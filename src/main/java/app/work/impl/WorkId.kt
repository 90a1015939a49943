package app.work.impl

import app.apptimer2.WorkGenerationalId

/**
 * Holds only a WorkGenerationalId and no other state.
 */
internal class WorkId(val id: WorkGenerationalId)
