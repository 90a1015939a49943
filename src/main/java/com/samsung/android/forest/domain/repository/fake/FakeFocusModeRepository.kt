/*
 * getMode builds a FocusModeModel from modeId, using the id as a Long,
 * SchemaUtils.indexedKey(modeId, "mode") as the second field and zeroes for the rest, and wraps it
 * in a FlowSourceAdapter. clearFocusModeStatus does nothing.
 */
package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.model.focus.FocusModeModel
import data.repository.FlowSourceAdapter
import kotlinx.coroutines.flow.Flow
import repository.FocusModeRepository
import app.schema.SchemaUtils

class FakeFocusModeRepository : FocusModeRepository {

    fun getMode(modeId: Int): Flow<FocusModeModel> {
        val mode =  FocusModeModel(
            modeId.toLong(),
            SchemaUtils.indexedKey(modeId, "mode"),
            0L,
            0L,
            0,
            0,
            0
        )
        return FlowSourceAdapter(5, mode) as Flow<FocusModeModel>
    }

    override suspend fun clearFocusModeStatus() {
        //do nothing, just a fake implementation
    }

}
