/*
 * Builds a one-line summary of an app timer's categories and packages, joining their display names
 * with a localized divider.
 */
package insight

import android.content.Context
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel
import app.pkg.usecase.PkgLabelUseCase
import app.core3.CommonUtils.Companion.getCategoryName

class SummaryBuilder(
    private val context: Context,
    private val pkgLabelUseCase: PkgLabelUseCase
) {
    suspend fun buildSummary(model: AppTimerModel, index: Int): String {
        // Category names that resolve to null are dropped. Categories are sorted separately from
        // package labels and always come before them.
        val categoryLabels = model.categories.mapNotNull { categoryId ->
            categoryId.getCategoryName(context)
        }.sorted()

        // Every package label is resolved with the same index
        val pkgLabels = model.pkgs.map { pkg ->
            pkgLabelUseCase.getPkgLabel(pkg, DeviceSerial(index))
        }

        val dividerText = context.getString(R.string.summary_divider_text_comma) + " "
        // With no categories or packages the result is an empty string.
        return (categoryLabels + pkgLabels.sorted()).toTypedArray().joinToString(dividerText)
    }
}
