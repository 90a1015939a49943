package ui.monitor

import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import app.chart.ExcludedPkgsViewModel
import app.forest.queries.BaseLicenseActivity
import app.pkg.usecase.PkgLabelUseCase
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import kotlinx.coroutines.launch

/* Helpers the monitor screens call on the shared activity frame and use cases. */

/**
 * Fills the screen's bottom menu from [menuRes]; a click on an item runs [handler] in the
 * activity's lifecycle scope (it may suspend, e.g. to save before leaving).
 */
fun BaseLicenseActivity.setupMenu(menuRes: Int, handler: suspend (MenuItem) -> Boolean) {
    setMenu(menuRes) { item ->
        lifecycleScope.launch { handler(item) }
        true
    }
}

/** The bottom menu bar of the frame (its menu holds the items [setupMenu] put there). */
fun BaseLicenseActivity.getToolbar(): DividerButtonLayout = toolbar

/** The label of [pkgName] on this device (empty when unknown). */
suspend fun PkgLabelUseCase.getPkgLabel(pkgName: String): String = getPkgLabelForMyDevice(pkgName)

/** The package label lookup of the excluded-apps view model. */
val ExcludedPkgsViewModel.pkgLabelUseCase: PkgLabelUseCase
    get() = repository
