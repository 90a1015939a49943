/*
 * One class plays several unrelated roles, and the constructor used fixes the role in kind and
 * decides what each of the seven untyped slots holds. As an annotation argument visitor (kind 9),
 * the put methods fill the HashMap in second, and collectMatchingEvent then turns that map into an
 * AnnotationInstance appended to the list in sixth, so all put calls must come before it.
 * resumeSync either runs the kind 6 upload sequence or, in its other branch, picks a weekly
 * notification from the slots as the kind 8 constructor lays them out and posts it through
 * showWeeklyNotification. The view-holding constructors only store views.
 */
package app.binding

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SeslLinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.notification.NotificationModel
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyNotificationModel
import com.samsung.android.forest.ui.home.screentime.HomeScreenTimeProgressbar
import com.samsung.android.forest.ui.summary.UsageSummaryLayout
import com.samsung.android.forest.ui.view.HMLayout
import com.samsung.android.forest.ui.view.UpToLargeButton
import com.samsung.android.forest.ui.view.UpToLargeTextView

import annotations.AnnotationInstance
import component.ComponentHolder
import constant.ClassLiteral
import constant.ClassValue
import constant.ConstantValue
import constant.EnumValue
import constant.NormalClassValue
import db.AnnotationClass
import db.SourceElement
import handler.FeatureHandler
import handler.HandlerAction
import handler.HandlerFourSupport
import handler.HandlerOneSupport
import handler.HandlerTwoSupport
import handler.IndexedHandler
import handler.TypedHandler
import handler.TypedHandlerSupport
import holder.Holder
import holder.StateStore
import host.HostComponent
import host.HostConfig
import kotlinx.coroutines.flow.firstOrNull
import loader.AnnotationLoader
import loader.ArrayArgumentCollector
import log.AppLog
import naming.ClassIdentifier
import naming.Identifier
import report.AlternateNotificationSource
import report.CandidateNotificationSource
import repository.AppTimerRepository
import repository.DeviceRepository
import repository.InstalledPkgRepository
import repository.NotificationRepository
import repository.UsageRepository
import repository.WeeklyReportRepository
import result.ResultFactory
import session.UploadSession
import settings.SettingsProvider
import special.SpecialAnnotations
import task.DelegateHandler
import time.TimePoint
import timing.DelayedCall
import types.PrimaryType
import types.SecondaryType
import upload.AppTimerUploader
import upload.DeviceUploader
import v4.ValueSource
import visitor.ArgumentVisitor
import visitor.ArrayArgumentVisitor
import weekly.PriorityNotificationSource

class WeeklySyncTask : ArgumentVisitor {
    // Selects the role of this instance; set by each constructor.
    val kind: Int
    /**
     * Each slot is typed Any and is cast by every reader to the type its constructor stored, so a
     * method called on an instance built by a different constructor fails with a cast exception.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var fifth: Any? = null
    var sixth: Any? = null
    var seventh: Any? = null

    /**
     * Leaves every slot null, so any method that casts a slot with as throws when called on such
     * an instance.
     */
    constructor() {
        kind = 4
    }

    /**
     * Reads the loader from third, the class id from fifth, the annotation class from fourth and
     * the source from seventh, all set by the kind 9 constructor, and reads the arguments gathered
     * so far from second.
     */
    override fun collectMatchingEvent() {
        val loader = third as AnnotationLoader
        val classId = fifth as ClassIdentifier
        @Suppress("UNCHECKED_CAST")
        val arguments = second as HashMap<Identifier?, ConstantValue>
        // Annotations that the loader ignores, directly or through the class in "value", are not collected.
        var isIgnored = false
        // For the repeatable marker, the container class named by the "value" argument is checked
        // too; if "value" is missing or is not a ClassValue wrapping a NormalClassValue, isIgnored
        // stays false and only classId itself is tested.
        if (classId == SpecialAnnotations.REPEATABLE) {
            val containerClass = (arguments[Identifier.of("value")] as? ClassValue)?.value as? NormalClassValue
            if (containerClass != null) {
                isIgnored = loader.isIgnoredAnnotation(containerClass.literal.classId)
            }
        }
        if (isIgnored || loader.isIgnoredAnnotation(classId)) return
        // The arguments map object itself is passed in, so it should not be filled further after
        // this call.
        val entry = AnnotationInstance(
            (fourth as AnnotationClass).getType(),
            arguments,
            seventh as SourceElement
        )
        @Suppress("UNCHECKED_CAST")
        (sixth as MutableList<Any?>).add(entry)
    }

