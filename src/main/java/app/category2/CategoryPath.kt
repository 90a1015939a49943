package app.category2

import cache.CacheEntry
import net.rentarex.RequestUtils

/**
 * Only categoryFilePath becomes a property; entry and cachedRequest are plain constructor
 * parameters.
 */
class CategoryPath(

  entry: CacheEntry,
  val categoryFilePath: String,
  cachedRequest: RequestUtils
)
