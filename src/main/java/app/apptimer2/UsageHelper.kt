/*
 * Bundles many unrelated roles into one class. Each constructor sets `kind` and fills `target` and
 * `model` with the two collaborators that one role needs, and every method casts those fields back
 * to the types it expects. The roles include synthetic usage-event generation for tests, a
 * per-user PackageManager cache and annotation loading from protobuf extensions. Others are
 * type-parameter upper-bound erasure, HTTP response dispatch, data-fetch callbacks and analytics
 * log sending. A caller may only use the methods that match the constructor it used. Any other
 * method fails with a ClassCastException on its first cast.
 */
package app.apptimer2

import agreement.UserAgreement
import analytics.LogSender
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.M0_2
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.m_2
import androidx.preference.v_2
import androidx.work.impl.WorkDatabase_Impl
import annotations.AnnotationDeserializer
import attributes.ErasureAttributes
import callback.Loader
import collections.ItemsList
import com.bumptech.glide.load.data.DataFetcher
import com.samsung.android.forest.domain.model.pkg.PkgCategoryChange
import com.samsung.android.forest.domain.model.usage.UsageEventModel
import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment
import com.samsung.android.forest.ui.view.AppListSearchView
import config.AnalyticsConfig
import app.registry.ContentUtils
import debug.DebugLog
import descriptors.ClassDescriptor
import descriptors.ModuleDescriptor
import descriptors.TypeParameterDescriptor
import deserialization.AnnotationAndConstantLoader
import deserialization.ClassProtoContainer
import deserialization.ProtoContainer
import dispatch.DispatchRunnable
import emoji.EditTextWatcher
import emoji.WatcherEditableFactory
import erasure.ErasureOptions
import errors.ErrorType
import failures.FailureListener
import font.FontResult
import functions.ValueProvider
import helpers.Helpers
import http.HandlerWrapper
import http.HttpCall
import http.HttpUtils
import http.ParsedResponse
import http.ResponseCallback
import image.Repository
import kotlinx.coroutines.flow.first
import loading.Request
import app.logging2.LogHelper
import logging.Loggable
import logutil.LogUtils
import mappers.StateMapper
import maps.MapUtils
import mode.SenderMode
import names.NameResolver
import notfound.NotFoundClasses
import app.persistence.CollectFlow
import pin.PinUseCase
import proto.AnnotationProto
import proto.ArgumentValueProto
import proto.ConstructorProto
import proto.EnumEntryProto
import proto.FunctionProto
import proto.PropertyProto
import proto.TypeParameterProto
import proto.TypeProto
import proto.ValueParameterProto
import protobuf.ProtoMessage
import protocol.ExtensionProtocol
import protoutil.ProtoUtils
import repository.GoalRepository
import repository.PkgCategoryRepository
import repository.VelmelinStateRepository
import repository.WalkingRepository
import app.restore.AppTimerRestoreDataHandler
import app.restore.ExcludeAppsRestoreDataHandler
import app.emoji.CallbackRunnable
import security.PinPolicy
import sender.SenderFactory
import slots.GroupWriter
import smp.SmpLogger
import storage.MemoizedFunction
import storage.StorageManager
import support.ArrayCache
import support.ValueMapper
import tasks.Task
import app.datetime.Moment
import app.timer.GetAppTimerListUseCase
import timer.LoadHelper
import timer.SubheaderSpec
import traces.SourceTraces
import tracing.TraceSource
import transport.RawResponse
import types.BaseType
import types.ErasureKey
import types.FlexibleType
import types.SimpleType
import types.StarProjection
import types.TypeFactory
import types.TypeSubstitutor
import types.TypeUtils
import types.UnwrappedType
import usage.GetUsagePkgUseCase
import app.usage.flow.UsageTimelineUseCase
import users.UserHandleOf
import versioning.Versioned
import work.Processor
import app.work.impl.WorkId
import workers.StartWorkRequest
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.random.Random

/**
 * The listed interfaces are implemented together, so one object can be handed to a fetch callback,
 * a failure listener, an annotation loader or a task slot. Whatever slot receives it must match
 * the constructor that filled `target` and `model`.
 */
