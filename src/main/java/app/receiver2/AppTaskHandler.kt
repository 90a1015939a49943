/*
 * Holds one pair of collaborators in two untyped slots, primary and secondary, and the integer
 * kind set at construction decides which pair they hold. Each secondary constructor fills the
 * slots for one use, and each method casts them back to the types it needs, so a method is meant
 * for instances built by the matching constructor. The uses include binder-to-messenger wrapping,
 * annotation deserialization with constant resolution, HTTP requests with conditional headers and
 * retries, extension-field writing, decoder-bucket lookup and several repository tasks. Methods
 * that change the bucket collections are synchronized on the instance, and the companion's
 * unregister helper takes that same lock.
 */
package app.receiver2

import android.content.Context
import android.graphics.Matrix
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.CursorAnchorInfo
import app.alarm.AlarmRegistry
import app.annotations.AnnotationDescriptorImpl
import app.api.TelemetryApiContext
import app.builtins.BuiltInFqNames
import app.builtins.KotlinBuiltIns
import app.constants.AnnotationValue
import app.constants.ArrayValue
import app.constants.ByteValue
import app.constants.CharValue
import app.constants.ConstantValue
import app.constants.EnumValue
import app.constants.ErrorValue
import app.constants.IntValue
import app.constants.KClassValue
import app.constants.LongValue
import app.constants.PrimitiveValue
import app.constants.ShortValue
import app.constants.StringValue
import app.constants.TypedArrayValue
import app.constants.UnsignedValue
import app.converter.ResponseBodyConverter
import app.descriptors.ClassDescriptor
import app.descriptors.FindClassInModule
import app.descriptors.ModuleDescriptor
import app.descriptors.SourceElements
import app.devicesync.ClearRemoteDataUseCase
import app.di.RepositoryHolder
import app.errors.ErrorUtils
import app.http.HttpBody
import app.ime.ImeActions
import app.device.MarketingTimeRange
import app.messaging.MessengerCompatProxy
import app.metadata.AnnotationProto
import app.metadata.ValueProto
import app.metadata.ValueType
import app.metadata.deserialization.Flags
import app.metadata.deserialization.NameResolver
import app.nameutil.NameResolverUtil
import app.network.AuthFailureHandler
import app.network.ClientException
import app.network.NetworkHandler
import app.network.NetworkRequest
import app.network.NoConnectionException
import app.network.RequestException
import app.network.ServerException
import app.network.SocketTimeoutHandler
import app.ui.support.SupportUtils
import app.notfound.NotFoundClasses
import app.telemetry.client.TelemetryClientOptions
import app.pkg.usecase.GoalUseCase
import app.usage.flow.UpdateUsageEventUseCase
import app.service.SmpPreferences
import app.protobuf.ExtendableMessage
import app.protobuf.FieldSet
import app.protobuf.FieldType
import app.protobuf.Key
import app.protobuf.Message
import app.protobuf.Writer
import app.registry.DecoderEntry
import app.repository.AlarmRepository
import repository.AppTimerRepository
import app.repository.ExcludedPkgRepository
import repository.GoalRepository
import app.repository.TimeRepository
import app.repository.UsageStatsRepository
import app.resolve.DescriptorUtils
import app.restore.AppTimerWidgetRestoreDataHandler
import app.restore.RestoreDataHandler
import app.restore.WidgetSettingRestoreDataHandler
import app.schedule.TimeRangeChecker
import app.screen.ScreenStateSource
import app.service.DataSyncService
import app.service.ServiceHub
import app.smp.SmpHelper
import app.strings.StringHelper
import app.support.RetryInfo
import app.support.ViewInputMethodManager
import app.tasks.SuccessListener
import app.text.AnnotatedText
import app.text.TextRangeDefaults
import app.text.TextRanges
import app.textinput.TextInputHost
import app.timer.DeleteAppTimerUseCase
import app.timer.GetAppTimerListUseCase
import app.timer.RefreshExcludedPkgsUseCase
import app.timer.ui.SubUsageEntry
import app.tracking.NetworkResponse
import app.transport.HttpResponse
import app.types.KotlinType
import app.name.AppNameProvider
import app.usageevent.UsageEventSource
import app.registry.ContentUtils
import net.rentarex.RequestUtils
import app.xml.XmlReader
import app.xmlconverter.XmlConverterFactory
import com.bumptech.glide.d_2
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import com.samsung.android.forest.domain.model.usage.SubUsage
import com.samsung.android.forest.domain.model.usage.getUsageTarget
import com.samsung.android.forest.domain.type.AlarmType
import kotlinx.coroutines.flow.first
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone

