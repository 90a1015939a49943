/*
 * Packs many unrelated one-argument callbacks into one Function1 object, picking the behaviour by
 * the integer kind fixed at construction and keeping two captured values in first and second. On
 * each call, invoke switches on kind, casts p1, first and second to the types that branch expects,
 * and either performs a side effect and returns Unit or computes and returns a value. The branches
 * share no state apart from the captured objects, so each one depends only on the pairing of kind
 * with the right captures. A kind paired with captures of the wrong types fails with
 * ClassCastException at the branch's first cast, and any kind not listed falls to the
 * frame-callback removal in the else branch.
 */
package app.picker.lambda

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.Choreographer
import android.view.MotionEvent
import androidx.picker.controller.strategy.AllSelectStrategy
import androidx.picker.controller.strategy.AppItemStrategy
import androidx.picker.controller.strategy.LimitedSelectStrategy
import androidx.picker.controller.strategy.SingleSelectStrategy
import androidx.picker.features.composable.title.ComposableTitleViewHolder
import androidx.picker.loader.select.AppDataSelectableItem
import androidx.picker.loader.select.SelectableItem
import annotations.AnnotationLookup
import annotations.ApplicabilityKind
import builtins.BuiltinNames
import builtins.BuiltinTypes
import cache.ViewDataCache
import cache.ViewDataFactory
import channels.MessageChannel
import channels.ProducerChannel
import channels.ReceiveResults
import configuration.CallbackRegistry
import configuration.CallbacksDisposer
import configuration.ConfigurationCallbacks
import configuration.MemoryCallbacks
import containers.CompletionCallback
import coroutines.FailedResult
import coroutines.Job
import coroutines.Launcher
import coroutines.Scope
import db.ClassEntity
import db.Origin
import deferred.DeferredCall
import descriptors.EnumEntries
import descriptors.PropertyEntity
import deserialized.DeserializedClass
import deserialized.LazyAnnotations
import elements.AnnotatedElement
import events.Event
import frames.FrameCallbackTask
import futures.ResultFuture
import geometry.Region
import graphics.LayerOwner
import interop.DispatchState
import interop.TouchInterop
import items.EntryItem
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import javacomponents.JavaComponents
import javacontext.JavaContext
import javascope.ClassRequest
import javascope.JavaClassScope
import javascope.JavaPackageScope
import javascope.JavaTypeParameter
import javascope.LazyJavaClass
import javascope.LookupFound
import javascope.LookupMissing
import javascope.LookupSkipped
import javascope.ScopeTask
import kotlin.jvm.internal.Lambda
import kotlinclass.ReflectKotlinClass
import layout.InsetsNode
import layout.InsetsRuler
import layout.PlacedItem
import layout.Placer
import layout.RectRulers
import layout.RulerHolder
import layout.RulerValues
import loading.KotlinClassFactory
import lookup.LookupResult
import metadata.ClassKind
import model.AppEntry
import model.AppItem
import names.ClassPath
import names.SimpleName
import node.RegionNode
import node.RulerProvider
import proto.EnumEntryProto
import protobuf.EnumLookup
import protobuf.ProtoKind
import protobuf.TypedQualifiers
import reflection.ClassLoading
import reflectjava.ReflectClass
import reflectjava.ReflectClassIds
import reflectjava.ReflectField
import requests.RequestState
import resolution.ResolutionComponents
import results.FoundClass
import rounding.OffsetRounding
import runtime.DisposableScope
import runtime.FrameClock
import runtime.MutableValue
import selection.SelectionHandler
import shared.AnnotationResolution
import shared.StatusException
import signatures.TypeEnhancer
import storage.LazyValue
import storage.LockingStorage
import app.service.AppPreferenceAccess
import support.ValueBox
import tasks.WorkBlock
import types.TypeRef
import unit.IntOffsets
import utils.Descriptors
import versions.MetadataVersion
import viewdata.AppEntryViewData
import viewdata.ViewData
import work.PendingWork

/**
 * Single-argument function whose behaviour is chosen by [kind]; [first] and [second] hold the captured values.
 */
