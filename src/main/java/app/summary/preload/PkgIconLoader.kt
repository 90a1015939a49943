/*
 * Binds one app row of the summary list by setting the item as the model and the title text. It
 * then suspends on the adapter's icon loader for the package name, and loads the icon only if the
 * row still holds this item.
 */
package app.summary.preload

import android.widget.ImageView
import com.samsung.android.forest.domain.model.pkg.PkgIcon
import com.samsung.android.forest.domain.type.UsageTarget
import view.holder.IconLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.timer.ui.SubUsageEntry

suspend fun CoroutineScope.loadPkgIcon(
    holder: SummaryViewHolder,
    item: SubUsageEntry,
    adapter: SummaryAdapter
) {
    holder.binding.setModel(item)
    holder.bindSummaryText(adapter.title, item.label)

    val iconLoader = adapter.iconLoader
    // The cast throws for non-App targets, and the adapter launches this only for App targets.
    val pkgName = (item.target as UsageTarget.App).pkgName

    val icon = iconLoader(pkgName) as PkgIcon?

    // Only apply the icon if the holder still shows this item
    if (holder.binding.model == item && isActive) {
        val summaryIcon: ImageView = holder.binding.icon
        IconLoader.loadInto(summaryIcon, icon)
    }
}
