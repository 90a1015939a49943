/*
 * Lets implementers report the URIs they use, with Uri.EMPTY marking none.
 */
package com.samsung.android.rubin.sdk.common

import android.net.Uri

interface UsingUri {
    fun getUris(): List<Uri>

    companion object {
        val NOT_USING_URI: Uri = Uri.EMPTY
    }
}