/**
 * kind is the selector read by execute and toString. primary and secondary are mutable so that
 * constructor bodies and writeUntil can reassign them after delegation.
 */
class AppTaskHandler(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : ResponseBodyConverter, SuccessListener {

    /**
     * Reading interfaceDescriptor can itself throw RemoteException. A messenger binder goes into
     * primary and a compat binder goes into secondary as a proxy, so exactly one slot ends up
     * non-null. Any other descriptor is logged and rejected.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) : this(19, null, null) {
        val interfaceDescriptor = binder.interfaceDescriptor
        if (interfaceDescriptor == "android.os.IMessenger") {
            primary = Messenger(binder)
            secondary = null
        } else {
            if (interfaceDescriptor != "com.google.android.gms.iid.IMessengerCompat") {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: " + interfaceDescriptor)
                throw RemoteException()
            }
            secondary = MessengerCompatProxy(binder)
            primary = null
        }
    }

    /**
     * The options argument is not stored; only the API context and the fixed API name string are
     * kept.
     */
    constructor(apiContext: TelemetryApiContext?, options: TelemetryClientOptions?) :
        this(20, apiContext, "ClientTelemetry.API")

    /**
     * usageEventSource is not stored. Kind 28 falls into execute's default branch, which casts
     * primary to TimeRepository and secondary to UpdateUsageEventUseCase.
     */
    constructor(
        timeRepository: TimeRepository,
        usageEventSource: UsageEventSource?,
        updateUsageEventUseCase: UpdateUsageEventUseCase
    ) : this(28, timeRepository, updateUsageEventUseCase)

    /**
     * cancelAlarms reads the registry from primary and the repository from secondary.
     */
    constructor(alarmRegistry: AlarmRegistry?, alarmRepository: AlarmRepository) :
        this(13, alarmRegistry, alarmRepository)

    /**
     * setExcludedPkgs uses the repository in primary and the refresh use case in secondary.
     */
    constructor(excludedPkgRepository: ExcludedPkgRepository, refreshUseCase: RefreshExcludedPkgsUseCase?) :
        this(25, excludedPkgRepository, refreshUseCase)

    /**
     * removeAppTimerObservers uses the repository in primary and reaches the timer repository
     * through the holder in secondary.
     */
    constructor(usageStatsRepository: UsageStatsRepository, repositoryHolder: RepositoryHolder?) :
        this(15, usageStatsRepository, repositoryHolder)

    /**
     * restore feeds the widget-setting handler first and then the app-timer widget handler.
     */
    constructor(
        widgetSettingRestoreDataHandler: WidgetSettingRestoreDataHandler,
        appTimerWidgetRestoreDataHandler: AppTimerWidgetRestoreDataHandler
    ) : this(16, widgetSettingRestoreDataHandler, appTimerWidgetRestoreDataHandler)

    constructor(goalUseCase: GoalUseCase?, goalRepository: GoalRepository) :
        this(21, goalUseCase, goalRepository)

    /**
     * For kind 22 the value goes to secondary, and primary starts as an empty list that add fills
     * and toString prints. For any other kind the value goes to primary, and secondary records the
     * thread that ran the constructor.
     */
    constructor(kind: Int, value: Any?) : this(kind, null, null) {
        when (kind) {
            22 -> {
                secondary = value
                primary = ArrayList<String>()
            }
            else -> {
                primary = value
                secondary = Thread.currentThread()
            }
        }
    }

    /**
     * primary starts as an empty map; unregisterScreenOnReceiver removes keys from it and
     * unregisters only when the map becomes empty.
     */
    constructor(screenStateSource: ScreenStateSource?) : this(18, HashMap<String, Any?>(), screenStateSource)

    /**
     * deserializeAnnotation, resolveValue and doesValueConformToExpectedType cast primary to the
     * module and secondary to the not-found classes.
     */
    constructor(module: ModuleDescriptor, notFoundClasses: NotFoundClasses) :
        this(10, module, notFoundClasses)

    /**
     * secondary gets one HttpResponse, and performRequest passes it to every body read this
     * instance makes.
     */
    constructor(httpStack: RequestUtils?) : this(26, httpStack, HttpResponse())

    constructor(view: View, textInputHost: TextInputHost?) : this(6, null, null) {
        ViewInputMethodManager(view)
        Choreographer.getInstance()
        primary = view
        val zeroRange = TextRangeDefaults.ZERO
        var length = AnnotatedText("").text.length
        val emptyIndex = TextRangeDefaults.EMPTY_INDEX
        // Clamp the packed start/end of the empty selection to the text bounds.
        val start = (zeroRange shr 32).toInt()
        var coercedEnd = 0
        // The high 32 bits of the packed range give the start. For example, if the start were 5
        // and the text empty, it would be clamped to 0.
        var coercedStart = if (start < 0) 0 else start
        if (coercedStart > length) {
            coercedStart = length
        }
        // The low 32 bits give the end; a negative end leaves coercedEnd at its initial 0.
        val end = (zeroRange and 0xffffffffL).toInt()
        if (end >= 0) {
            coercedEnd = end
        }
        // length is reused to hold the coerced end, and it keeps the text length when the end lies
        // past it.
        if (coercedEnd <= length) {
            length = coercedEnd
        }
        // A new packed range is built only when clamping changed either bound.
        if (coercedStart != start || length != end) {
            TextRanges.pack(coercedStart, length)
        }
        val defaultImeAction = ImeActions.DEFAULT
        ArrayList<Any?>()
        // The input connection is created on first access and reads primary at that moment. NONE
        // mode means the first access must not race across threads.
        secondary = lazy(LazyThreadSafetyMode.NONE) { BaseInputConnection(this.primary as View, false) }
        CursorAnchorInfo.Builder()
        Matrix()
    }

    /**
     * Kind 3 sets up the ordered bucket names and the bucket-to-entries map used by
     * getOrAddEntryList and getResourceClasses. Kind 11 gets a plain object in secondary, and
     * every other kind keeps both slots null.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            3 -> {
                secondary = ArrayList<String>()
                primary = HashMap<String, MutableList<Any?>>()
            }
            11 -> secondary = Any()
            else -> {}
        }
    }

    /**
     * primary holds the view and secondary an empty linked list.
     */
    constructor(view: View) : this(17, view, LinkedList<Any?>())

    /**
     * primary keeps the iterator over the extension entries and secondary the current entry.
     * secondary stays null when there are no extensions, so writeUntil returns at once.
     */
    constructor(message: ExtendableMessage) : this(2, null, null) {
        val iterator = message.extensions.fields.entries.iterator()
        primary = iterator
        if (iterator.hasNext()) {
            secondary = iterator.next()
        }
    }

    /**
     * Stores the pair as name=value text in the kind-22 list, which toString joins. A null value
     * is written as the text null.
     */
    fun add(name: String, value: Any?) {
        val entry = StringHelper.concat(name, "=", value.toString())
        (primary as ArrayList<String>).add(entry)
    }

    /**
     * Parses one XML document from the response body. It enters the root element, reads its name,
     * lets the adapter registered for the class in secondary read the content, then leaves the
     * element. The body is closed in finally whether parsing succeeds or throws.
     */
    override fun convert(value: Any?): Any? {
        val body = value as HttpBody
        return try {
            val converterFactory = primary as XmlConverterFactory
            val source = body.source()
            val type = secondary as Class<*>
            val reader = XmlReader(source)
            reader.beginElement()
            reader.nextElementName()
            val config = converterFactory.config as app.xml.XmlConfig
            val result = config.typeAdapters.adapterFor(type).fromXml(reader, config)
            reader.endElement()
            result
        } finally {
            body.close()
        }
    }

    /**
     * Resolves the annotation's class id through the name table and looks the class up across
     * module dependencies, with the not-found classes as fallback. Arguments are filled only when
     * the proto has any, the class is not an error class, it passes the kind check and it has
     * exactly one constructor. In every other case the descriptor gets an empty argument map.
     */
    fun deserializeAnnotation(proto: AnnotationProto, nameResolver: NameResolver): AnnotationDescriptorImpl {
        val classId = NameResolverUtil.getClassId(nameResolver, proto.id)
        val annotationClass = FindClassInModule.findNonGenericClassAcrossDependencies(
            primary as ModuleDescriptor,
            classId,
            secondary as NotFoundClasses
        )
        val arguments = if (proto.argumentList.size != 0 &&
            !ErrorUtils.isError(annotationClass) &&
            DescriptorUtils.isKindOf(annotationClass, 5)
        ) {
            val constructor = annotationClass.constructors.singleOrNull()
            if (constructor != null) {
                val parameterByName = constructor.valueParameters.associateBy { it.name }
                // Each argument is matched to a constructor parameter by its resolved name, and
                // arguments with no such parameter are dropped. A value whose type does not fit
                // the parameter is kept as an ErrorValue, so one bad argument does not fail the
                // whole annotation.
                proto.argumentList.mapNotNull { argument ->
                    val parameter = parameterByName[NameResolverUtil.getName(nameResolver, argument.nameId)]
                        ?: return@mapNotNull null
                    val name = NameResolverUtil.getName(nameResolver, argument.nameId)
                    val expectedType = parameter.type
                    val argumentValue = argument.value
                    val resolved = resolveValue(expectedType, argumentValue, nameResolver)
                    val constant = if (doesValueConformToExpectedType(resolved, expectedType, argumentValue)) {
                        resolved
                    } else {
                        ErrorValue("Unexpected argument value: actual type " + argumentValue.type + " != expected type " + expectedType)
                    }
                    // If two arguments resolve to the same name, toMap keeps the later one.
                    Pair(name, constant)
                }.toMap()
            } else {
                emptyMap()
            }
        } else {
            emptyMap()
        }
        return AnnotationDescriptorImpl(annotationClass.defaultType, arguments, SourceElements.NO_SOURCE)
    }

    /**
     * For class literals, the result depends only on whether the expected class is KClass, and a
     * type without a class descriptor passes. Arrays are checked element by element against the
     * array's element type. Every other value passes when its type in the module equals the
     * expected type.
     */
    fun doesValueConformToExpectedType(result: ConstantValue, expectedType: KotlinType, value: ValueProto): Boolean {
        val module = primary as ModuleDescriptor
        when (value.type) {
            ValueType.CLASS -> {
                val expectedClass = expectedType.constructor.declarationDescriptor as? ClassDescriptor
                    ?: return true
                val builtInsPackageName = KotlinBuiltIns.BUILT_INS_PACKAGE_NAME
                return KotlinBuiltIns.classFqNameEquals(expectedClass, BuiltInFqNames.kClass)
            }
            ValueType.ARRAY -> {
                // Elements are paired by index with the serialized elements, so the counts must
                // match. For example, three resolved elements against two serialized ones, or a
                // result that is not an ArrayValue, throws.
                if (result is ArrayValue && (result.value as List<*>).size == value.arrayElementList.size) {
                    val elementType = module.builtIns.getArrayElementType(expectedType)
                    val elements = result.value as List<*>
                    return elements.indices.all { index ->
                        doesValueConformToExpectedType(
                            elements[index] as ConstantValue,
                            elementType,
                            value.arrayElementList[index]
                        )
                    }
                }
                throw IllegalStateException(
                    "Deserialized ArrayValue should have the same number of elements as the original array value: $result"
                )
            }
            else -> return result.getType(module) == expectedType
        }
    }

    /**
     * Returns the mutable entry list for a bucket and creates it on first use. The bucket name is
     * recorded only once in the ordered list, so getResourceClasses visits buckets in the order
     * they were first requested. The method is synchronized because getResourceClasses reads both
     * collections.
     */
    @Synchronized
    fun getOrAddEntryList(bucket: String): MutableList<Any?> {
        val buckets = secondary as ArrayList<String>
        if (!buckets.contains(bucket)) {
            buckets.add(bucket)
        }
        val entriesByBucket = primary as HashMap<String, MutableList<Any?>>
        var entries = entriesByBucket[bucket]
        if (entries == null) {
            entries = ArrayList()
            entriesByBucket[bucket] = entries
        }
        return entries
    }

    /**
     * Keeps entries whose data class is the same as or a supertype of dataClass and whose resource
     * class is a subtype of resourceClass. Buckets are walked in recorded order and entries in
     * insertion order. Duplicates are skipped, so the first match sets each class's position. A
     * bucket name with no map entry is skipped.
     */
    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (bucket in secondary as ArrayList<String>) {
            val entries = (primary as HashMap<String, List<*>>)[bucket] ?: continue
            for (entry in entries as List<DecoderEntry>) {
                if (entry.dataClass.isAssignableFrom(dataClass) &&
                    resourceClass.isAssignableFrom(entry.resourceClass) &&
                    !result.contains(entry.resourceClass)
                ) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }

    /**
     * Removes the group's usage-limit observer first, then reads the timer once and removes one
     * warning observer per alarm. Warning ids combine alarm and group; for example, alarm 5 in
     * group 12 gives 5 * 1000 + 12 = 5012. If no timer is found, only the limit observer is
     * removed.
     */
    suspend fun removeAppTimerObservers(groupId: Int) {
        val usageStatsRepository = primary as UsageStatsRepository
        usageStatsRepository.unregisterUsageLimitObserver(groupId)
        val appTimerBy = ((secondary as RepositoryHolder).repository as AppTimerRepository).getAppTimerBy(groupId)
        val model = appTimerBy.first()
        model?.appTimer?.alarmList?.forEach { alarm ->
            usageStatsRepository.unregisterUsageWarningObserver(alarm.toInt() * 1000 + groupId)
        }
    }

    // The work done depends on which kind of handler this instance is.
    suspend fun execute() {
        when (kind) {
            // Takes only the first emitted list of timer groups, then deletes observers with one
            // call per group that has an observer id.
            14 -> {
                val groups = GetAppTimerListUseCase.observeAppTimerList(primary as GetAppTimerListUseCase).first()
                val withObserver = groups.filter { (it as AppTimerGroupModel).observerId != null }
                for (group in withObserver) {
                    val deleteUseCase = secondary as DeleteAppTimerUseCase
                    deleteUseCase.execute(intArrayOf((group as AppTimerGroupModel).observerId!!))
                }
            }
            // Remote data is cleared before the sync state is reset; each suspend call finishes
            // before the next starts.
            23 -> {
                (primary as ClearRemoteDataUseCase).execute()
                (secondary as DataSyncService).reset()
            }
            else -> {
                // Boot time is wall clock minus time since boot. For example, 1,000,000 ms now and
                // 400,000 ms elapsed gives 600,000. Usage events are refreshed after that.
                val timeRepository = primary as TimeRepository
                timeRepository.setSystemBootTime(System.currentTimeMillis() - SystemClock.elapsedRealtime())
                (secondary as UpdateUsageEventUseCase).execute(true)
            }
        }
    }

    /**
     * The refresh runs only after the save has completed.
     */
    suspend fun setExcludedPkgs(model: ExcludedPkgsModel) {
        (primary as ExcludedPkgRepository).setExcludedPkgs(model)
        (secondary as RefreshExcludedPkgsUseCase).execute()
    }

    /**
     * Both handlers get the same data. The app-timer handler receives a new map in which
     * notify_from is set to widget, replacing any existing value, and the caller's map stays
     * unchanged.
     */
    suspend fun restore(data: Map<String, Any?>) {
        val widgetSettingHandler: RestoreDataHandler = primary as WidgetSettingRestoreDataHandler
        widgetSettingHandler.restore(data)
        val appTimerWidgetHandler: RestoreDataHandler = secondary as AppTimerWidgetRestoreDataHandler
        appTimerWidgetHandler.restore(data + Pair("notify_from", "widget"))
    }

    /**
     * Treats the result as the new token and primary as the previous one. The new token is stored
     * under pid and broadcast only when an old token exists, differs from the new one and a
     * context is present. A first token, where the old one is null, is neither stored nor
     * broadcast here.
     */
    override fun onSuccess(result: Any?) {
        val newToken = result as String?
        val context = this.secondary as Context?
        val oldToken = this.primary as String?

        if (oldToken != null && oldToken != newToken && context != null) {
            d_2.logInfoMessage("l", "fcm token is changed")

            val prefs: SmpPreferences = ServiceHub.getInstance(context)

            // The write holds the preferences object's monitor, so it does not interleave with
            // other code that locks the same object.
            synchronized(prefs) {
                prefs.putString("pid", newToken)
            }

            SmpHelper.broadcastTokenChanged(context, "fcm", newToken)
        }
    }

    /**
     * With a type, only the first registered alarm of that type is cancelled, and nothing happens
     * if none matches. With null, every registered alarm is cancelled.
     */
    fun cancelAlarms(alarmType: AlarmType?) {
        val alarmRepository = this.secondary as AlarmRepository
        val alarmRegistry = this.primary as AlarmRegistry

        if (alarmType != null) {
            val alarm = alarmRegistry.alarms.firstOrNull { it.type == alarmType }
            alarm?.let { alarmRepository.cancelAlarm(it) }
        } else {
            alarmRegistry.alarms.forEach { alarmRepository.cancelAlarm(it) }
        }
    }

    /**
     * The title comes from the name provider for the target and the time-range index. The count
     * text is formatted with the count-unit string resource from the context in primary.
     */
    suspend fun toNotificationUsage(subUsage: SubUsage, timeRangeIndex: Int): SubUsageEntry {
        val context = this.primary as Context
        val target = subUsage.getUsageTarget()

        val title = (secondary as AppNameProvider).getDisplayName(target, timeRangeIndex) as String
        val label = subUsage.notiCount
        val value = context.getString(R.string.notification_count_unit, subUsage.notiCount)
        val description = context.getString(R.string.notification_count_unit, subUsage.notiCount)

        return SubUsageEntry(target, title, label, value, description)
    }

    /**
     * The new id is a child of the view's own autofill id, created through the capture session
     * held in primary.
     */
    fun newAutofillId(virtualId: Long): AutofillId {
        return (this.primary as ContentCaptureSession).newAutofillId((this.secondary as View).autofillId, virtualId)
    }

    /**
     * Runs a blocking request in a loop. Each pass returns a response, throws or adds a retry
     * marker and tries again. A 304 returns a not-modified response built from the cache entry,
     * and a 2xx returns the body. Other outcomes are classified into socket, auth or network
     * retries, or thrown at once.
     */
    fun performRequest(request: NetworkRequest): NetworkResponse {
        val url = request.url
        val requestStart = SystemClock.elapsedRealtime()

        while (true) {
            var httpResponse: HttpResponse? = null
            var responseContents: ByteArray? = null
            val error: IOException = try {
                val cacheEntry = request.cacheEntry
                // With no cache entry, no conditional headers are sent. With one, the etag and the
                // last-modified time let the server reply 304.
                val headers: Map<String, String> = if (cacheEntry == null) {
                    Collections.emptyMap()
                } else {
                    val cacheHeaders = HashMap<String, String>()
                    val etag = cacheEntry.etag
                    if (etag != null) {
                        cacheHeaders["If-None-Match"] = etag
                    }
                    val lastModified = cacheEntry.lastModified
                    if (lastModified > 0L) {
                        // Uses the HTTP date form in GMT with a US locale; for example, 0 ms is
                        // written as Thu, 01 Jan 1970 00:00:00 GMT.
                        val format: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                        format.timeZone = TimeZone.getTimeZone("GMT")
                        cacheHeaders["If-Modified-Since"] = format.format(Date(lastModified))
                    }
                    cacheHeaders
                }

                httpResponse = (this.primary as RequestUtils).performRequest(request, headers)
                val statusCode = httpResponse.code
                val responseHeaders = Collections.unmodifiableList(httpResponse.headers)
                if (statusCode == 304) {
                    SystemClock.elapsedRealtime()
                    return ContentUtils.notModifiedResponse(request, responseHeaders)
                }
                val content = httpResponse.body as InputStream?
                responseContents = if (content != null) {
                    // A missing body becomes an empty array, so the success path always has
                    // contents.
                    ContentUtils.toResultWithDescriptor(content, httpResponse.length, this.secondary as HttpResponse)
                } else {
                    ByteArray(0)
                }
                val requestLifetime = SystemClock.elapsedRealtime() - requestStart
                // Requests slower than three seconds are logged even when debug is off.
                if (SupportUtils.DEBUG || requestLifetime > 3000L) {
                    val size: Any = responseContents?.size ?: "null"
                    SupportUtils.log(
                        "HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                        request, requestLifetime, size, statusCode, request.retryPolicy.b
                    )
                }
                // Non-2xx codes are thrown as IOException so they share the catch path with
                // transport errors. httpResponse and responseContents stay set for the
                // classification that follows.
                if (statusCode < 200 || statusCode > 299) {
                    throw IOException()
                }
                SystemClock.elapsedRealtime()
                return NetworkResponse(statusCode, responseContents, false, responseHeaders)
            } catch (ex: IOException) {
                ex
            }

            val retryInfo: RetryInfo
            // Timeouts always go to the retry step under the socket label.
            if (error is SocketTimeoutException) {
                retryInfo = RetryInfo(26, "socket", SocketTimeoutHandler())
            } else {
                // A malformed URL is thrown at once as an unchecked exception, without retrying.
                if (error is MalformedURLException) {
                    throw RuntimeException("Bad URL $url", error)
                }
                // A null response means no HTTP reply was received, which is reported as
                // NoConnectionException.
                val response = httpResponse ?: throw NoConnectionException(error)
                val statusCode = response.code
                SupportUtils.logError("Unexpected response code %d for %s", statusCode, url)
                val contents = responseContents
                if (contents != null) {
                    val responseHeaders = Collections.unmodifiableList(response.headers)
                    SystemClock.elapsedRealtime()
                    val networkResponse = NetworkResponse(statusCode, contents, false, responseHeaders)
                    // 401 and 403 go to the auth retry. Other 4xx codes throw ClientException, and
                    // every remaining code throws ServerException; for example, 404 is a client
                    // error and 500 a server error.
                    if (statusCode != 401 && statusCode != 403) {
                        if (statusCode in 400..499) {
                            throw ClientException(networkResponse)
                        }
                        throw ServerException(networkResponse)
                    }
                    retryInfo = RetryInfo(26, "auth", AuthFailureHandler(networkResponse))
                } else {
                    // A reply that has no read contents is retried under the network label.
                    retryInfo = RetryInfo(26, "network", NetworkHandler())
                }
            }

            val errorType = retryInfo.label as String
            val retryPolicy = request.retryPolicy
            val timeout = retryPolicy.a

            // Count the attempt and back off the timeout; give up once the retry limit is passed.
            try {
                val retryError = retryInfo.payload as RequestException
                val attempts = ++retryPolicy.b
                // timeout holds the value read before this attempt, and the expression doubles it;
                // for example, 2500 becomes 5000. The markers report the value from before
                // doubling.
                retryPolicy.a = (timeout * 1.0f).toInt() + timeout
                // Once the incremented count is greater than the value it is compared with, the
                // prepared handler exception is thrown. The catch adds a give-up marker and
                // rethrows that exception.
                if (attempts > retryPolicy.c) {
                    throw retryError
                }
            } catch (ex: RequestException) {
                request.addMarker("$errorType-timeout-giveup [timeout=$timeout]")
                throw ex
            }
            // Reaching this line means another attempt, so the loop repeats with the same request.
            request.addMarker("$errorType-retry [timeout=$timeout]")
        }
    }

    /**
     * Integer kinds are narrowed from the stored long, and the unsigned flag picks the unsigned
     * wrapper; for example, a BYTE stored as 200 becomes the byte -56. Strings, class literals and
     * enum entries are resolved through the name table, and nested annotations recurse into
     * deserializeAnnotation. Array elements are resolved against Any, and the array keeps the
     * expected type. Unknown types throw.
     */
    fun resolveValue(expectedType: KotlinType, value: ValueProto, nameResolver: NameResolver): ConstantValue {
        val isUnsigned = Flags.IS_UNSIGNED.get(value.flags)

        return when (value.type) {
            ValueType.BYTE -> {
                val byteValue = value.intValue.toInt().toByte()
                if (isUnsigned) UnsignedValue(byteValue) else ByteValue(byteValue)
            }
            ValueType.CHAR -> CharValue(value.intValue.toInt().toChar())
            ValueType.SHORT -> {
                val shortValue = value.intValue.toInt().toShort()
                if (isUnsigned) UnsignedValue(shortValue) else ShortValue(shortValue)
            }
            ValueType.INT -> {
                val intValue = value.intValue.toInt()
                if (isUnsigned) UnsignedValue(intValue) else IntValue(intValue)
            }
            ValueType.LONG -> {
                val longValue = value.intValue
                if (isUnsigned) UnsignedValue(longValue) else LongValue(longValue)
            }
            ValueType.FLOAT -> PrimitiveValue(value.floatValue)
            ValueType.DOUBLE -> PrimitiveValue(value.doubleValue)
            // Booleans are stored as integers, and any nonzero value is true.
            ValueType.BOOLEAN -> PrimitiveValue(value.intValue != 0L)
            ValueType.STRING -> StringValue(nameResolver.getString(value.stringValue))
            ValueType.CLASS -> KClassValue(
                NameResolverUtil.getClassId(nameResolver, value.classId),
                value.arrayDimensionCount
            )
            ValueType.ENUM -> EnumValue(
                NameResolverUtil.getClassId(nameResolver, value.classId),
                NameResolverUtil.getName(nameResolver, value.enumValueId)
            )
            ValueType.ANNOTATION -> AnnotationValue(deserializeAnnotation(value.annotation, nameResolver) as Any)
            ValueType.ARRAY -> {
                val elements = value.arrayElementList
                val list = ArrayList<ConstantValue>(elements.size)
                for (element in elements) {
                    list.add(resolveValue((this.primary as ModuleDescriptor).builtIns.anyType, element, nameResolver))
                }
                TypedArrayValue(list, expectedType)
            }
            else -> throw IllegalStateException(
                "Unsupported annotation argument type: " + value.type + " (expected " + expectedType + ")"
            )
        }
    }

    /**
     * Writes extension entries in iteration order and stops at the first entry whose field number
     * is at least end. That entry is left in secondary, so successive calls with rising end values
     * each write the next run of fields. Repeated fields get one tag per element and are not
     * packed.
     */
    fun writeUntil(end: Int, output: Writer) {
        val iterator = this.primary as Iterator<*>
        while (true) {
            val entry = this.secondary as Map.Entry<*, *>?
            if (entry == null || (entry.key as Key).number >= end) {
                return
            }
            val key = (this.secondary as Map.Entry<*, *>).key as Key
            val value = (this.secondary as Map.Entry<*, *>).value
            val defaultFieldSet = FieldSet.DEFAULT_INSTANCE
            val kt = key.type
            val fieldNumber = key.number
            if (key.repeated) {
                for (element in value as List<*>) {
                    if (kt == FieldType.GROUP) {
                        // 3 and 4 are the start-group and end-group wire types.
                        output.writeTag(fieldNumber, 3)
                        (element as Message).writeTo(output)
                        output.writeTag(fieldNumber, 4)
                    } else {
                        output.writeTag(fieldNumber, kt.wireType)
                        FieldSet.writeValue(output, kt, element)
                    }
                }
            } else
                if (kt == FieldType.GROUP) {
                    output.writeTag(fieldNumber, 3)
                    (value as Message).writeTo(output)
                    output.writeTag(fieldNumber, 4)
                } else {
                    output.writeTag(fieldNumber, kt.wireType)
                    FieldSet.writeValue(output, kt, value)
                }
            // Advancing after the write keeps secondary on the next unwritten entry. A null value
            // marks the end, so later calls return at once.
            if (iterator.hasNext()) {
                secondary = iterator.next()
            } else {
                secondary = null
            }
        }
    }

    /**
     * Kind 22 prints the simple class name of secondary, then the collected entries in braces, for
     * example Foo{a=1, b=2}, with no separator after the last entry. This needs secondary to be
     * non-null. Other kinds use the default form.
     */
    override fun toString(): String {
        when (kind) {
            22 -> {
                val sb = StringBuilder(100)
                sb.append(secondary!!.javaClass.simpleName)
                sb.append('{')

                val requestTypes = primary as List<String>

                val item = requestTypes.size
                for (requestType in 0 until item) {
                    val type = requestTypes[requestType]
                    sb.append(type)
                    if (requestType < item - 1) {
                        sb.append(", ")
                    }
                }
                sb.append('}')
                return sb.toString()
            }
            else -> return super.toString()
        }
    }

    companion object {
        /**
         * One shared handler reference, exposed to Java as a static field.
         */
        @JvmField
        var instance: AppTaskHandler? = null

        /**
         * Takes the same lock as the handler's synchronized methods and removes the key from the
         * handler's map. When the last key is gone, it unregisters the receiver in secondary from
         * the application context. Failures, such as a receiver that was never registered, are
         * logged rather than thrown.
         */
        @JvmStatic
        fun unregisterScreenOnReceiver(handler: AppTaskHandler, context: Context, key: String) {
            synchronized(handler) {
                d_2.logInfoTagged("c", key, "stop checking screen on event")
                (handler.primary as HashMap<*, *>).remove(key)
                if ((handler.primary as HashMap<*, *>).isEmpty()) {
                    d_2.logInfoMessage("c", "unregister screenOnReceiver")
                    try {
                        context.applicationContext.unregisterReceiver(handler.secondary as ScreenOnReceiver?)
                    } catch (e: Exception) {
                        d_2.logError("c", "error while unregister receiver. $e")
                    }
                    return
                }
            }
        }

        /**
         * Checks the current wall-clock time. The do-not-disturb window applies only when its
         * start hour is not -1, and it is checked first, so it wins when both windows contain the
         * current time. Otherwise display is allowed only inside the display window.
         */
        @JvmStatic
        fun canDisplayNow(
            displayStart: MarketingTimeRange,
            displayEnd: MarketingTimeRange,
            doNotDisturbStart: MarketingTimeRange,
            doNotDisturbEnd: MarketingTimeRange
        ): Boolean {
            val currentTime = System.currentTimeMillis()

            if (doNotDisturbStart.hour != -1 &&
                TimeRangeChecker.isWithin(doNotDisturbStart, doNotDisturbEnd, currentTime)
            ) {
                d_2.logInfoMessage("c", "can't display now due to doNotDisturbTime")
                return false
            }

            if (!TimeRangeChecker.isWithin(displayStart, displayEnd, currentTime)) {
                d_2.logInfoMessage("c", "can't display now. not yet display time")
                return false
            }

            return true
        }
    }
}
