/*
 * Resolves the text shown for a usage target. An app's label comes from PkgLabelUseCase for the
 * given user, a category's name comes from CommonUtils, and the device case uses a fixed string
 * resource.
 */
package app.name

import android.content.Context
import app.core3.CommonUtils
import app.pkg.usecase.PkgLabelUseCase
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.domain.model.device.DeviceSerial
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * UsageTarget에 따라 표시할 이름(displayName)을 제공하는 클래스
 */
class AppNameProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val usageRepository: PkgLabelUseCase,
) {
    suspend fun getDisplayName(
        target: UsageTarget,
        userId: Int,
    ): String {
        // The when expression has no else, so it must cover every UsageTarget case; a category
        // whose name lookup gives null yields an empty string instead.
        return when (target) {
            is UsageTarget.App -> usageRepository.getPkgLabel(target.pkgName, DeviceSerial(userId))
            is UsageTarget.Category -> CommonUtils.getCategoryName(target.categoryType, context) ?: ""
            is UsageTarget.Device -> context.getString(R.string.parental_wellbeing_app_name)
        }
    }
}
