// Stands in for the vendor settings library's SecSearchIndexablesProvider (not served by any
// registry): the platform's search-indexables provider as the vendor Settings app queries it,
// which besides the platform's XML resource, raw data and non-indexable key queries asks for a
// fingerprint of the index (it re-reads the index when the fingerprint changes).
package com.samsung.android.settings.search.provider

import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.SearchIndexablesProvider

abstract class SecSearchIndexablesProvider : SearchIndexablesProvider() {

    /** The fingerprint of the index; an empty string when it can't be made. */
    abstract fun secQueryGetFingerprint(): String

    /** Answers the fingerprint query; every other query goes to the platform provider. */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        if (uri.lastPathSegment == FINGERPRINT_PATH) {
            return MatrixCursor(arrayOf(FINGERPRINT_COLUMN)).apply { addRow(arrayOf(secQueryGetFingerprint())) }
        }
        return super.query(uri, projection, selection, selectionArgs, sortOrder)
    }

    companion object {
        private const val FINGERPRINT_PATH = "fingerprint"
        private const val FINGERPRINT_COLUMN = "fingerprint"
    }
}
