// Stand-in for the vendor appcompat fork's MenuItemImpl.setBadgeText (a badge drawn on an action or
// overflow item). Stock appcompat has no item badges: the badge text is appended to the item's
// title (and cleared again with null), so the overflow menu still shows it.
package androidx.appcompat.view.menu

import java.util.WeakHashMap

private val plainTitles = WeakHashMap<MenuItemImpl, CharSequence?>()

fun MenuItemImpl.setBadgeText(text: String?) {
    val plain = plainTitles.getOrPut(this) { title }
    title = if (text.isNullOrEmpty()) plain else "$plain  $text"
    if (text.isNullOrEmpty()) plainTitles.remove(this)
}
