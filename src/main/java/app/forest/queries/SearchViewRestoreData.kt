/*
 * Rebuilds search view state from a Bundle; isIconified inverts the stored searching flag.
 */
package app.forest.queries

import android.os.Bundle

data class SearchViewRestoreData(
    val isIconified: Boolean,
    val query: String) {
    constructor(bundle: Bundle)
            : this(
        !bundle.getBoolean("key_searching_status", true),
        bundle.getString("key_searching_keyword", ""))
}
