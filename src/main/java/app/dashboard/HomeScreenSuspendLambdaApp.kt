package app.dashboard

import android.view.View
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.ui.settings.password.PasswordBackUpFragment
import app.logging2.LogHelper
import app.pkg.usecase.LocalPkgWithDispatcher
import kotlin.coroutines.Continuation

/**
 * Suspend block whose work depends on how it was built: building the home usage summary of a day
 * (kind 0), checking the backup PIN answer (kind 2) or loading a package icon (kind 3). The merged
 * original is out of the build; its app timer intent handling (kind 1) is the timer service's own.
 */
internal class HomeScreenSuspendLambda : suspend (Any?) -> Any? {
    private val kind: Int
    private lateinit var summaryBuilder: UsageSummaryBuilder
    private var screenTimeOrder = 0
    private lateinit var fragment: PasswordBackUpFragment
    private lateinit var iconProvider: LocalPkgWithDispatcher
    private var packageUid = 0
    private lateinit var packageName: String

    constructor(summaryBuilder: UsageSummaryBuilder, screenTimeOrder: Int) {
        kind = 0
        this.summaryBuilder = summaryBuilder
        this.screenTimeOrder = screenTimeOrder
    }

    constructor(fragment: PasswordBackUpFragment) {
        kind = 2
        this.fragment = fragment
    }

    /** [fragment]'s answer check, as launched by its binding. */
    constructor(fragment: PasswordBackUpFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(fragment)

    constructor(iconProvider: LocalPkgWithDispatcher, packageUid: Int, packageName: String) {
        kind = 3
        this.iconProvider = iconProvider
        this.packageUid = packageUid
        this.packageName = packageName
    }

    /** Icon of [packageName] on device [serial] (this device when null). */
    constructor(iconProvider: LocalPkgWithDispatcher, serial: DeviceSerial?, packageName: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(iconProvider, (serial ?: DeviceSerial.MY_SERIAL).value, packageName)

    override suspend fun invoke(argument: Any?): Any? = when (kind) {
        0 -> collectSummary(argument as DailyDeviceUsageModel)
        2 -> checkAnswer(fragment)
        else -> iconProvider.localPkgRepository.getPkgIcon(DeviceSerial(packageUid), packageName)
    }

    private suspend fun collectSummary(usage: DailyDeviceUsageModel): Any {
        // Measured from when the builder was constructed, not from when this block started.
        LogHelper.debug("HomeScreenTimeViewModel", "elapsed time: " + (System.currentTimeMillis() - summaryBuilder.startTime) + " ms")
        return summaryBuilder.collectSummary(usage, screenTimeOrder)
    }

    /**
     * The typed answer, without spaces and lowercased, against the stored one: a match finishes
     * with RESULT_OK; otherwise the input is cleared and the error shown.
     */
    private suspend fun checkAnswer(fragment: PasswordBackUpFragment) {
        val binding = fragment.binding ?: return
        val answer = binding.answerInput.text.toString().replace(" ", "").lowercase()
        if (fragment.viewModel.verifyBackUpAnswer(answer)) {
            fragment.finishWithResult(android.app.Activity.RESULT_OK)
            return
        }
        binding.answerInput.text.clear()
        binding.messageText.visibility = View.VISIBLE
    }
}
