/*
 * Closed set of icon sources: a loaded drawable, a URL, or DefaultIcon, which carries no data.
 */
package com.samsung.android.forest.domain.model.pkg

import android.graphics.drawable.Drawable

sealed class PkgIcon {
    data class DrawableIcon(val drawable: Drawable) : PkgIcon()

    data class UrlIcon(val url: String) : PkgIcon()

    data object DefaultIcon : PkgIcon()

    companion object
}