    /**
     * Returns the upload result in the kind 6 branch and Unit after posting a notification in the
     * other branch.
     */
    suspend fun resumeSync(): Any? {
        if (kind == 6) {
            val deviceRepository = first as DeviceRepository
            // Only the first emission of the device flow is read; an empty flow or a device
            // without an id ends the call with a missing "id" result before anything is uploaded.
            val model: DeviceModel? = deviceRepository.getMyDevice().firstOrNull()
            val id = model?.id
                ?: return ResultFactory.missing("id")
            AppLog.write("UploadAllDataUseCase", "================================UploadAllData===================================")
            // The id is masked before it reaches the log.
            val maskedId = AppLog.mask(id)
            // These four dirty flags feed only the log line below; the uploads that follow run
            // whatever their values.
            val isUploadDevice = deviceRepository.isDirty()
            val isUploadUsg = (second as UsageRepository).isDirty()
            val isUploadTimer = (third as AppTimerRepository).isDirty()
            val isUploadPkg = (fourth as InstalledPkgRepository).isDirty()
            val logMessage = " -> upload to sync $maskedId device: isUploadDevice[$isUploadDevice] isUploadUsg[$isUploadUsg] isUploadTimer[$isUploadTimer] isUploadPkg[$isUploadPkg]"
            AppLog.write("UploadAllDataUseCase", logMessage)
            AppLog.write("UploadAllDataUseCase", "================================================================================")
            val request = UploadSession(999)
            val result: Any?
            // The session is closed on every exit; a close error after a failure is ignored.
            try {
                (fifth as DeviceUploader).uploadDevice()
                // The device upload has already run here, so an error from the package refresh is
                // returned as it is while the app timer upload is skipped.
                val refreshResult = (sixth as DelegateHandler).refreshSuspendedPkgs(request)
                result = if (refreshResult.isErr()) {
                    refreshResult
                } else {
                    (seventh as AppTimerUploader).uploadAppTimer(request)
                }
            } catch (e: Throwable) {
                // A failure to close is swallowed so that the original exception e is the one
                // rethrown.
                try {
                    UploadSession.close(request)
                } catch (ignored: Throwable) {
                }
                throw e
            }
            // On the success path a close error is not caught, so it propagates and the computed
            // result is lost.
            UploadSession.close(request)
            return result
        } else {
            // A valid priority notification wins; otherwise a random valid candidate, else the normal one.
            val priorityModel: WeeklyNotificationModel? =
                (second as PriorityNotificationSource).getNotification().takeIf { it.isValid() }
            if (priorityModel != null) {
                showWeeklyNotification(priorityModel.headerMassage, priorityModel.bodyMessage)
                return Unit
            }
            // Both sources are queried before the pick; listOfNotNull drops invalid ones and
            // randomOrNull chooses evenly, e.g. with both valid each has a one-in-two chance, and
            // with none valid it yields null.
            val candidate: WeeklyNotificationModel? = listOfNotNull(
                (third as CandidateNotificationSource).getNotification().takeIf { it.isValid() },
                (fourth as AlternateNotificationSource).getNotification().takeIf { it.isValid() }
            ).randomOrNull()
            if (candidate != null) {
                showWeeklyNotification(candidate.headerMassage, candidate.bodyMessage)
            } else {
                // The normal notification from the repository behind the holder is posted without
                // a validity check.
                val notification = ((fifth as Holder).value as WeeklyReportRepository).getWeeklyNormalNotification()
                showWeeklyNotification(notification.headerMassage, notification.bodyMessage)
            }
            return Unit
        }
    }