public final class SwitchLambda public constructor(
    public val kind: Int,
    public val first: Any?,
    public val second: Any?,
) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    /**
     * Fixes kind 6, storing the mapper in first and the combiner in second; invoking the result
     * builds a ViewDataFactory around the function passed as the argument.
     */
    public constructor(mapper: Function1<*, *>, combiner: Function2<*, *, *>) : this(6, mapper, combiner)

    /**
     * Fixes kind 5, the cache-or-create path: the cache goes in first and the function that builds
     * new view data goes in second.
     */
    public constructor(cache: ViewDataCache, createViewData: Function1<*, *>) : this(5, cache, createViewData)

    /**
     * Each branch casts its captures again on every call; nothing is checked ahead of time, so a
     * mismatch only shows up when that branch runs.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Completion handler: the cause is passed to the callback in first, the message queue
            // is closed with that same cause, and the queue is then drained so no caller waits
            // forever on an update.
            0 -> {
                // A null cause means the work completed normally rather than failing.
                val cause = p1 as Throwable?
                (first as CompletionCallback).invoke(cause)
                val messageQueue = (second as AppPreferenceAccess).messageQueue
                // The queue is closed before the drain loop below, so the loop runs against a
                // queue that has already been closed with the cause.
                messageQueue.close(cause, false)
                // Drain the queue, failing every update that will never be processed.
                while (true) {
                    // valueOrNull returns null once tryReceive has nothing left to give, which
                    // ends the loop through break.
                    val message = (ReceiveResults.valueOrNull(messageQueue.tryReceive()) ?: break) as ActorMessage
                    // Only UpdateMessage carries an acknowledgement to fail; any other message is
                    // taken off the queue and dropped.
                    if (message is UpdateMessage) {
                        val ack = message.ack
                        // On normal completion the cause is null, so a fresh CancellationException
                        // stands in to make sure the waiting caller still gets a failure.
                        val cancellationException = cause ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                        ack.completeWith(FailedResult(cancellationException, false))
                    }
                }

                // The handler has no result of its own beyond its side effects.
                Unit
            }

            // Kinds 1 to 4 share one path: the app data list is converted by the strategy held in
            // first, and the result is then sorted if a comparator was captured.
            1,
            2,
            3,
            4,
            -> {
                val appInfoDataList = p1 as List<*>
                val selectedAppInfoItemList =
                    when (kind) {
                        // Each strategy type has its own convertAppInfoDataTask, and kind only
                        // selects which cast is used; kind 4 reaches the SingleSelectStrategy case
                        // through else.
                        1 -> (first as AllSelectStrategy).convertAppInfoDataTask.execute(appInfoDataList)
                        2 -> (first as AppItemStrategy).convertAppInfoDataTask.execute(appInfoDataList)
                        3 -> (first as LimitedSelectStrategy).convertAppInfoDataTask.execute(appInfoDataList)
                        else -> (first as SingleSelectStrategy).convertAppInfoDataTask.execute(appInfoDataList)
                    }
                // When second is null the list keeps the conversion order. toMutableList always
                // makes a new list, so sortWith never reorders the list returned by execute.
                val comparator = second as Comparator<Any?>?

                selectedAppInfoItemList.toMutableList().also { list ->
                    comparator?.let { list.sortWith(it) }
                }
            }

            // Returns view data for an entry, keyed by entry.key() in the cache held in first:
            // cached data is reused, refreshed for a new entry, or built fresh.
            5 -> {
                val appInfoData2 = p1 as AppEntry
                val viewDataCache = (first as ViewDataCache).items
                // A null here means nothing is cached for the key yet, and the elvis below then
                // builds the item with the function held in second.
                val oldItem = viewDataCache[appInfoData2.key()] as AppEntryViewData?
                val cachedItem =
                    oldItem?.let {
                        // The same instance as the cached entry needs no refresh, so the cached
                        // view data is returned as is.
                        if (it.appEntry === appInfoData2) {
                            it
                        } else if (it.appEntry != appInfoData2) {
                            // A newer entry under the same key takes the old icon and label
                            // wherever its own are null. For example, a new entry with a null icon
                            // keeps the icon already shown.
                            appInfoData2.setIcon(appInfoData2.getIcon() ?: it.appEntry.getIcon())
                            appInfoData2.setLabel(appInfoData2.getLabel() ?: it.appEntry.getLabel())

                            val essentialsSelectableItem = it.selectableItem

                            if (essentialsSelectableItem is AppDataSelectableItem) {
                                // Only AppDataSelectableItem is rebased onto the new entry; other
                                // selectable item types keep their old base.
                                essentialsSelectableItem.updateBase(appInfoData2)
                            }

                            // The observer and the binding model are switched to the new entry
                            // before the new wrapper is made, so the shared binding shows the
                            // current data.
                            it.observer.update(appInfoData2)
                            it.binding.model.entry = appInfoData2
                            // The new view data reuses the binding, selectable item, view type and
                            // action, and only the entry changes.
                            AppEntryViewData(appInfoData2, it.binding, it.selectableItem, it.viewType, it.action)
                        } else {
                            // Reached when the entries are equal but not the same instance; the
                            // existing view data is reused as is.
                            it
                        }
                    } ?: ((second as Function1<Any?, Any?>).invoke(appInfoData2) as AppEntryViewData?)

                // Whichever path produced the item, it is written back under the same key, so the
                // next call for an identical instance takes the reuse path.
                viewDataCache[appInfoData2.key()] = cachedItem
                cachedItem
            }

            // The argument becomes the first constructor parameter, followed by the captured
            // mapper and combiner in that order.
            6 ->
                ViewDataFactory(
                    p1 as Function1<Any?, Any?>,
                    first as Function1<Any?, Any?>,
                    second as Function2<Any?, Any?, Any?>,
                )

            7 -> {
                // The Boolean argument is only type-checked; the result is true when first is not
                // equal to the l value of second.
                p1 as Boolean
                (first as SelectableItem) != (second as kotlin.jvm.internal.y_2).l
            }

            // Looks up an enum entry proto by name in the map held in data.first and builds an
            // entry descriptor for it; a name missing from the map gives null.
            8 -> {
                val name = p1 as SimpleName
                // Of the box, first is used as the name-to-proto map and third as the LazyValue
                // handed to the new entry.
                val data = first as ValueBox
                ((data.first as LinkedHashMap<*, *>)[name] as EnumEntryProto?)?.let { protoBuf ->
                    val owner = second as DeserializedClass
                    // The owner's context supplies the components whose storage backs both the
                    // entry and its annotations.
                    with(owner.context) {
                        // The annotations are built lazily through a DeferredCall that captures
                        // the owner and the proto, so nothing is resolved until they are read.
                        EnumEntries.create(
                            (components as ResolutionComponents).storage,
                            owner,
                            name,
                            data.third as LazyValue,
                            LazyAnnotations((components as ResolutionComponents).storage, DeferredCall(3, owner, protoBuf)),
                            Origin.NONE,
                        )
                    }
                }
            }

            9 -> {
                // The argument is ignored; each call launches a new coroutine in the captured
                // scope that runs the pending work.
                Launcher.launch(first as Scope, null, null, WorkBlock(second as PendingWork, null, 0), 3)
                Unit
            }

            10 -> {
                // Runs for every completion: the future in second is cancelled whatever the error
                // is, including null, and only a StatusException also records its code.
                val error = p1 as Throwable?
                if (error is StatusException) {
                    val requestState = first as RequestState
                    val value = error.code

                    // The code is stored only while status still equals -256. Once some other code
                    // is in place, later errors cannot replace it and finish is not called again.
                    if (requestState.status.compareAndSet(-256, value)) {
                        requestState.finish()
                    }
                }

                (second as ResultFuture).cancel(false)

                Unit
            }

            11 -> {
                // The region given as the argument is combined with the fixed region in second,
                // and the combined region replaces the node's region.
                val region = p1 as Region
                (first as RegionNode).setRegion(region.combine(second as Region))
                Unit
            }

            12 -> {
                // The Boolean argument is only type-checked, and the layout choice is worked out
                // again from the view data every time.
                p1 as Boolean
                val holder = second as ComposableTitleViewHolder
                val viewData = first as ViewData
                // TextUtils.isEmpty is true for both null and "", so an entry with no sub label
                // never shows one, whatever the holder reports.
                val shouldShow = !TextUtils.isEmpty((viewData as AppEntryViewData).appEntry.subLabel()) && holder.getSubLabelShowState(viewData)
                val layoutId = holder.getLayoutId(shouldShow)

                // The layout is only adjusted when the chosen layout id actually changes, so
                // repeated calls with the same state do no layout work.
                if (holder.currentLayoutId != layoutId) {
                    holder.currentLayoutId = layoutId
                    holder.adjustLayout(shouldShow)
                }
                Unit
            }

            13 -> {
                // The job in first is cancelled first, and only then is the event offered to the
                // channel in second.
                val value = p1 as Event
                (first as Job).cancel(null)
                (second as ProducerChannel).trySend(value)
                Unit
            }

            14 -> {
                // Nothing happens when the handler has no listener or when u is null; the checked
                // state is passed along with the item.
                val checked = p1 as Boolean
                (first as SelectionHandler).listener?.let { listener ->
                    val item = (second as EntryItem).item
                    (listener.a as androidx.picker.widget.o_2).u?.e(item, checked)
                }
                Unit
            }

            15 -> {
                // Same as kind 14, except that second is the AppItem itself rather than an
                // EntryItem wrapping it.
                val checked = p1 as Boolean
                (first as SelectionHandler).listener?.let { listener ->
                    val item = second as AppItem
                    (listener.a as androidx.picker.widget.o_2).u?.e(item, checked)
                }
                Unit
            }

            16 -> {
                // Placement block: beginPlacement has to run before placeAt for the item in first,
                // which is drawn with the layer block of the owner in second.
                val scope = p1 as Placer
                val placedItem = first as PlacedItem
                val layerBlock = (second as LayerOwner).layerBlock
                Placer.beginPlacement(scope, placedItem)
                // The packed zero offset (x in the upper 32 bits, y in the lower, both 0) plus the
                // item's offset is just the item's own offset; the z-index is 0.
                placedItem.placeAt(
                    IntOffsets.add((0L shl 32) or (0L and 0xffffffffL), placedItem.offset),
                    0f,
                    layerBlock,
                )
                Unit
            }

            17 -> {
                // Returns the captured property on its own when its name matches. Otherwise it
                // returns the class's functions with that name followed by those from supertypes,
                // own members first.
                val name = p1 as SimpleName
                val jvmMember = second as JavaClassScope
                val descriptor = first as PropertyEntity

                if (descriptor.getName() == name) {
                    listOf(descriptor)
                } else {
                    JavaClassScope.functionsByName(jvmMember, name) +
                        JavaClassScope.functionsFromSupertypes(jvmMember, name)
                }
            }

            18 -> {
                // Finds a nested class by name, trying three sources in order: real nested class
                // names, then synthetic names, then the enum entry index. A name in none of them
                // gives null.
                val name = p1 as SimpleName
                val javaContext = second as JavaContext
                val jvm = first as JavaClassScope
                val owner = jvm.owner

                if ((jvm.nestedClassNames.invoke() as Set<*>).contains(name)) {
                    val classFinder = (javaContext.components as JavaComponents).classFinder
                    // The !! throws when the owner has no class path; nested appends the requested
                    // name to it.
                    val classPath = Descriptors.classPath(owner)!!.nested(name)
                    val packagePath = classPath.packagePath()
                    // JVM binary names use $ between nesting levels. For example, relative name
                    // Outer.Inner in package a.b gives a.b.Outer$Inner, and in the root package
                    // just Outer$Inner.
                    val relativeName = classPath.relativeName().asString().replace('.', '$')
                    val binaryName = if (!packagePath.isRoot()) packagePath.asString() + "." + relativeName else relativeName
                    // A class the loader cannot find leaves klass null, and the lookup then
                    // returns null.
                    val klass = ClassLoading.tryLoad(classFinder.classLoader as ClassLoader, binaryName)?.let { ReflectClass(it) }

                    if (klass != null) {
                        LazyJavaClass(javaContext, owner, klass, null)
                    } else {
                        null
                    }
                } else if ((jvm.syntheticClassNames.invoke() as Set<*>).contains(name)) {
                    val generated = buildList<ClassEntity> { }

                    // Zero candidates give null, exactly one is returned, and more than one fails
                    // with an error that lists them all.
                    when (generated.size) {
                        0 -> null
                        1 -> generated.single()
                        else -> {
                            val message = "Multiple classes with same name are generated: $generated"
                            error(message)
                        }
                    }
                } else {
                    ((jvm.enumEntryIndex.invoke() as Map<*, *>)[name] as ReflectField?)?.let { multiFileClassPart ->
                        val closure = javaContext.components as JavaComponents
                        val lVar = closure.storage
                        // The entry's value is computed lazily in the class's locking storage, and
                        // its annotations and source come from the reflected field.
                        val jvmMember = ScopeTask(jvm, 2)

                        EnumEntries.create(
                            closure.storage,
                            jvm.owner,
                            name,
                            LazyValue(lVar as LockingStorage, jvmMember),
                            AnnotationResolution.resolve(javaContext, multiFileClassPart),
                            closure.sourceFactory.source(multiFileClassPart),
                        )
                    }
                }
            }

            19 -> {
                // Finds a class in this package for a request. A compiled Kotlin class is tried
                // first and deserialized when its header kind is CLASS; otherwise a plain Java
                // class in the same package is used.
                val request = p1 as ClassRequest
                val javaContext = second as JavaContext
                val closure = javaContext.components as JavaComponents
                val jvm = first as JavaPackageScope
                val scopeContext = jvm.context
                val packageEntity = jvm.packageEntity
                // The class path is the package path with the requested name appended.
                val classPath = ClassPath(packageEntity.path, request.name)
                var javaClass = request.javaClass

                val found =
                    if (javaClass != null) {
                        val kotlinClassFinder = closure.kotlinClassFinder
                        (scopeContext.components as JavaComponents).deserializer.components().configuration
                        // When the request already carries a Java class, it is loaded by its
                        // qualified name and wrapped as a found Kotlin class if the factory
                        // accepts it.
                        val loaded = ClassLoading.tryLoad(kotlinClassFinder.classLoader as ClassLoader, javaClass.qualifiedName().asString())
                        if (loaded != null) {
                            KotlinClassFactory.create(loaded)?.let { FoundClass(1, it) }
                        } else {
                            null
                        }
                    } else {
                        val kotlinClassFinder = closure.kotlinClassFinder
                        (scopeContext.components as JavaComponents).deserializer.components().configuration
                        // Without a Java class, the finder searches by class path for the current
                        // metadata version.
                        kotlinClassFinder.find(classPath, MetadataVersion.CURRENT)
                    }

                val kotlinClass = if (found != null) found.value as ReflectKotlinClass else null
                val klass = if (kotlinClass != null) ReflectClassIds.classPathOf(kotlinClass.klass) else null

                // Goes on only when no Kotlin class was found or the class is top-level and not
                // local. For example, relative name A has a root parent and goes on, while A.B
                // gives null at once.
                if (klass == null ||
                    klass.relative.parent().isRoot() &&
                    !klass.isLocal
                ) {
                    // Three outcomes: Missing sends control to the Java fallback, Found returns
                    // the entity, and Skipped returns null with no fallback.
                    var data: LookupResult = LookupMissing.INSTANCE
                    if (kotlinClass != null) {
                        // Only header kind CLASS is deserialized; any other kind is marked
                        // Skipped, so no Java class is tried for it.
                        if (kotlinClass.header.kind == ClassKind.CLASS) {
                            val deserializer = (scopeContext.components as JavaComponents).deserializer
                            val classData = deserializer.readClassData(kotlinClass)
                            val entity =
                                if (classData == null) {
                                    null
                                } else {
                                    // Missing class data or a failed deserialization leaves the
                                    // result Missing, which allows the Java fallback.
                                    deserializer.components().classDeserializer.deserialize(ReflectClassIds.classPathOf(kotlinClass.klass), classData)
                                }

                            if (entity != null) {
                                data = LookupFound(entity)
                            }
                        } else {
                            data = LookupSkipped.INSTANCE
                        }
                    }

                    when (data) {
                        is LookupFound -> data.entity
                        is LookupSkipped -> null
                        is LookupMissing -> {
                            // A Java class is only loaded by binary name when the request did not
                            // already supply one.
                            if (javaClass == null) {
                                val classFinder = closure.classFinder
                                val packagePath = classPath.packagePath()
                                val relativeName = classPath.relativeName().asString().replace('.', '$')
                                val binaryName = if (!packagePath.isRoot()) packagePath.asString() + "." + relativeName else relativeName
                                javaClass = ClassLoading.tryLoad(classFinder.classLoader as ClassLoader, binaryName)?.let { ReflectClass(it) }
                            }

                            if (javaClass != null) {
                                val qualifiedName = javaClass.qualifiedName()
                                // The Java class is accepted only when its qualified name's parent
                                // is exactly this package, which rules out nested classes and
                                // classes from other packages.
                                if (qualifiedName != null && !qualifiedName.isRoot() && qualifiedName.parent() == packageEntity.path) {
                                    LazyJavaClass(javaContext, packageEntity, javaClass, null)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    null
                }
            }

            20 -> {
                // On ACTION_DOWN (masked action 0), the handler's answer decides whether the
                // gesture is marked Dispatching or NotDispatching in the box's second field. Later
                // events of the gesture are forwarded without changing that state.
                val ev = p1 as MotionEvent
                val data = second as TouchInterop

                if (ev.getActionMasked() == 0) {
                    val data2 = first as ValueBox
                    data2.second =
                        if (data.onTouchEvent.invoke(ev) as Boolean) {
                            DispatchState.Dispatching
                        } else {
                            DispatchState.NotDispatching
                        }
                } else {
                    data.onTouchEvent.invoke(ev)
                }

                Unit
            }

            21 -> {
                // Turns a number into a ProtoKind: the lookup table in first is tried first, and
                // when it gives null, the entries array in second is used by position.
                val topFinishedMementoStack = (p1 as Number).toInt()
                val finishedMementoStack = first as EnumLookup?

                (finishedMementoStack?.values?.get(topFinishedMementoStack) as ProtoKind?) ?: (
                    run {
                        val entries = second as Array<ProtoKind>
                        // The bounds check sends negative or too-large indexes to DEFAULT. With
                        // three entries, index 2 returns the last entry and index 3 returns
                        // DEFAULT.
                        if (topFinishedMementoStack >= 0 && topFinishedMementoStack <= entries.size - 1) {
                            entries[topFinishedMementoStack]
                        } else {
                            ProtoKind.DEFAULT
                        }
                    }
                )
            }

            22 -> {
                // Decides whether a qualifier applies to an element. A marked type parameter, or
                // any type parameter at the bounds position, always passes; otherwise only
                // primitive-typed targets can pass.
                val type = p1 as AnnotatedElement
                val enhancer = first as TypeEnhancer
                val target = (second as TypedQualifiers).type

                if (type is JavaTypeParameter &&
                    (
                        type.isMarked ||
                            enhancer.position == ApplicabilityKind.TYPE_PARAMETER_BOUNDS
                    )
                ) {
                    true
                } else if (target != null) {
                    // A target whose type has no classifier, or a non-primitive classifier, gives
                    // false.
                    val classifier = (target as TypeRef).typeConstructor().classifier()
                    if (classifier != null && BuiltinTypes.primitiveKind(classifier) != null) {
                        val annotation = AnnotationLookup.find(type, BuiltinNames.TARGET)
                        // Only a target list that names TYPE counts.
                        annotation != null &&
                            AnnotationLookup.targetNames(annotation, false).any { (it as String) == "TYPE" }
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

            23 -> {
                // Provides inset ruler values for a node. Nothing happens unless the insets hold
                // at least one ruler value, and in that case the provider is marked active before
                // any value is given.
                val rectManager = p1 as RulerProvider
                val placementScope = first as InsetsNode

                if (placementScope.insets.rulerValues.count() > 0) {
                    rectManager.active = true

                    val layoutElement = rectManager.node
                    val coordinates = layoutElement.coordinates()
                    // Both packed halves at Int.MAX_VALUE mark a position that has not been recorded yet.
                    if (IntOffsets.isEqual(rectManager.position, 9223372034707292159L)) {
                        // The node's origin is converted to root coordinates and rounded, and the
                        // size is stored with it, only on the first pass.
                        val transform = coordinates.toRoot(0L)
                        rectManager.position = OffsetRounding.round(transform)
                        rectManager.size = coordinates.size()
                    }
                    // The position tracker is refreshed on every pass, not only when the position
                    // was first recorded.
                    layoutElement.owner().positionTracker.refresh()

                    val size = coordinates.size()
                    val valuesByRuler = (second as RulerHolder).valuesByRuler
                    // The size is packed with width in the upper 32 bits and height in the lower
                    // 32. For example, 1080 by 2400 unpacks to width 1080 and height 2400.
                    val width = (size shr 32).toInt()
                    val height = (size and 0xffffffffL).toInt()

                    for (element in androidx.compose.ui.layout.b_2.b) {
                        // Every ruler iterated here must have an entry in valuesByRuler; a missing
                        // one throws NullPointerException through the !!.
                        val rulerValues = valuesByRuler.get(element)!!
                        val primaryStyle = rulerValues as RulerValues
                        val extension = element as InsetsRuler

                        androidx.compose.ui.layout.b_2.a(
                            rectManager,
                            extension.current,
                            primaryStyle.currentInsets,
                            width,
                            height,
                        )

                        // Source and target insets are only provided while the insets are
                        // animating; current and maximum are always provided.
                        if (primaryStyle.isAnimating.getValue() as Boolean) {
                            androidx.compose.ui.layout.b_2.a(
                                rectManager,
                                primaryStyle.sourceRuler,
                                primaryStyle.sourceInsets,
                                width,
                                height,
                            )
                            androidx.compose.ui.layout.b_2.a(
                                rectManager,
                                primaryStyle.targetRuler,
                                primaryStyle.targetInsets,
                                width,
                                height,
                            )
                        }

                        androidx.compose.ui.layout.b_2.a(
                            rectManager,
                            extension.maximum,
                            primaryStyle.maximumInsets,
                            width,
                            height,
                        )
                    }

                    if (placementScope.insets.rectStates.isNotEmpty()) {
                        val rectList = placementScope.insets.rectStates
                        var i = 0
                        val content = rectList.content
                        val count = rectList.size

                        while (i < count) {
                            val layoutScope = content[i] as MutableValue
                            // i is increased before use, so i - 1 indexes the current element;
                            // rectStates and rectRulers are read as parallel lists in the same
                            // order.
                            i += 1

                            val parentState = placementScope.insets.rectRulers[i - 1] as RectRulers
                            val layoutCoordinatesValue = layoutScope.getValue() as Rect

                            // Each edge of the current rectangle is provided to the ruler for the
                            // same side.
                            rectManager.provide(parentState.left(), layoutCoordinatesValue.left)
                            rectManager.provide(parentState.top(), layoutCoordinatesValue.top)
                            rectManager.provide(parentState.right(), layoutCoordinatesValue.right)
                            rectManager.provide(parentState.bottom(), layoutCoordinatesValue.bottom)
                        }
                    }
                }

                Unit
            }

            24 ->
                Unit.also {
                    // compareAndSet lets only the first call send Unit to the channel, however
                    // many times this is invoked; the argument is ignored.
                    if ((first as AtomicBoolean).compareAndSet(false, true)) {
                        (second as MessageChannel).trySend(it)
                    }
                }

            25 -> {
                p1 as DisposableScope
                // Registers configuration callbacks on the application context and returns a
                // disposer holding the original context and the callbacks, marked with 0.
                val context = first as Context

                with(context.applicationContext) {
                    val callbacks = second as ConfigurationCallbacks
                    registerComponentCallbacks(callbacks)
                    CallbacksDisposer(context, callbacks, 0)
                }
            }

            26 -> {
                p1 as DisposableScope
                // Same as kind 25, except for the memory callbacks type and the 1 passed to the
                // disposer.
                val context = first as Context

                with(context.applicationContext) {
                    val callbacks = second as MemoryCallbacks
                    this.registerComponentCallbacks(callbacks)
                    CallbacksDisposer(context, callbacks, 1)
                }
            }

            27 -> {
                p1 as Throwable?
                val registry = first as CallbackRegistry
                val configChangedCallback = second as FrameCallbackTask

                synchronized(registry.lock) {
                    registry.callbacks.remove(configChangedCallback)
                }

                Unit
            }

            else -> {
                // Any kind not matched above, negatives included, ends up here: the frame callback
                // in second is removed from the clock's Choreographer, and the argument is
                // ignored.
                p1 as Throwable?
                ((first as FrameClock).choreographer as Choreographer).removeFrameCallback(second as FrameCallbackTask)

                Unit
            }
        }
}
