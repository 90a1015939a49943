package app.category2

import android.content.Context
import java.io.File

/**
 * Only categoryFilePath becomes a property; the context only places the file.
 */
class CategoryPath(

  context: Context,
) {
  /** Where the last category list downloaded from the policy service is cached (app files dir). */
  val categoryFilePath: String = File(context.filesDir, "DWB_CATEGORY_DATA").path

  /** The name the category repository reads the cached file under. */
  val path: String get() = categoryFilePath
}
