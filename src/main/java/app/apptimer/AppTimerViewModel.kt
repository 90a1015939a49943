/*
 * Holds the home screen app timer card state for one device at a time and builds the view items it
 * shows. The selected device serial, starting at MY_SERIAL, drives appTimerState. Each serial
 * switches to a fresh combination of that device's timer usage list and the suggestion source,
 * which AppTimerSuspendLambda kind 0 turns into Timers, Suggestion, Empty or OtherDeviceCard. That
 * lambda calls back into suggestionItems and usageItem, which read deviceSerialState to resolve
 * names and icons for the current device, and it sets isMyDevice as a side effect.
 */
package app.apptimer

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import app.apptimer2.MultiPurposeAdapter
import app.category2.ForestUtils
import app.core3.CommonUtils
import app.dashboard.HomeScreenSuspendLambda
import app.pkg.usecase.LocalPkgWithDispatcher
import app.pkg.usecase.PkgLabelUseCase
import app.timer.GetAppTimerUsageUseCase
import app.timer.ui.HomeAppTimerViewItem
import app.timer.ui.CardLayoutChangeListener
import app.ui.click.AppTimerIcons
import app.timer.AppTimerSuggestionSource
import app.utils.AppUtils
import insight.SummaryBuilder

import com.samsung.android.forest.domain.model.apptimer.AppTimerSuggestionModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.type.AppTimerStateType
import com.samsung.android.forest.domain.type.PkgCategoryType

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.Dispatchers
import com.samsung.android.forest.domain.model.pkg.PkgIcon
import kotlinx.coroutines.withContext

class AppTimerViewModel constructor(
    val context: Context,
    val usageRepository: GetAppTimerUsageUseCase,
    val appTimerUseCase: PkgLabelUseCase,
    val iconUseCase: LocalPkgWithDispatcher,
    val suggestionSource: AppTimerSuggestionSource,
    val dataStore: MultiPurposeAdapter,
    val timerNameUseCase: SummaryBuilder,
) : AndroidViewModel(context as Application) {
    
    /**
     * This is the writable source of the selected device. Setting its value restarts the upstream
     * of appTimerState for the new serial.
     */
    val deviceSerialFlow: MutableStateFlow<DeviceSerial>
    val deviceSerialState: StateFlow<DeviceSerial>
    
    /**
     * AppTimerSuspendLambda writes this each time it builds a card. It is true only when the
     * current device is the user's own and has no timers.
     */
    var isMyDevice: Boolean = false
    
    val appTimerState: StateFlow<Any?>
    
    /**
     * The fields are assigned in dependency order, because appTimerState reads deviceSerialState,
     * which wraps deviceSerialFlow.
     */
    init {
        deviceSerialFlow = MutableStateFlow(DeviceSerial.MY_SERIAL)
        deviceSerialState = deviceSerialFlow.asStateFlow()
        // flatMapLatest cancels the previous device's combine when the serial changes, so a late
        // emission for an old device cannot replace the new card. The work runs on
        // Dispatchers.Default, and the upstream stays active for 5000 ms after the last collector
        // leaves, so a quick resubscription reuses it. Collectors see CardLayoutChangeListener
        // until the first card is built.
        appTimerState = deviceSerialState.flatMapLatest { serial -> combine(usageRepository.getAppTimerUsageList(serial), suggestionSource.observeChanges(), AppTimerSuspendLambda(this, 0)) }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), CardLayoutChangeListener)
    }
    
    /**
     * Returns zero, one or two items: the app suggestion first, then the category suggestion, each
     * only if present. With neither present it returns an empty list, which still becomes a
     * Suggestion card. Both kinds of item use id -1.
     */
    internal suspend fun suggestionItems(suggestion: AppTimerSuggestionModel): ArrayList<HomeAppTimerViewItem> {
        val itemList: ArrayList<HomeAppTimerViewItem> = ArrayList<HomeAppTimerViewItem>()
        val app = suggestion.app
        if (app != null) {
            val appName = app.name
            val name: String = appTimerUseCase.getAppName(app.name, deviceSerialState.value)
            val formatDuration = SpannableString(ForestUtils.formatDuration(context, app.usage))
            val timerDuration: String = ForestUtils.formatTimerDuration(context, app.usage)
            // The icon loads on the dispatcher of the icon use case. This item carries the package
            // icon and leaves the drawable argument null, the reverse of the category item below.
            val appIcon = withContext(iconUseCase.dispatcher, HomeScreenSuspendLambda(iconUseCase, deviceSerialState.value, app.name, null)) as PkgIcon?
            itemList.add(HomeAppTimerViewItem(-1, appName, name, formatDuration, timerDuration, null, appIcon, 0, true, 200, 0f))
        }
        val category = suggestion.category
        if (category != null) {
            // The looked-up category type drives both the localized label and the drawable. The
            // raw category name is passed as the second argument, where the app item passes the
            // package name.
            val categoryType = PkgCategoryType.getCategoryByName(category.name)
            val categoryName: String = CommonUtils.getCategoryName(categoryType, context).toString()
            val formatDuration2 = SpannableString(ForestUtils.formatDuration(context, category.usage))
            val timerDuration2: String = ForestUtils.formatTimerDuration(context, category.usage)
            val categoryDrawable: Drawable? = CommonUtils.getCategoryDrawable(categoryType, context, false)
            itemList.add(HomeAppTimerViewItem(-1, category.name, categoryName, formatDuration2, timerDuration2, categoryDrawable, null, 0, true, 200, 0f))
        }
        return itemList
    }
    
    /**
     * The timer state decides two values that are always opposites. An off or no-limit timer gets
     * its icon bitmap created with that flag set, and the item's enabled argument is false.
     */
    internal suspend fun usageItem(usage: AppTimerUsageModel): HomeAppTimerViewItem {
        val timerStateType: AppTimerStateType = AppUtils.getTimerState(usage)
        val isOffOrNoLimit: Boolean = timerStateType == AppTimerStateType.TIMER_OFF || timerStateType == AppTimerStateType.NO_LIMIT
        // Throws a NullPointerException when the usage has no observerId. The id becomes the
        // item's first argument, where suggestion items use -1.
        val observerId: Int = usage.observerId!!
        var name: String = usage.appTimer.timerName
        // An unnamed timer gets a summary built from the timer and the current device serial
        // instead.
        if (name == "") {
            name = timerNameUseCase.buildSummary(usage.appTimer, deviceSerialState.value.value)
        }
        val timerStatusText: SpannableString = AppUtils.getTimerStatusText(usage, context)
        val timeLeftText: String = AppUtils.getTimeLeftText(usage, context)
        val bitmap: Bitmap = AppTimerIcons.createIconBitmap(context, usage.appTimer.iconData, isOffOrNoLimit)
        val resources: Resources = context.resources
        val iconDrawable = BitmapDrawable(resources, bitmap)
        val pkgCount: Int = usage.appTimer.pkgs.size
        // The count adds categories and packages; for example, 2 categories and 3 packages give 5.
        return HomeAppTimerViewItem(observerId, "", name, timerStatusText, timeLeftText, iconDrawable, null, usage.appTimer.categories.size + pkgCount, !isOffOrNoLimit, 100, AppUtils.getUsageProgress(usage))
    }
}
