package app.summary.preload

import com.bumptech.glide.RequestManager
import com.samsung.android.forest.domain.model.pkg.PkgIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Loads the icons of the listed apps ahead of their rows: icons from a URL (another device's
 * apps) are fetched into Glide's cache, so rows show them at once when scrolled to. The preload
 * runs in [scope] and is replaced ([preloadJob]) whenever the list changes.
 */
class IconPreloader(
    private val requestManager: RequestManager,
    val scope: CoroutineScope,
    private val iconLoader: suspend (String) -> Any?,
) {
    var preloadJob: Job? = null

    suspend fun preload(pkgNames: List<String>) {
        for (pkgName in pkgNames) {
            val icon = iconLoader(pkgName) as? PkgIcon.UrlIcon ?: continue
            requestManager.load(icon.url).preload()
        }
    }
}