    suspend fun showWeeklyNotification(header: String?, body: String?) {
        // The explicit package keeps the action inside this app, and NEW_TASK with CLEAR_TASK
        // opens the report in a fresh task, which is needed when starting an activity from a
        // non-activity context.
        val intent = Intent().apply {
            `package` = (first as Context).packageName
            action = "com.samsung.android.forest.OPEN_WEEKLY_REPORT"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val context = first as Context
        // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one PendingIntent and
        // replace its intent data; FLAG_IMMUTABLE stops receivers from changing it.
        val contentIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // autoCancel removes the notification when the user taps it.
        val model = NotificationModel(
            "notification_channel_weekly_report",
            header,
            body,
            contentIntent,
            autoCancel = true
        )
        ((seventh as ComponentHolder).content as NotificationRepository).notify(104, model)
        // The sent time is stored only after notify returns, so a failing notify leaves the
        // previous time in place.
        val settingsProvider = sixth as SettingsProvider
        val sentTime = TimePoint.now(null).toEpochMillis()
        (settingsProvider.repository as WeeklyReportRepository).setWeeklyReportNotificationSentTime(sentTime)
    }

    /**
     * The collector gets this instance as its parent, so array elements can be reported back to
     * the same argument map.
     */
    override fun createSession(name: Identifier?): ArrayArgumentVisitor {
        return ArrayArgumentCollector(first as AnnotationLoader, name, this)
    }

    override fun startSession(classId: ClassIdentifier, name: Identifier?): ArgumentVisitor {
        val collectedEvents = ArrayList<Any?>()
        // A nested annotation is loaded into its own fresh list with SourceElement.NONE, and the
        // returned DelegateHandler gets that list so the nested result stays apart from this one.
        val event = (first as AnnotationLoader).loadAnnotation(classId, SourceElement.NONE, collectedEvents)
        return DelegateHandler(event, this, name, collectedEvents)
    }

    override fun putErrorValue(key: Identifier?, value: ClassLiteral) {
        // The class literal is wrapped twice, first as a NormalClassValue and then as a
        // ClassValue; like the other put methods it overwrites any earlier value under the same
        // key, so the last write wins.
        val classValue = ClassValue(NormalClassValue(value))
        @Suppress("UNCHECKED_CAST")
        (second as HashMap<Identifier?, ConstantValue>)[key] = classValue
    }

    override fun putValue(key: Identifier?, value: Any?) {
        // Converting the raw value to a constant is left to the loader stored in first.
        val constant = AnnotationLoader.createConstant(first as AnnotationLoader, key, value)
        @Suppress("UNCHECKED_CAST")
        (second as HashMap<Identifier?, ConstantValue>)[key] = constant
    }

    /**
     * Enum arguments are kept as the enum class id plus the entry name, not as a resolved value.
     */
    override fun putReference(target: Identifier?, enumClassId: ClassIdentifier, entryName: Identifier?) {
        @Suppress("UNCHECKED_CAST")
        (second as HashMap<Identifier?, ConstantValue>)[target] = EnumValue(enumClassId, entryName)
    }

    /**
     * The slot order here is the one resumeSync's notification branch and showWeeklyNotification
     * rely on: the context in first, the sources in second to fourth, the repository holder in
     * fifth, the settings in sixth and the notification holder in seventh.
     */
    constructor(
        context: Context,
        prioritySource: PriorityNotificationSource,
        candidateSource: CandidateNotificationSource,
        alternateSource: AlternateNotificationSource,
        repositoryHolder: Holder,
        settingsProvider: SettingsProvider,
        notificationHolder: ComponentHolder
    ) {
        kind = 8
        first = context
        second = prioritySource
        third = candidateSource
        fourth = alternateSource
        fifth = repositoryHolder
        sixth = settingsProvider
        seventh = notificationHolder
    }

    /**
     * Fills the slots in the order the kind 6 upload branch of resumeSync reads them, from the
     * device repository in first to the app timer uploader in seventh.
     */
    constructor(
        deviceRepository: DeviceRepository,
        usageRepository: UsageRepository,
        appTimerRepository: AppTimerRepository,
        installedPkgRepository: InstalledPkgRepository,
        deviceUploader: DeviceUploader,
        pkgHandler: DelegateHandler,
        appTimerUploader: AppTimerUploader
    ) {
        kind = 6
        first = deviceRepository
        second = usageRepository
        third = appTimerRepository
        fourth = installedPkgRepository
        fifth = deviceUploader
        sixth = pkgHandler
        seventh = appTimerUploader
    }

    /**
     * The root layout is not stored; only the seven child views fill the slots.
     */
    constructor(
        root: RelativeLayout,
        listView: RecyclerView,
        tabLayout: SeslLinearLayoutCompat,
        pager: ViewPager2,
        titleView: UpToLargeTextView,
        summaryLayout: UsageSummaryLayout,
        componentHolder: ComponentHolder,
        secondPager: ViewPager2
    ) {
        kind = 2
        first = listView
        second = tabLayout
        third = pager
        fourth = titleView
        fifth = summaryLayout
        sixth = componentHolder
        seventh = secondPager
    }

    /**
     * The root is not stored, and the slots do not follow argument order: the second and third
     * buttons go to second and third, and the title goes to fourth.
     */
    constructor(
        root: NestedScrollView,
        firstButton: UpToLargeButton,
        titleView: TextView,
        hmLayout: HMLayout,
        buttonLayout: LinearLayout,
        secondButton: UpToLargeButton,
        thirdButton: UpToLargeButton,
        bottomLayout: LinearLayout
    ) {
        kind = 0
        first = firstButton
        fourth = titleView
        fifth = hmLayout
        sixth = buttonLayout
        second = secondButton
        third = thirdButton
        seventh = bottomLayout
    }

    /**
     * Unlike the other view constructors this one keeps the root, in first; the time view goes to
     * fourth and the title to fifth.
     */
    constructor(
        root: SeslLinearLayoutCompat,
        listView: RecyclerView,
        headerLayout: ConstraintLayout,
        titleView: AppCompatTextView,
        timeView: TextView,
        progressBar: HomeScreenTimeProgressbar,
        limitView: TextView
    ) {
        kind = 3
        first = root
        second = listView
        third = headerLayout
        fifth = titleView
        fourth = timeView
        sixth = progressBar
        seventh = limitView
    }

    /**
     * The container goes to sixth and the divider to first, so the slot order differs from
     * argument order.
     */
    constructor(
        container: LinearLayout,
        divider: View,
        iconView: ImageView,
        titleView: UpToLargeTextView,
        summaryView: UpToLargeTextView,
        valueView: UpToLargeTextView,
        descriptionView: UpToLargeTextView
    ) {
        kind = 1
        sixth = container
        first = divider
        second = iconView
        third = titleView
        fourth = summaryView
        fifth = valueView
        seventh = descriptionView
    }

    /**
     * The primary and secondary handlers are always in fifth; handlers 1 and 4 and the shared
     * handler join only when their support flags are set, and the typed handlers join only in
     * sixth. For example, with only HandlerOneSupport enabled, fifth holds primary, secondary and
     * handler 1, sixth is the same set, and seventh adds the shared handler.
     */
    constructor(host: HostComponent, config: HostConfig) {
        kind = 5
        first = host
        val primaryHandler = IndexedHandler(5, HandlerAction(this, 0))
        second = primaryHandler
        val sharedHandler = IndexedHandler(2, HandlerAction(this, 1))
        third = sharedHandler
        val secondaryHandler = IndexedHandler(3, HandlerAction(this, 2))
        fourth = secondaryHandler
        // Optional handlers are added only where their support flags are set.
        val baseHandlers = setOf<FeatureHandler>(primaryHandler, secondaryHandler)
        val optionalHandlers: Collection<FeatureHandler> =
            if (HandlerOneSupport.isEnabled) setOf<FeatureHandler>(IndexedHandler(1, HandlerAction(this, 6))) else emptyList()
        val withOptional = baseHandlers + optionalHandlers
        val extraHandlers: Set<FeatureHandler> =
            if (HandlerFourSupport.isEnabled) setOf<FeatureHandler>(IndexedHandler(4, HandlerAction(this, 7))) else emptySet()
        val sharedHandlers: Set<FeatureHandler> =
            if (HandlerTwoSupport.isEnabled) setOf<FeatureHandler>(sharedHandler) else emptySet()
        val coreHandlers = withOptional + extraHandlers + sharedHandlers
        fifth = coreHandlers
        var typedHandlers: Collection<FeatureHandler> = emptyList()
        if (TypedHandlerSupport.isEnabled) {
            val indexedHandler = IndexedHandler(0, HandlerAction(this, 3))
            val primaryTyped = TypedHandler(PrimaryType::class, HandlerAction(this, 4))
            val secondaryTyped = TypedHandler(SecondaryType::class, HandlerAction(this, 5))
            typedHandlers = setOf<FeatureHandler>(indexedHandler, primaryTyped, secondaryTyped)
        }
        val allHandlers = coreHandlers + typedHandlers
        sixth = allHandlers
        // seventh always contains the shared handler; when HandlerTwoSupport has already added it,
        // the set keeps a single copy because the same instance is added.
        seventh = allHandlers + setOf<FeatureHandler>(sharedHandler)
    }

    /**
     * first and third both hold the loader because createSession and startSession read it from
     * first while collectMatchingEvent reads it from third.
     */
    constructor(
        loader: AnnotationLoader,
        annotationClass: AnnotationClass,
        classId: ClassIdentifier,
        result: MutableList<Any?>,
        source: SourceElement
    ) {
        kind = 9
        third = loader
        fourth = annotationClass
        fifth = classId
        sixth = result
        seventh = source
        first = loader
        // A fresh argument map per instance, filled by the put methods and read by
        // collectMatchingEvent.
        this.second = HashMap<Identifier?, ConstantValue>()
    }

    constructor(
        firstSource: ValueSource,
        secondSource: ValueSource,
        thirdSource: ValueSource,
        fourthSource: ValueSource,
        firstStore: StateStore,
        secondStore: StateStore
    ) {
        kind = 7
        // The delayed call's holder refers to this instance before the sources and stores below
        // are assigned.
        seventh = DelayedCall.of(150, Holder(0, this))
        first = firstSource
        second = secondSource
        third = thirdSource
        fourth = fourthSource
        fifth = firstStore
        sixth = secondStore
    }
}
