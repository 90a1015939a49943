/*
 * Reacts to each emitted value in a way chosen by label, using the two untyped fields as that
 * case's inputs. The picker cases turn an emitted package set into sorted checkbox rows and emit
 * them to the collector in pkgName. Other cases look up one dashboard summary, show an image on
 * the main thread, or act as flow operator steps that share Ref holders in index with the code
 * that built them. Every case casts pkgName and index to the types it expects, so a label paired
 * with the wrong arguments fails with a ClassCastException on the first emit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.category

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.picker.model.AppData
import androidx.picker.model.AppData.CategoryAppDataBuilder
import androidx.picker.model.AppData.ListCheckBoxAppDataBuilder
import app.dashboard2.DashboardKey
import app.dashboard2.DashboardUiState
import app.logging2.LogHelper
import androidx.picker.model.AppInfo
import app.registry.ContentUtils
import app.timer.ui.AppListSuccess
import com.facebook.shimmer.ShimmerFrameLayout
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.pkg.PkgIcon
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.type.UsageType
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Flow collector whose behaviour on each emitted value is selected by [label]: the app and
 * category pickers' lists (0, 1), the dashboard summary of a usage type (2), an icon shown over
 * its shimmer (5) and the flow operators' collectors (8-11, default). The merged original is out
 * of the build; its other labels (a DAO sort, the widget preview's compose content) nothing
 * creates.
 */
class PickerSuspendBlock(val label: Int, val pkgName: Any, val index: Any) : FlowCollector<Any?> {
    /**
     * Swaps the argument order: setting becomes pkgName and app becomes index.
     */
    constructor(app: Serializable, setting: FlowCollector<Any?>, label: Int) : this(label, setting, app)

    override suspend fun emit(value: Any?) {
        when (this.label) {
            0 -> {
                val pMutex = this.pkgName as FlowCollector<Any?>
                val set = value as PkgSet
                val repository = (this.index as AppPickerViewModel).pkgLabelUseCase
                // Each package becomes an unselected checkbox row carrying its label, and the rows
                // are ordered by label in descending order.
                val result = set.getPkgNames().map { key ->
                    ListCheckBoxAppDataBuilder(AppInfo(0, key, ""))
                        .setLabel(repository.getPkgLabel(key))
                        .setSelected(false).build()
                }.sortedByDescending { appData ->
                    appData.label
                }
                pMutex.emit(AppListSuccess(result))
            }
            1 -> {
                val viewModel = this.index as CategoryAppPickerViewModel
                val context: Context = viewModel.context
                val pMutex = this.pkgName as FlowCollector<Any?>
                val pkgSet = value as PkgSet
                val categoryList = ArrayList<AppData>()
                for (category in pkgSet.getCategories()) {
                    val apps = pkgSet.getPkgNamesByCategory(category).map {
                        val pkgIconUseCase = viewModel.pkgIconUseCase
                        val serial = DeviceSerial.MY_SERIAL
                        // Icons are fetched one package at a time on the icon use case's own
                        // dispatcher, so a category with n apps makes n lookups in sequence.
                        val icon = withContext(pkgIconUseCase.dispatcher) {
                            pkgIconUseCase.getPkgIcon(serial, it)
                        }
                        val drawable = if (icon is PkgIcon.DrawableIcon) {
                            icon.drawable
                        } else {
                            // Any result that is not a DrawableIcon gets the broken-app drawable,
                            // so every row still has an icon.
                            context.resources.getDrawable(R.drawable.app_broken, context.theme)
                        }
                        val appBuilder = ListCheckBoxAppDataBuilder(AppInfo(0, it, ""))
                            .setIcon(drawable)
                        appBuilder.setLabel(viewModel.pkgLabelUseCase.getPkgLabel(it)).build()
                    }.sortedByDescending { appData ->
                        appData.label
                    }
                    // The same category name is used for the log line and as the category row's
                    // label.
                    val label = ContentUtils.getCategoryName(category, context)
                    LogHelper.infoTagged("CategoryAppPickerViewModel", "load app list >> category : $label count : ${apps.size}")
                    val builder = CategoryAppDataBuilder(category.key)
                    builder.b = ContentUtils.getCategoryDrawable(
                        category,
                        context,
                        true
                    )
                    builder.c = label
                    builder.d = false
                    builder.e = apps
                    categoryList.add(builder.a())
                }
                // Categories are ordered by label in descending order, like the apps inside each
                // category.
                val result = categoryList.sortedByDescending { data ->
                    data.label
                }
                pMutex.emit(AppListSuccess(result))
            }
            2 -> {
                val uiState = this.pkgName as FlowCollector<Any?>
                val state = value as DashboardUiState
                // The key is the usage type from index, the selected day and false. When the map
                // has no summary for that key, null is emitted downstream.
                uiState.emit(state.dashboardData.allSummary[DashboardKey(this.index as UsageType, state.selectedDay, false)])
            }
            5 -> {
                val setImageDrawable = value as Drawable?
                val setImageDrawable1 = this.pkgName as ImageView
                val shimmerView = this.index as ShimmerFrameLayout
                // The view is changed only on the main thread. A null value clears the image, and
                // the shimmer is hidden either way.
                withContext(Dispatchers.Main) {
                    setImageDrawable1.setImageDrawable(setImageDrawable)
                    shimmerView.hideShimmer()
                }
            }
            8 -> {
                val registry = this.index as Ref.BooleanRef
                // The flag is cleared before forwarding, so the holder records that a value
                // arrived even if the downstream emit throws.
                registry.element = false
                val duration = this.pkgName as FlowCollector<Any?>
                duration.emit(value)
            }
            9 -> {
                try {
                    val flow = this.pkgName as FlowCollector<Any?>
                    flow.emit(value)
                } catch (e: Throwable) {
                    // Remember the downstream failure before rethrowing it
                    (this.index as Ref.ObjectRef<Any?>).element = e
                    // Rethrowing keeps the failure travelling to the caller, while the stored copy
                    // lets the surrounding operator tell a downstream failure from an upstream
                    // one.
                    throw e
                }
            }
            10 -> {
                // Skips the first value, forwards every later one
                val count = this.index as Ref.IntRef
                // On the first emit the count is 0, so it becomes 1 and the value is dropped. From
                // the second emit on, the count stays at 1 and every value is forwarded, so the
                // counter never grows past 1.
                if (count.element >= 1) {
                    val send = this.pkgName as FlowCollector<Any?>
                    send.emit(value)
                } else {
                    count.element = count.element + 1
                }
            }
            11 -> {
                val equal = this.pkgName as suspend (Any?) -> Boolean
                if (equal(value)) {
                    // Keep the matching value and abort the collection
                    (this.index as Ref.ObjectRef<Any?>).element = value
                    // Throwing stops the upstream from emitting more values. The exception carries
                    // this collector as its owner, so the code that started the collection can
                    // tell this abort apart from others.
                    throw AbortFlowException(this)
                }
            }
            else -> {
                val delta = this.pkgName as FlowCollector<Any?>
                (this.index as suspend (Any?) -> Unit)(value)
                delta.emit(value)
            }
        }
    }

}
