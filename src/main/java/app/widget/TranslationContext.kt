/*
 * Carries the settings for one widget while its layout is turned into views. Nested elements get
 * copies of it. The copy is shallow, so the AtomicInteger and AtomicBoolean are shared by every
 * copy. Setting the density var changes only the copy it is set on.
 */
package app.widget

import android.content.ComponentName
import android.content.Context
import app.density.DpSize
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal data class TranslationContext(
    val context: Context,
    val appWidgetId: Int,
    val isRtl: Boolean,
    val layoutConfiguration: LayoutConfiguration?,
    val itemPosition: Int,
    val isLazyCollectionDescendant: Boolean,
    val lastViewId: AtomicInteger,
    val parentContext: ParentContext,
    val isBackgroundSpecified: AtomicBoolean,
    val layoutSize: DpSize,
    val layoutCollectionViewId: Int,
    val layoutCollectionItemId: Int = -1,
    val canUseSelectableGroup: Boolean,
    val actionTargetId: Int?,
    val actionBroadcastReceiver: ComponentName?,
    val isListView: Boolean,
    val skipInteraction: Boolean,
    var density: Float,
) {
    /**
     * Used when descending into a child. Only the parent and item position change, and the shared
     * atomics carry over.
     */
    fun withParent(
        parentContext: ParentContext,
        itemPosition: Int,
    ) = copy(parentContext = parentContext, itemPosition = itemPosition)
}