class UsageHelper : Versioned, AnnotationAndConstantLoader, TraceSource, Loggable, FailureListener, m_2, M0_2, Task,
    DataFetcher.DataCallback<Any> {
    /**
     * Role tag fixed by the constructor. invoke() reads it: 15 runs the two restore handlers, and
     * any other value runs the PIN check.
     */
    @JvmField
    val kind: Int

    /**
     * First collaborator, fixed after construction. Its runtime type depends on the constructor,
     * for example a Context for the package manager cache or an ExtensionProtocol for annotation
     * loading.
     */
    @JvmField
    val target: Any?

    @JvmField
    var model: Any? = null

    /**
     * General constructor that stores the three values exactly as passed.
     */
    constructor(kind: Int, target: Any?, model: Any?) {
        this.kind = kind
        this.target = target
        this.model = model
    }

    /**
     * Takes `model` before `target`. The values still land in the same fields as in the general
     * constructor, and the Boolean is not read.
     */
    constructor(kind: Int, model: Any?, target: Any?, swapped: Boolean) {
        this.kind = kind
        this.model = model
        this.target = target
    }

    /**
     * Pairs the walking and state repositories under tag 18.
     */
    constructor(walkingRepository: WalkingRepository, velmelinStateRepository: VelmelinStateRepository) {
        kind = 18
        target = walkingRepository
        model = velmelinStateRepository
    }

    /**
     * Restore role: invoke() runs both handlers when `kind` is 15.
     */
    constructor(
        appTimerRestoreDataHandler: AppTimerRestoreDataHandler,
        excludeAppsRestoreDataHandler: ExcludeAppsRestoreDataHandler
    ) {
        kind = 15
        target = appTimerRestoreDataHandler
        model = excludeAppsRestoreDataHandler
    }

    /**
     * Role used by createSummaryState, which casts `target` to the timeline use case and `model`
     * to the goal repository.
     */
    constructor(usageTimelineUseCase: UsageTimelineUseCase, goalRepository: GoalRepository) {
        kind = 21
        target = usageTimelineUseCase
        model = goalRepository
    }

    /**
     * Starts with an empty AtomicReference in `target` and a zero-sized ArrayCache in `model`.
     */
    constructor() {
        kind = 2
        target = AtomicReference<Any>()
        model = ArrayCache(0)
    }

    /**
     * Role used by generateTestEvents, which reads package names from `target` and registers a
     * category through `model`.
     */
    constructor(getUsagePkgUseCase: GetUsagePkgUseCase, pkgCategoryRepository: PkgCategoryRepository) {
        kind = 27
        target = getUsagePkgUseCase
        model = pkgCategoryRepository
    }

    /**
     * Erasure role. `target` is a lazy value that getDefaultType falls back to, and `model` is a
     * memoized function keyed by ErasureKey that getErasedUpperBound calls. Both providers receive
     * `this`, so they call back into this instance when evaluated.
     */
    constructor(options: ErasureOptions) {
        kind = 12
        val storageManager = StorageManager("Type parameter upper bound erasure results")
        target = lazy(ValueProvider(22, this))
        model = storageManager.createMemoizedFunction(ValueMapper(18, this))
    }

    /**
     * Keeps the database in `target` and an EntityAdapter built on the same database in `model`.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        target = database
        model = EntityAdapter(database, 3)
    }

    /**
     * Annotation-loading role. `target` supplies the extension fields that pull annotation lists
     * out of protos, and `model` turns each entry into an annotation.
     */
    constructor(module: ModuleDescriptor, notFoundClasses: NotFoundClasses, protocol: ExtensionProtocol) {
        kind = 9
        target = protocol
        model = AnnotationDeserializer(module, notFoundClasses)
    }

    /**
     * Package manager cache role: `model` starts as an empty map from user id to PackageManager,
     * filled lazily by getPackageManagerForUser.
     */
    constructor(context: Context) {
        kind = 16
        target = context
        model = HashMap<Int, Any?>()
    }

    /**
     * Role used by enqueueWork: `target` is the processor handed to each request, and `model` is
     * the executor that queues it.
     */
    constructor(processor: Processor, workTaskExecutor: TaskExecutor) {
        kind = 13
        target = processor
        model = workTaskExecutor
    }

    /**
     * The lazy value uses LazyThreadSafetyMode.NONE, so it has no locking and must be first read
     * from one thread only.
     */
    constructor(view: View) {
        kind = 5
        target = view
        model = lazy(LazyThreadSafetyMode.NONE, ValueProvider(4, this))
    }

    /**
     * Memoizes per key with null results allowed, so a key whose computation yields null is cached
     * rather than recomputed.
     */
    constructor(states: Map<*, *>) {
        kind = 25
        target = states
        model = StorageManager("Java nullability annotation states")
            .createMemoizedFunctionWithNullableValues(StateMapper(9, this))
    }

    /**
     * Copies the boxed lists into primitive arrays sized by `colors`. `positions` must have at
     * least as many entries, or the loop throws IndexOutOfBoundsException. Extra positions are
     * ignored, so colors [a, b] with positions [0, 0.5, 1] keep stops 0 and 0.5.
     */
    constructor(colors: ArrayList<Int>, positions: ArrayList<Float>) {
        kind = 24
        val size = colors.size
        val colorArray = IntArray(size)
        val positionArray = FloatArray(size)
        target = colorArray
        model = positionArray
        for (i in 0 until size) {
            colorArray[i] = colors[i]
            positionArray[i] = positions[i]
        }
    }

    /**
     * Two stops, placed at the ends 0.0 and 1.0.
     */
    constructor(startColor: Int, endColor: Int) {
        kind = 24
        target = intArrayOf(startColor, endColor)
        model = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Attaches a text watcher and installs a shared editable factory. The outer null check skips
     * the lock once the factory exists. The inner check stops two threads that both passed the
     * outer check from creating two factories.
     */
    constructor(editText: EditText) {
        kind = 6
        target = editText
        val watcher = EditTextWatcher(editText)
        model = watcher
        editText.addTextChangedListener(watcher)
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.LOCK) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // Passing false loads the class without running its static initializer. If
                        // lookup fails, `watcherClass` is left as it was and the factory is still
                        // created.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // The watcher class is optional
                    }
                    // Published only after the class lookup has been tried, inside the lock.
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Runs on every construction, so every EditText built this way shares the single factory
        // instance.
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    /**
     * Three stops, evenly spaced at 0.0, 0.5 and 1.0.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        kind = 24
        target = intArrayOf(startColor, centerColor, endColor)
        model = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Only the matcher is kept. `input` is not stored and `model` stays null.
     */
    constructor(matcher: Matcher, input: CharSequence) {
        kind = 19
        target = matcher
    }

    /**
     * Shuffles the names, keeps at most five, and repeats each one between 1 and 5 times, since
     * the upper bound of nextInt is exclusive. A random pick from the result therefore favours
     * names with more copies. For {a, b}, one possible result is [b, b, b, a]. An empty set gives
     * an empty list.
     */
    fun buildRandomSample(pkgNames: Set<String>): ArrayList<String> {
        val usablePkgs = pkgNames.toMutableList()
        usablePkgs.shuffle()
        val usagePkgs = ArrayList<String>()
        for (name in usablePkgs.take(5)) {
            val count = Random.nextInt(1, 6)
            usagePkgs += List(count) { name }
        }
        return usagePkgs
    }

    /**
     * Builds synthetic events from midnight 28 days ago up to now. Each loop pass rolls 0..99: 1%
     * emits one pair of system events, 9% another pair, 20% a single event for the non-usage
     * package, and 70% a three-event sequence for the usage package. Every pass then steps time
     * forward by up to 30 s.
     */
    suspend fun generateTestEvents(): List<UsageEventModel> {
        val usageTime = 30000L
        val longUsageTime = 2 * usageTime
        val shortUsageTime = usageTime / 3
        val switchRate = 5
        // Takes only the first emission of the flow. The set must not be empty, or the random()
        // calls below throw NoSuchElementException.
        val pkgNames = (target as GetUsagePkgUseCase).invoke().first().pkgNames
        // The category for this name is fetched or inserted before any events that use it are
        // built.
        val systemPkgName = "android"
        (model as PkgCategoryRepository).getOrInsertPkgCategoryByName(systemPkgName)

        val end = Moment.now(null)
        var currentTime = end.plusDays(-28).withTime(0, 0)
        // This seeded generator drives the dice and time steps only. The package sampling uses
        // Kotlin's default Random.
        val random = Random(SystemClock.elapsedRealtime())

        // Appends one event. The instance id and event type are passed through unchanged.
        fun addUsageEvent(
            events: ArrayList<UsageEventModel>,
            time: Moment,
            instanceId: Int,
            kind: Int,
            packageName: String
        ) {
            events.add(UsageEventModel(time, instanceId, kind, packageName))
        }

        // Steps by a random 0 to maxSkip−1 ms. With clamping, a step that reaches or passes `end`
        // is pulled back to 1 ms before it. For example, with end at 12:00:00.000, current time
        // 11:59:50.000 and a 20 s step, the result is 11:59:59.999. This keeps the closing event
        // of a pair before `end`.
        fun advanceTime(clampToEnd: Boolean = false, maxSkip: Long = usageTime) {
            currentTime = currentTime.plusMillis(random.nextLong(0L, maxSkip))

            // 時間を進めた結果、終了時間を過ぎてしまったら、直前の時間に強制的に戻す
            if (clampToEnd && currentTime.compareInstant(end) >= 0) {
                currentTime = end.plusMillis(-1L)
            }
        }

        // Two independent weighted samples, one feeding each package choice, so a few packages
        // recur far more often than the rest.
        val usagePkgs = buildRandomSample(pkgNames)
        val nonUsagePkgs = buildRandomSample(pkgNames)
        val events = ArrayList<UsageEventModel>()
        var usagePkgName = pkgNames.random()
        var nonUsagePkgName = pkgNames.random()

        // The loop ends only after the unclamped step at its bottom moves time to or past `end`.
        // Clamped steps alone never reach `end`.
        while (currentTime.compareInstant(end) < 0) {
            val dice = random.nextInt(0, 100)
            // Exactly one value of 100 hits this branch, giving a 1% chance.
            if (dice == 0) {
                addUsageEvent(events, currentTime, -1, 26, systemPkgName)
                advanceTime(clampToEnd = true)
                addUsageEvent(events, currentTime, -1, 27, systemPkgName)
            } else if (dice < 10) {
                // Dice values 1 to 9, a 9% chance.
                addUsageEvent(events, currentTime, -1, 17, systemPkgName)
                advanceTime(clampToEnd = true)
                addUsageEvent(events, currentTime, -1, 18, systemPkgName)
            } else if (dice < 30) {
                // With switchRate 5, there is a one-in-five chance to switch package. Half of the
                // switches draw from the weighted sample and half from the full set.
                if (random.nextInt(0, switchRate) == 0) {
                    nonUsagePkgName = if (random.nextBoolean()) {
                        nonUsagePkgs.random()
                    } else {
                        pkgNames.random()
                    }
                }
                // A single event with instance id −1. Time moves only through the step at the end
                // of the loop.
                addUsageEvent(events, currentTime, -1, 12, nonUsagePkgName)
            } else {
                // Dice values 30 to 99, a 70% chance. The same switching rule applies to the usage
                // package.
                if (random.nextInt(0, switchRate) == 0) {
                    usagePkgName = if (random.nextBoolean()) {
                        usagePkgs.random()
                    } else {
                        pkgNames.random()
                    }
                }
                // All three events in this sequence share one fixed instance id.
                addUsageEvent(events, currentTime, 1234567, 1, usagePkgName)
                // The gaps are up to 60 000 ms here and up to 10 000 ms before the third event,
                // both clamped to `end`.
                advanceTime(true, longUsageTime)
                addUsageEvent(events, currentTime, 1234567, 2, usagePkgName)
                advanceTime(true, shortUsageTime)
                addUsageEvent(events, currentTime, 1234567, 23, usagePkgName)
            }
            // An unclamped step of up to 30 000 ms, which is what lets the loop finish.
            advanceTime()
        }
        LogHelper.d("test", "event size : ${events.size}")
        return events
    }

    /**
     * Lazily creates the list bound to this instance on first call and returns the same one
     * afterwards. `model` must be null or an ItemsList for the cast to succeed.
     */
    fun getItems(): List<*> {
        if (model as ItemsList? == null) {
            model = ItemsList(this)
        }
        return model as ItemsList
    }

    /**
     * Returns a cached PackageManager per user id. On a miss, it builds a package context for
     * `appName` as that user. If that throws one of the listed linkage errors or any
     * RuntimeException, it falls back to the local context's manager. `appName` only matters on
     * the first call for each user.
     */
    fun getPackageManagerForUser(userId: Int, appName: String): PackageManager {
        val localContext = target as Context
        val userToPackageManager = model as HashMap<Int, Any?>
        var userPackageManager = userToPackageManager[userId]
        // Cache hit: any stored manager, including a fallback one, is returned without retrying.
        if (userPackageManager != null)
            return userPackageManager as PackageManager
        try {
            val ctx = ContentUtils.createPackageContextAsUser(localContext, appName, UserHandleOf.userHandleOf(userId))
            userPackageManager = ctx.packageManager
        } catch (e: NoSuchMethodError) {
            userPackageManager = localContext.packageManager
        } catch (e: IllegalAccessError) {
            userPackageManager = localContext.packageManager
        } catch (e: InstantiationError) {
            userPackageManager = localContext.packageManager
        } catch (e: RuntimeException) {
            userPackageManager = localContext.packageManager
        }

        // The fallback is cached too, so a user whose context creation failed keeps the local
        // manager from then on.
        userToPackageManager[userId] = userPackageManager
        return userPackageManager as PackageManager
    }

    /**
     * Combines the usage flow for `date` with all goals into one CollectFlow. The goals are not
     * filtered by date.
     */
    fun createSummaryState(date: Moment): CollectFlow {
        val essentialStates = (target as UsageTimelineUseCase).observeUsageOn(date)
        val all = (model as GoalRepository).getAllGoals()
        return CollectFlow(
                essentialStates, (all), SubheaderSpec(3, 3, null)
        )
    }

    /**
     * With tag 15, it restores excluded apps first, then app timers, both from empty maps, and
     * returns Unit. Otherwise it returns true when the policy check passes, else whether a stored
     * PIN is non-empty. A failing check with an empty PIN gives false.
     */
    suspend fun invoke(): Any {
        when (kind) {
            15 -> {
                (model as ExcludeAppsRestoreDataHandler).restore(emptyMap())
                (target as AppTimerRestoreDataHandler).restore(emptyMap())
                return Unit
            }
            else -> {
                if ((target as PinPolicy).check()) {
                    return true
                }
                return (model as PinUseCase).repository.getPin().length > 0
            }
        }
    }

    /**
     * Gathers both the old and new category of every change into one set, then reads the first
     * emission of the timer list. A group counts as affected if any of its categories is in the
     * set or any of its packages was changed. For example, moving package p from A to B updates
     * groups that use A, use B or contain p.
     */
    suspend fun filterAppTimerGroups(values: ArrayList<PkgCategoryChange>) {
        val changedCategories = values.flatMap { listOf(it.prevCategory, it.newCategory) }.toSet()
        val groups = (target as GetAppTimerListUseCase).invoke().first()
        val affectedGroups = groups.filter { group ->
            group.appTimer.categories.any { it in changedCategories } ||
                group.appTimer.pkgs.any { pkg -> values.map { it.pkgName }.contains(pkg) }
        }
        for (group in affectedGroups) {
            (model as LoadHelper).update(group)
        }
    }

    /**
     * A parse failure is routed to reportError and stops processing. A throwable from onResponse
     * is only printed, so onFailure is never called after onResponse has run. Every caught
     * throwable goes through HttpUtils.throwIfFatal first.
     */
    fun processRequest(rawResponse: RawResponse) {
        val call = model as HttpCall
        val response: ParsedResponse
        try {
            response = call.parseResponse(rawResponse)
        } catch (e: Throwable) {
            HttpUtils.throwIfFatal(e)
            reportError(e)
            return
        }
        try {
            (target as ResponseCallback).onResponse(call, response)
        } catch (e: Throwable) {
            HttpUtils.throwIfFatal(e)
            e.printStackTrace()
        }
    }

    /**
     * Both outcomes are posted through the handler. Result code 0 delivers the typeface, and any
     * other code is forwarded to the loader unchanged.
     */
    fun onFontResult(fontResult: FontResult) {
        val handler = model as HandlerWrapper
        val loader = target as Loader
        val resultCode = fontResult.resultCode
        if (resultCode == 0) {
            handler.execute(DispatchRunnable(11, loader, fontResult.typeface))
            return
        }
        handler.execute(CallbackRunnable(loader, resultCode, 6))
    }

    /**
     * Wraps the processor, id and tag into one request, with the Boolean argument fixed to false,
     * and queues it on the executor.
     */
    fun enqueueWork(workSpecId: WorkId, tag: Int) {
        (model as TaskExecutor).enqueue(StartWorkRequest(target as Processor, workSpecId, false, tag))
    }

    /**
     * Only the first upper bound is examined, and an empty list gives an empty set. A class bound
     * keeps the arguments the substitution knows and star-projects the rest. A type-parameter
     * bound recurses into that parameter's own bounds unless it was already visited. For example,
     * for List<U>, U is kept only if the substitution maps it; otherwise the result is List<*>.
     */
    fun substituteSupertypes(
        typeSubstitutor: TypeSubstitutor,
        upperBounds: List<BaseType>,
        typeAttr: ErasureAttributes
    ): Set<BaseType> = buildSet {
        val iterator = upperBounds.iterator()
        // Only the first upper bound is erased
        if (iterator.hasNext()) {
            val upperBound = iterator.next()
            val declaration = upperBound.constructor.declarationDescriptor
            if (declaration is ClassDescriptor) {
                val visited = typeAttr.visitedTypeParameters

                // Keeps the arguments the substitution knows and star-projects the others
                fun replaceArguments(type: SimpleType): SimpleType {
                    // Types with no parameters or no declaration are returned unchanged.
                    if (type.constructor.parameters.isEmpty() || type.constructor.declarationDescriptor == null) {
                        return type
                    }
                    val arguments = type.constructor.parameters.map { parameter ->
                        val argument = upperBound.arguments.getOrNull(parameter.index)
                        // A parameter already on the visited set is star-projected even when the
                        // substitution knows its argument.
                        val isVisited = visited != null && visited.contains(parameter)
                        if (argument != null && !isVisited &&
                            typeSubstitutor.substitution.get(argument.type) != null
                        ) {
                            argument
                        } else {
                            StarProjection(parameter)
                        }
                    }
                    return TypeUtils.replace(type, arguments)
                }

                // Flexible types have both bounds rewritten and are rebuilt. Simple types are
                // rewritten directly.
                val unwrapped = upperBound.unwrap()
                val replaced: UnwrappedType = when (unwrapped) {
                    is FlexibleType -> TypeFactory.flexibleType(
                        replaceArguments(unwrapped.lowerBound),
                        replaceArguments(unwrapped.upperBound)
                    )
                    is SimpleType -> replaceArguments(unwrapped)
                    else -> throw NoWhenBranchMatchedException()
                }
                // The enhancement of the original type is carried over before substitution, and
                // the substituted type is the single element added.
                add(typeSubstitutor.safeSubstitute(3, TypeUtils.inheritEnhancement(replaced, unwrapped)))
            } else if (declaration is TypeParameterDescriptor) {
                val visited = typeAttr.visitedTypeParameters
                // Hitting a parameter that is already visited yields the default type instead of
                // recursing into it again.
                if (visited != null && visited.contains(declaration)) {
                    add(getDefaultType(typeAttr))
                } else {
                    // Adds every result from the parameter's own bounds, which by the rule above
                    // is at most one type.
                    addAll(substituteSupertypes(typeSubstitutor, declaration.upperBounds, typeAttr))
                }
            }
        }
    }

    /**
     * When the extension is absent, the result is an empty list rather than null.
     */
    override fun loadTypeAnnotations(proto: TypeProto, nameResolver: NameResolver): List<Any?> {
        val annotations = proto.getExtension((target as ExtensionProtocol).typeAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).map {
            (model as AnnotationDeserializer).deserializeAnnotation(it, nameResolver)
        }
    }

    override fun getVersion(): Int {
        return 0
    }

    /**
     * Ignored unless the repository's current request is this exact request object, compared by
     * identity. Failures from superseded requests are therefore dropped.
     */
    override fun onLoadFailed(e: Exception) {
        val repository = model as Repository
        val request = target as Request
        val current = repository.currentRequest
        if (current != null && current === request) {
            val fetcher = request.fetcher
            repository.callback.onFailed(repository.key, e, fetcher, fetcher.dataSource)
        }
    }

    /**
     * Same pattern as the type annotations, but names are resolved through the container.
     */
    override fun loadEnumEntryAnnotations(container: ProtoContainer, proto: EnumEntryProto): List<Any?> {
        val annotations =
            proto.getExtension((target as ExtensionProtocol).enumEntryAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).map {
            (model as AnnotationDeserializer).deserializeAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    /**
     * Returns null when the property carries no compile-time value. Otherwise the value is
     * resolved against `expectedType`.
     */
    override fun loadPropertyConstant(container: ProtoContainer, proto: PropertyProto, expectedType: BaseType): Any? {
        val value = ProtoUtils.getExtensionOrNull(proto, (target as ExtensionProtocol).compileTimeValue)
            as ArgumentValueProto? ?: return null
        return (model as AnnotationDeserializer).resolveValue(
            expectedType, value, container.nameResolver as NameResolver
        )
    }

    /**
     * Function protos pass unchecked. Property protos are accepted only with callableKind 2, 3 or
     * 4, and any other message type throws. For example, a PropertyProto with callableKind 1 gives
     * ordinal 0 and throws with FUNCTION in the message.
     */
    override fun loadExtensionReceiverParameterAnnotations(
        container: ProtoContainer,
        proto: ProtoMessage,
        callableKind: Int
    ): List<Any?> {
        // callableKind holds the ordinal + 1: 1 FUNCTION, 2 PROPERTY, 3 PROPERTY_GETTER, 4 PROPERTY_SETTER
        if (proto !is FunctionProto) {
            if (proto !is PropertyProto) {
                throw IllegalStateException("Unknown message: $proto")
            }
            val ordinal = callableKind - 1
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                val kindName = when (callableKind) {
                    1 -> "FUNCTION"
                    2 -> "PROPERTY"
                    3 -> "PROPERTY_GETTER"
                    4 -> "PROPERTY_SETTER"
                    else -> "null"
                }
                throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: $kindName"
                )
            }
        }
        // Mapping an empty list always yields an empty result, whatever passed the checks above.
        return emptyList<AnnotationProto>().map {
            (model as AnnotationDeserializer).deserializeAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    /**
     * Writes the string as the new value of the fragment's view-model flow, so its collectors
     * receive it.
     */
    override fun g(s: String) {
        (model as AllSummaryListFragment).viewModel.flow.value = s
    }

    override fun getLogTag(): String {
        return "PackageManagerHelperImpl"
    }

    /**
     * Clears focus on the view. The string argument is not read.
     */
    override fun h(s: String) {
        (target as AppListSearchView).clearFocus()
    }

    /**
     * Always returns null, whatever the container or property.
     */
    override fun loadAnnotationDefaultValue(container: ProtoContainer, proto: PropertyProto, expectedType: BaseType): Any? {
        return null
    }

    /**
     * Always returns an empty list.
     */
    override fun loadPropertyBackingFieldAnnotations(container: ProtoContainer, proto: PropertyProto): List<Any?> {
        return emptyList<AnnotationProto>().map {
            (model as AnnotationDeserializer).deserializeAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    /**
     * Constructor and function protos read their own extension whatever callableKind is. Property
     * protos choose by callableKind: 2 for the property, 3 for the getter and 4 for the setter.
     * Any other value throws. For example, callableKind 3 gives 2 in the `when` and selects the
     * getter list.
     */
    override fun loadCallableAnnotations(container: ProtoContainer, proto: ProtoMessage, callableKind: Int): List<Any?> {
        val protocol = target as ExtensionProtocol
        // callableKind holds the ordinal + 1: 1 FUNCTION, 2 PROPERTY, 3 PROPERTY_GETTER, 4 PROPERTY_SETTER
        val annotations: List<AnnotationProto>? = if (proto is ConstructorProto) {
            proto.getExtension(protocol.constructorAnnotation) as List<AnnotationProto>?
        } else if (proto is FunctionProto) {
            proto.getExtension(protocol.functionAnnotation) as List<AnnotationProto>?
        } else {
            if (proto !is PropertyProto) {
                throw IllegalStateException("Unknown message: $proto")
            }
            when (callableKind - 1) {
                1 -> proto.getExtension(protocol.propertyAnnotation) as List<AnnotationProto>?
                2 -> proto.getExtension(protocol.propertyGetterAnnotation) as List<AnnotationProto>?
                3 -> proto.getExtension(protocol.propertySetterAnnotation) as List<AnnotationProto>?
                else -> throw IllegalStateException("Unsupported callable kind with property proto")
            }
        }
        return (annotations ?: emptyList()).map {
            (model as AnnotationDeserializer).deserializeAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    /**
     * Only the parameter proto is consulted. The callable proto, kind and index are not read.
     */
    override fun loadValueParameterAnnotations(
        container: ProtoContainer,
        callableProto: ProtoMessage,
        callableKind: Int,
        parameterIndex: Int,
        proto: ValueParameterProto
    ): List<Any?> {
        val annotations =
            proto.getExtension((target as ExtensionProtocol).parameterAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).map {
            (model as AnnotationDeserializer).deserializeAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    /**
     * Sets `o0` on the group to Int.MAX_VALUE, then removes any pending copy of the runnable
     * before posting it. Repeated calls therefore leave at most one copy queued. The preference
     * argument is not read.
     */
    override fun m(preference: Preference) {
        (target as PreferenceGroup).o0 = Int.MAX_VALUE
        val adapter = model as v_2
        val handler = adapter.q
        val syncRunnable = adapter.r
        handler.removeCallbacks(syncRunnable)
        handler.post(syncRunnable)
    }

    /**
     * Always returns an empty list.
     */
    override fun loadPropertyDelegateFieldAnnotations(container: ProtoContainer, proto: PropertyProto): List<Any?> {
        return emptyList<AnnotationProto>().map {
            (model as AnnotationDeserializer).deserializeAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    /**
     * Takes the source's trace for no group. A negative parent means there is no enclosing group,
     * so that trace is returned alone. Otherwise, the writer's trace for `group` under the parent
     * is placed in front of it.
     */
    override fun traceFor(group: Int?): List<Any?> {
        val list = (target as TraceSource).traceFor(null)
        val writer = model as GroupWriter
        val parent = writer.parent
        if (parent < 0) {
            return list
        }
        return SourceTraces.traceForGroup(writer, group, parent, writer.dataIndex(parent, writer.groups)) + list
    }

    /**
     * Uses the same identity guard as onLoadFailed. Non-null data that the cache strategy accepts
     * for this source is parked in `pendingData`, and the callback is asked to reschedule. Null or
     * uncacheable data is handed straight to onReady with the request's source key.
     */
    override fun onDataReady(data: Any?) {
        val repository = model as Repository
        val request = target as Request
        val current = repository.currentRequest
        if (current != null && current === request) {
            val cacheStrategy = repository.decodeHelper.cacheStrategy
            if (data != null && cacheStrategy.isDataCacheable(request.fetcher.dataSource)) {
                repository.pendingData = data
                repository.callback.reschedule(2)
                return
            }
            val fetcher = request.fetcher
            repository.callback.onReady(request.sourceKey, data, fetcher, fetcher.dataSource, repository.key)
        }
    }

    /**
     * Names are resolved with the resolver passed in, not through a container.
     */
    override fun loadTypeParameterAnnotations(proto: TypeParameterProto, nameResolver: NameResolver): List<Any?> {
        val annotations =
            proto.getExtension((target as ExtensionProtocol).typeParameterAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).map {
            (model as AnnotationDeserializer).deserializeAnnotation(it, nameResolver)
        }
    }

    /**
     * Reads the annotation list from the class proto inside the container.
     */
    override fun loadClassAnnotations(container: ClassProtoContainer): List<Any?> {
        val annotations =
            container.classProto.getExtension((target as ExtensionProtocol).classAnnotation) as List<AnnotationProto>?
        return (annotations ?: emptyList()).map {
            (model as AnnotationDeserializer).deserializeAnnotation(it, container.nameResolver as NameResolver)
        }
    }

    /**
     * Sends one log map through the sender. The call returns early when the sender is disabled or,
     * below the agent version threshold, when the user has not agreed. A property update ("pp") is
     * saved instead of sent. A null or empty map only logs that there is no data.
     */
    override fun run() {
        val log = target as MutableMap<String, String?>?
        val sender = model as LogSender
        val enabled = LogSender.isEnabled(sender)
        val config = sender.config as AnalyticsConfig
        val context = sender.context as Context
        if (!enabled) {
            return
        }
        // Below this agent version, agreement is required and the pd and ps entries are removed
        // before anything else happens.
        if (710000000 > ContentUtils.getAgentVersionCode(context)) {
            if (!(config.agreement as UserAgreement).isAgreed()) {
                DebugLog.d("user do not agree")
                return
            }
            log!!.remove("pd")
            log.remove("ps")
        }
        if (log != null && !log.isEmpty()) {
            // In modes below 2, a device id is required before the log is sent or saved.
            if (SenderMode.current < 2) {
                if (TextUtils.isEmpty(config.deviceId)) {
                    DebugLog.d("did is empty")
                    return
                }
            }
            // Property updates end here and are never passed to a sender.
            if ("pp" == log["t"]) {
                log.remove("t")
                val sharedPreferences = context.getSharedPreferences(Helpers.preferenceName("SAProperties"), 0)
                // Each entry is written with its own edit. An empty value removes the key instead
                // of storing it, and apply() writes asynchronously.
                for (entry in log.entries) {
                    if (TextUtils.isEmpty(entry.value)) {
                        sharedPreferences.edit().remove(entry.key).apply()
                        continue
                    }
                    sharedPreferences.edit().putString(entry.key, entry.value).apply()
                }
                LogUtils.syncProperties(context, config)
                return
            }
            if ("ev" == log["t"]) {
                val eventType = log["et"]
                // The event-type string must equal "10" or "11" for the guid to be attached.
                if (eventType != null && (eventType == 10.toString() || eventType == 11.toString())) {
                    val guid = context.getSharedPreferences(Helpers.preferenceName("SAProperties"), 0)
                        .getString("guid", "")
                    // The stored guid defaults to an empty string, in which case `cd` is left
                    // untouched.
                    if (!TextUtils.isEmpty(guid)) {
                        val customDimensions = log["cd"]
                        val map: MutableMap<String, String?>
                        if (TextUtils.isEmpty(customDimensions)) {
                            map = HashMap()
                        } else {
                            val parsed = HashMap<String, String?>()
                            for (item in Pattern.compile("\u0004").split(customDimensions)) {
                                val pair = Pattern.compile("\u0005").split(item)
                                if (pair.size > 1) {
                                    parsed[pair[0]] = pair[1]
                                }
                            }
                            map = parsed
                        }
                        // Replaces any guid already present in the custom dimensions.
                        map["guid"] = guid
                        log["cd"] = LogUtils.encode(MapUtils.join(map), 2)
                    }
                }
            }
            // A sender is created for the current mode on each call and receives the possibly
            // modified map.
            SenderFactory.create(sender.application as Application, SenderMode.current, config).send(log)
            return
        }
        DebugLog.d("Failure to send Logs : No data")
    }

    /**
     * Records the failure as "SimpleName:message". A null message is appended as the text "null",
     * so IOException("timeout") is logged as "IOException:timeout".
     */
    override fun onFailure(e: Exception) {
        (target as SmpLogger).log(
            model as Context, "fcm", "SMP_0001", e.javaClass.simpleName + ":" + e.message
        )
    }

    /**
     * A throwable raised by the failure callback is printed, not rethrown, so the caller always
     * returns normally.
     */
    fun reportError(exp: Throwable) {
        try {
            (target as ResponseCallback).onFailure(model as HttpCall, exp)
        } catch (e: Throwable) {
            HttpUtils.throwIfFatal(e)
            e.printStackTrace()
        }
    }

    /**
     * Prefers the star-projected default type from the attributes. If there is none, or it cannot
     * be star-projected, it falls back to the lazily built error type, which is created once and
     * reused.
     */
    fun getDefaultType(typeAttr: ErasureAttributes): UnwrappedType {
        val defaultType = typeAttr.defaultType
        if (defaultType != null) {
            val starProjected = Helpers.starProjected(defaultType)
            if (starProjected != null) {
                return starProjected
            }
        }
        return (target as Lazy<*>).value as ErrorType
    }

    /**
     * Results are cached per (parameter, attributes) pair, so repeated calls with an equal key
     * reuse the first computation.
     */
    fun getErasedUpperBound(typeParameter: TypeParameterDescriptor, typeAttr: ErasureAttributes): BaseType {
        return (model as MemoizedFunction).invoke(ErasureKey(typeParameter, typeAttr)) as BaseType
    }
}
