/*
 * Subclasses SmpService without overrides, adding only a log tag from SmpFcmTags.
 */
package com.samsung.android.forest.push

import smp.SmpService
import message.SmpFcmTags

class PushSmpFcmService : SmpService() {

    companion object {
        @JvmField
        val TAG: String = SmpFcmTags::class.java.simpleName
    }
}
