/*
 * Registers three table names with its superclass and, for each set of table names passed to
 * setStringSet, runs a ForestStorageCleanerJob with the app's content resolver on an IO coroutine.
 */
package app.forest.observer

import android.content.Context
import android.net.Uri
import app.shimmer.AbstractShimmerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pc.d_2

class ForestTableObserver(private val context: Context) : AbstractShimmerHolder(
    arrayOf("apptimer_table", *arrayOf("foundPackages", "settingsExcludedApp"))
) {

    override fun setStringSet(tables: Set<String>) {
        val resolver = context.contentResolver
        // Each call builds a fresh scope that is not kept, so nothing here can cancel the job.
        CoroutineScope(Dispatchers.IO).launch {
            ForestStorageCleanerJob(resolver, tables).run()
        }
    }

    companion object {
        val forestUri: Uri = Uri.parse("content://com.samsung.android.forest.db")
        val dbHelper = d_2()
    }
}
