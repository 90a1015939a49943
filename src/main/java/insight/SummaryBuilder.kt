package insight

import android.content.Context
import Ba.q_2
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel
import app.pkg.usecase.PkgLabelUseCase
import app.core3.CommonUtils

class SummaryBuilder(
    private val context: Context,
    private val pkgLabelUseCase: PkgLabelUseCase
) {
    suspend fun buildSummary(model: AppTimerModel, index: Int): String {
        // Categories whose name lookup returns null are dropped, so the summary can be shorter
        // than the category list.
        val categoryLabels = q_2.P0(model.categories.mapNotNull { categoryId ->
            CommonUtils.getCategoryName(categoryId, context)
        })

        // Every package label is resolved with the same index
        val pkgLabels = model.pkgs.map { pkg ->
            pkgLabelUseCase.getPkgLabel(pkg, index)
        }

        val dividerText = context.getString(R.string.summary_divider_text_comma) + " "
        // Category names come before package labels, joined by the localized comma text plus a
        // space, e.g. "Games, Maps".
        return (categoryLabels + q_2.P0(pkgLabels)).toTypedArray().joinToString(dividerText)
    }
}
