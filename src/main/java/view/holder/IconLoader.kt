package view.holder

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.samsung.android.forest.domain.model.pkg.PkgIcon

/**
 * Puts an app icon into an image view: a drawable as is, an icon URL (apps of another device)
 * through Glide, which also caches it, and the system's default app icon when there is none.
 * A pending Glide load of a recycled view is cleared first, so it can't overwrite the new icon.
 */
object IconLoader {
    @JvmStatic
    fun load(view: ImageView, icon: PkgIcon?) = loadInto(view, icon)

    @JvmStatic
    fun loadInto(view: ImageView, icon: PkgIcon?) {
        val defaultIcon = view.context.packageManager.defaultActivityIcon
        when (icon) {
            is PkgIcon.UrlIcon ->
                Glide.with(view).load(icon.url).placeholder(defaultIcon).error(defaultIcon).into(view)
            is PkgIcon.DrawableIcon -> {
                Glide.with(view).clear(view)
                view.setImageDrawable(icon.drawable)
            }
            else -> {
                Glide.with(view).clear(view)
                view.setImageDrawable(defaultIcon)
            }
        }
    }
}
