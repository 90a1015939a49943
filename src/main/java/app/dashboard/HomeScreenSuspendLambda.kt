/*
 * One class serves as four suspend blocks: each constructor fixes kind to a value from 0 to 3 and
 * fills only the fields that branch reads. invoke then dispatches on kind. Kind 0 logs the elapsed
 * time and builds the home screen state through UsageSummaryBuilder. Kind 1 routes the app timer
 * limit-reached and extend-time intents through AppTimerService. Kind 2 checks the backup PIN
 * answer typed into PasswordBackUpFragment, and kind 3 loads a package icon for a device serial.
 * Only kind 0 uses the invoke argument.
 */
package app.dashboard

import android.content.Intent
import android.widget.Toast

import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.type.AppTimerExtendLimitType
import com.samsung.android.forest.service.apptimer.AppTimerService
import com.samsung.android.forest.ui.settings.password.PasswordBackUpFragment

import app.logging2.LogHelper as Logger
import message.combineMessages
import app.pkg.usecase.LocalPkgWithDispatcher as AppIconProvider
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlin.coroutines.Continuation

/**
 * Suspend block whose work depends on how it was built: building the usage summary,
 * handling an app timer intent, checking the backup PIN answer or loading a package icon.
 */
internal class HomeScreenSuspendLambda : suspend (Any?) -> Any? {
    /**
     * Fixed by the constructor that was used. The fields of the other kinds stay unset, and the
     * lateinit ones would throw if read, so each branch of invoke reads only the fields of its own
     * kind.
     */
    private val kind: Int
    private lateinit var summaryBuilder: UsageSummaryBuilder
    private var screenTimeOrder = 0
    private lateinit var service: AppTimerService
    private var intent: Intent? = null
    private lateinit var fragment: PasswordBackUpFragment
    private lateinit var iconProvider: AppIconProvider
    private var packageUid = 0
    private lateinit var packageName: String

    constructor(summaryBuilder: UsageSummaryBuilder, screenTimeOrder: Int) {
        kind = 0
        this.summaryBuilder = summaryBuilder
        this.screenTimeOrder = screenTimeOrder
    }

    constructor(service: AppTimerService, intent: Intent?) {
        kind = 1
        this.service = service
        this.intent = intent
    }

    constructor(fragment: PasswordBackUpFragment) {
        kind = 2
        this.fragment = fragment
    }

    constructor(iconProvider: AppIconProvider, packageUid: Int, packageName: String) {
        kind = 3
        this.iconProvider = iconProvider
        this.packageUid = packageUid
        this.packageName = packageName
    }

    /** [fragment]'s answer check, as launched by its binding. */
    constructor(fragment: PasswordBackUpFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(fragment)

    /** Icon of [packageName] on device [serial] (this device when null). */
    constructor(iconProvider: AppIconProvider, serial: DeviceSerial?, packageName: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(iconProvider, (serial ?: DeviceSerial.MY_SERIAL).value, packageName)

    /**
     * Kind 0 casts the argument to DailyDeviceUsageModel, so any other argument type throws
     * ClassCastException. Kinds 1 and 2 return Unit, and kind 3 returns whatever getPkgIcon gives.
     */
    override suspend fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> collectSummary(argument as DailyDeviceUsageModel)
            1 -> handleIntent(service, intent)
            2 -> handlePasswordCheck(fragment)
            else -> iconProvider.localPkgRepository.getPkgIcon(DeviceSerial(packageUid), packageName)
        }
    }

    /**
     * The logged time counts from the builder's startTime, which is taken when the builder is
     * created. A builder made 1200 ms earlier logs "elapsed time: 1200 ms".
     */
    private suspend fun collectSummary(usage: DailyDeviceUsageModel): Any {
        Logger.debug(
            "HomeScreenTimeViewModel",
            "elapsed time: " + (System.currentTimeMillis() - summaryBuilder.startTime) + " ms"
        )
        return summaryBuilder.collectSummary(usage, screenTimeOrder)
    }

