/*
 * Defines the strings and codes that a context fence content provider and its clients must agree
 * on: the authority and its URI, call method names, bundle extra keys, a broadcast action, and
 * integer status and result codes. Nothing here does work, so the values only need to match on
 * both sides.
 */
package com.samsung.android.rubin.fence

import android.net.Uri

class ContextFenceContract {
    object Authority {
        const val AUTHORITY = "com.samsung.android.rubin.fence"
        val uri: Uri = Uri.parse("content://$AUTHORITY")
    }

    object Extra {
        const val EXTRA_CONTEXT_FENCE_KEY = "context_fence_key"
        const val EXTRA_CONTEXT_FENCE_STATUS = "context_fence_status"
        const val EXTRA_CONTEXT_FENCE_EXPIRATION_TIME = "context_fence_expiration_time"
        const val EXTRA_REGISTERED_CONTEXT_FENCES = "registered_context_fences"
        const val EXTRA_KEY_REQUEST = "request"
        const val EXTRA_KEY_RESULT = "result"
    }

    object Intent {
        /**
         * The action is written out in full rather than built from AUTHORITY, so renaming the
         * authority leaves it unchanged.
         */
        const val ACTION_CONTEXT_FENCE_STATUS_CHANGED = "com.samsung.android.rubin.fence.CONTEXT_FENCE_STATUS_CHANGED"
    }

    object Method {
        const val METHOD_ADD_CONTEXT_FENCE = "add_context_fence"
        const val METHOD_REMOVE_CONTEXT_FENCE = "remove_context_fence"
        const val METHOD_GET_REGISTERED_CONTEXT_FENCES = "get_registered_context_fences"
        const val METHOD_GET_CONTEXT_FENCE_STATUS = "get_context_fence_status"
    }

    object Status {
        const val CONTEXT_FENCE_OUT = 0
        const val CONTEXT_FENCE_IN = 1
        const val CONTEXT_FENCE_STOP = -1
    }

    /**
     * Only 1 names completion, 2 to 9 name distinct failures, and -1 stands apart from that range.
     */
    object Result {
        const val CONTEXT_FENCE_OPERATION_COMPLETED = 1
        const val CONTEXT_FENCE_OPERATION_FAILED = 2
        const val CONTEXT_FENCE_INVALID_ARGUMENT = 3
        const val CONTEXT_FENCE_NON_EXISTENT_KEY = 4
        const val CONTEXT_FENCE_TOO_FEW_CONDITIONS = 5
        const val CONTEXT_FENCE_TOO_MANY_CONDITIONS = 6
        const val CONTEXT_FENCE_TOO_MANY_CONTEXT_FENCES = 7
        const val CONTEXT_FENCE_ALREADY_USED_KEY = 8
        const val CONTEXT_FENCE_CONTAINS_UNSUPPORTED_CONDITIONS = 9
        const val CONTEXT_FENCE_IS_NOT_WORKING = -1
    }
}
