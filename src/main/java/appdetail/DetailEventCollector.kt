/*
 * Consumes values from the view model's flows for AppDetailMainFragment, with caseIndex choosing
 * how each value is used. Index 0 sets the activity title, 1 sets the action bar title, 2 opens an
 * app detail screen, and any other index opens the all-summary list. Each case casts the value to
 * the type it expects, so a collector must be paired with the matching flow, as
 * DetailFlowCollector does.
 */
package appdetail

import android.content.Intent
import app.ui.click.AllSummaryArgs
import app.ui.click.AppDetailArgs
import appdetail.AppDetailIntents
import kotlinx.coroutines.flow.FlowCollector
import app.forest.queries.BaseLicenseActivity

class DetailEventCollector(val detailFragment: AppDetailMainFragment, val caseIndex: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // activity is null once the fragment is detached, in which case the title is dropped.
            0 -> detailFragment.activity?.setTitle(value as String?)
            1 -> {
                // Unlike case 0, a null title is ignored, and the title is set only when the
                // activity is a BaseLicenseActivity with an action bar.
                val title = value as String?
                if (title != null) {
                    (detailFragment.requireActivity() as? BaseLicenseActivity)?.supportActionBar?.setTitle(title)
                }
            }
            2 -> {
                val args = value as AppDetailArgs
                detailFragment.startActivity(AppDetailIntents.appDetailIntent(detailFragment.requireContext(), args))
            }
            else -> {
                val allSummaryArgs = value as AllSummaryArgs
                val packageName = detailFragment.requireContext().packageName
                // setPackage limits this implicit intent to components in the app's own package.
                val intent = Intent("com.samsung.android.forest.OPEN_ALL_SUMMARY_LIST").apply {
                    setPackage(packageName)
                    putExtra("device_serial", allSummaryArgs.deviceSerial)
                    putExtra("is_pkg_category", allSummaryArgs.isCategory)
                    putExtra("is_weekly", allSummaryArgs.isWeekly)
                    putExtra("selected_time", allSummaryArgs.selectedTime)
                    putExtra("pkg_category_type", allSummaryArgs.pkgCategoryType)
                    putExtra("usage_type", allSummaryArgs.usageType)
                }
                detailFragment.startActivity(intent)
            }
        }
    }

}