    private suspend fun handleIntent(service: AppTimerService, intent: Intent?) {
        // Nothing is done while the child-feature use case returns true for the argument true, or
        // when no intent came with the call.
        if (service.isEnabledChildFeatureUseCase.invoke(true) || intent == null) {
            return
        }
        val action = intent.action
        // Only the limit-reached and extend-time actions do any work; every other action returns
        // without effect.
        if (action != "com.samsung.android.forest.APPTIMER_LIMIT_REACHED") {
            if (action == "com.samsung.android.forest.APPTIMER_EXTEND_TIME") {
                // The default of -1 marks a missing observer id, and such an intent is ignored.
                val observerId = intent.getIntExtra("android.app.usage.extra.OBSERVER_ID", -1)
                if (observerId == -1) {
                    return
                }
                // Without extras, the extension uses the minutes of EXTEND_APP_TIMER_10_MIN and
                // asks for no PIN check.
                val extendTime: Int = intent.getIntExtra("extend_time", AppTimerExtendLimitType.EXTEND_APP_TIMER_10_MIN.minutes)
                val isPinCheckNeed: Boolean = intent.getBooleanExtra("extend_apptimer_pin_check", false)
                service.extendAppTimer(observerId, extendTime, isPinCheckNeed)
            }
            return
        }
        val observerId = intent.getIntExtra("android.app.usage.extra.OBSERVER_ID", -1)
        if (observerId == -1) {
            return
        }
        // If the timers were not initialised today, all of them are reset and this limit event is
        // dropped rather than handled.
        if (!service.isTimerInitializedTodayUseCase.invoke()) {
            service.resetAppTimersUseCase.invoke()
            return
        }
        // Ids below 1000 are unregistered and open the suspend screen; others move on to the next observer.
        if (observerId % 1000 == observerId) {
            service.unregisterAppTimerObserverUseCase.invoke(observerId)
            // The suspend screen is opened inside this app's own package and receives the same
            // observer id.
            val intent1: Intent = (Intent("com.samsung.android.forest.OPEN_APPTIMER_SUSPEND")).apply {
                `package` = service.getPackageName()
                flags = 268730368
                putExtra("android.app.usage.extra.OBSERVER_ID", observerId)
                putExtra("app_timer_suspend_caller", false)
            }
            service.startActivity(intent1)
            return
        }
        service.registerNextObserverUseCase.invoke(observerId)
        service.handleLimitReached(observerId)
    }

    private suspend fun handlePasswordCheck(fragment: PasswordBackUpFragment) {
        // The typed answer loses every space and is lowercased, so "Blue Sky" is compared as
        // "bluesky". The stored answer is compared as the repository returns it.
        val answer: String = fragment.binding!!.answerInput.getText().toString().replace(" ", "").lowercase()
        val backUpPinAnswer = fragment.viewModel.backUpPinUseCase.repository.getBackUpPinAnswer()
        // Success needs both a matching answer and a current user id equal to the fragment's
        // currentUserId. On success the fragment finishes with result -1.
        if (answer == backUpPinAnswer && fragment.currentUserId == fragment.fetchCurrentUserId().toInt()) {
            fragment.finishWithResult(-1)
            return
        }
        // On a wrong answer the input is cleared, the error message is made visible and
        // failedCount grows by one.
        fragment.binding!!.answerInput.getText().clear()
        fragment.binding!!.errorMessage.setVisibility(0)
        val failedCount = fragment.failedCount + 1
        fragment.failedCount = failedCount
        // When the count reaches exactly 3, a toast built from the quantity-3 plural and a second
        // string is shown, and the fragment finishes with result 0.
        if (failedCount == 3) {
            val forceFinishMsg: String = combineMessages(
                fragment.getResources().getQuantityString(R.plurals.confirm_pin_failed_error_message, 3, 3),
                fragment.getString(R.string.confirm_pin_failed_error_message2)
            )
            Toast.makeText(fragment.requireContext(), forceFinishMsg, Toast.LENGTH_SHORT).show()
            fragment.finishWithResult(0)
        }
    }
}
