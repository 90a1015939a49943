/*
 * Gathers static helpers for several jobs: turning millisecond counts into hour and minute text,
 * building Glance widget modifiers and images, walking Kotlin reflection type descriptors, reading
 * cursor columns, and writing push app-filter entries. All members except onError live in the
 * companion, and no state is shared between calls beyond the constants. The duration formatters
 * all do the same arithmetic: whole minutes, then hours and the remaining minutes. The modifier
 * helpers build on one another, for example withSize chains withWidth and withHeight. Database
 * writers check their arguments, open the store, write each entry through DbHelper, and close the
 * store in finally. The file-level suppression gives access to internal declarations such as
 * EnumEntriesList.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.category2

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.SQLException
import android.provider.Settings
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.TypedValue
import android.view.accessibility.AccessibilityManager
import android.widget.CompoundButton
import androidx.appcompat.R.attr
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.dp
import app.chart3.ImageResource
import app.widget.component.WidgetImage
import app.widget.compose.WidgetComposables
import app.widget.row.VerticalAlignment
import app.widget.value.ValueHolder
import app.widget.vertical.VerticalAlignmentOption
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.LocalGlanceId
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.layout.ContentScale
import androidx.glance.layout.HeightModifier
import androidx.glance.layout.WidthModifier
import androidx.glance.unit.Dimension
import androidx.sqlite.SQLiteConnection
import com.samsung.android.forest.R
import app.registry.ContentUtils
import smp.db.AckDatabase
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesList
import kotlin.math.min
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import app.logging2.LogHelper
import repository.RestoreDataRepository
import smp.SmpException
import smp.upload.SmpTaskHelper
import kotlin.Pair as ArgumentPair
import app.chart3.ImageResource as ImageData
import app.chart3.IconKind
import app.chart3.LocalTemplateStyles

/**
 * A subclass only has to supply onError; every other member is reached statically through the
 * companion, without an instance.
 */
abstract class ForestUtils {

    abstract fun onError(throwable: Throwable)

    companion object {
        const val DEFAULT_FLAGS = 0
        const val DEFAULT_LEVEL = 0
        // As a SharedPreferences mode, 0 is Context.MODE_PRIVATE.
        const val DEFAULT_MODE = 0
        // AppIcon uses these two as the icon size and the spacer width, in dp.
        private const val APP_ICON_SIZE = 40f
        private const val APP_ICON_GAP = 12f

        @JvmStatic
        fun getAnalyticsPrefs(context: Context): SharedPreferences {
            // The file name gets the process suffix, so each process of the app reads and writes
            // its own preferences file.
            return context.getSharedPreferences(
                getProcessSuffixedName("SamsungAnalyticsPrefs"),
                DEFAULT_MODE
            )
        }

        /** Prefers the first upper bound that is a class, neither an interface nor an annotation. */
        @JvmStatic
        fun pickUpperBound(typeParameterDescriptor: TypeParameterDescriptor): KotlinType {
            // Interface and annotation bounds are skipped; for bounds [CharSequence,
            // StringBuilder] this returns StringBuilder.
            for (next in typeParameterDescriptor.upperBounds) {
                val declarationDescriptor = next.constructor.declarationDescriptor
                if (declarationDescriptor is ClassDescriptor) {
                    val kind = declarationDescriptor.kind
                    if (kind != ClassKind.INTERFACE && kind != ClassKind.ANNOTATION_CLASS) {
                        return next
                    }
                }
            }
            // Reached only when every bound is an interface or annotation; first() throws if the
            // bound list is empty.
            return typeParameterDescriptor.upperBounds.first()
        }

        @JvmStatic
        fun formatDurationSpannable(context: Context, j: Int): SpannableString {
            val typedValue = TypedValue()
            var spannableString: SpannableString? = null
            // j is in milliseconds, and the Long divisor makes this whole minutes, so 5_400_000
            // gives i=90, i2=30, i3=1.
            val i = (j / 60000L).toInt()
            val i2 = i % 60
            val i3 = i / 60
            // The ratio resource is read raw so that getFloat can return it as a plain number,
            // which then scales the digits.
            context.resources.getValue(R.dimen.screen_time_text_size_ratio, typedValue, true)
            // This picks one of three cases: 90 min (1 h, 30 min) takes the hour-and-minute
            // branch, 120 min (2 h, 0 min) takes the hour branch, and 30 min or 0 min takes the
            // minute branch.
            if (i3 <= 0 || i2 <= 0) {
                if (i3 <= 0 || i2 != 0) {
                    // Kotlin's % keeps the sign, so j=-120000 gives i2=-2 here and an empty span
                    // comes back.
                    if (i2 < 0) {
                        return SpannableString("")
                    }
                    val context2 = context
                    val string = context2.resources.getString(R.string.min_abbreviation_string, i2)
                    val spannableString2 = SpannableString(string)
                    ContentUtils.applyRelativeSizeToText(
                        spannableString2,
                        context2.resources.getString(R.string.count_string, i2),
                        typedValue.getFloat()
                    )
                    spannableString = spannableString2
                } else {
                    val context3 = context
                    val string2 = context3.resources.getString(R.string.hour_abbreviation_string, i3)
                    val spannableString3 = SpannableString(string2)
                    ContentUtils.applyRelativeSizeToText(
                        spannableString3,
                        context3.resources.getString(R.string.count_string, i3),
                        typedValue.getFloat()
                    )
                    spannableString = spannableString3
                }
            } else {
                val context4 = context
                val string3 =
                    context4.resources.getString(R.string.hour_min_abbreviation_string, i3, i2)
                val spannableString4 = SpannableString(string3)
                ContentUtils.applyRelativeSizeToText(
                    spannableString4,
                    context4.resources.getString(R.string.count_string, i3),
                    typedValue.getFloat()
                )
                // Here the minute number is found with lastIndexOf, so with equal numbers, as in 1
                // h 1 min, this span lands on the later occurrence.
                with(ContentUtils) { spannableString4.applySpanToKeyword(context4.resources.getString(R.string.count_string, i2), RelativeSizeSpan(typedValue.getFloat())) { spannableString4.lastIndexOf(it) } }
                spannableString = spannableString4
            }
            // Every branch that gets here has assigned spannableString, so the assertion cannot
            // fail.
            return spannableString!!
        }

        // Does the same arithmetic and case choice as formatDurationSpannable but returns plain
        // text without spans; a null context gives "".
        @JvmStatic
        fun formatDuration(context: Context?, j: Int): String {
            if (context == null) {
                return ""
            }
            val i = (j / 60000L).toInt()
            val i2 = i % 60
            val i3 = i / 60
            if (i3 <= 0 || i2 <= 0) {
                if (i3 <= 0 || i2 != 0) {
                    return if (i2 < 0) "" else context.resources.getString(R.string.min_abbreviation_string, i2)
                }
                return context.resources.getString(R.string.hour_abbreviation_string, i3)
            }
            return context.resources.getString(R.string.hour_min_abbreviation_string, i3, i2)
        }

        // Unlike formatDuration, this uses plural resources, and the choice depends only on the
        // hour count first. 90 min joins the hour and minute plurals with a space, 120 min gives
        // only the hour plural, and 45 min gives only the minute plural.
        @JvmStatic
        fun formatTimerDuration(context: Context?, j: Int): String {
            if (context == null) {
                return ""
            }
            val joined: String
            val i = (j / 60000L).toInt()
            val i2 = i % 60
            val i3 = i / 60
            if (i3 <= 0) {
                return if (i2 < 0) "" else context.resources.getQuantityString(R.plurals.app_timer_custom_time_minute, i2, i2)
            } else if (i2 == 0) {
                return context.resources.getQuantityString(R.plurals.app_timer_custom_time_hour, i3, i3)
            } else {
                joined = context.resources.getQuantityString(R.plurals.app_timer_custom_time_hour, i3, i3) +
                    " " +
                    context.resources.getQuantityString(R.plurals.app_timer_custom_time_minute, i2, i2)
            }
            return joined
        }

        // Returns true when one of the parameter's upper bounds refers back to the parameter
        // itself, and, if typeConstructor is given, that bound's constructor is typeConstructor.
        // For T : Comparable<T>, a null typeConstructor or Comparable's constructor gives true,
        // while Number's constructor gives false.
        @JvmStatic
        fun isBoundToType(
            typeParameterDescriptor: TypeParameterDescriptor,
            typeConstructor: TypeConstructor?,
            set: Set<TypeParameterDescriptor>?
        ): Boolean {
            val upperBounds = typeParameterDescriptor.upperBounds
            if (!upperBounds.isEmpty()) {
                for (next in upperBounds) {
                    // The search target is the parameter's own default type constructor, so only
                    // bounds that mention T itself count. set is passed on to exclude arguments.
                    if (hasSelfReference(next, typeParameterDescriptor.defaultType.constructor, set) && (typeConstructor == null || next.constructor == typeConstructor)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun withHeight(modifier: GlanceModifier, size: Float): GlanceModifier {
            // Appends a fixed height in dp to the chain; width is left as it was.
            return modifier.then(HeightModifier(Dimension.Dp(size.dp)))
        }

        @JvmStatic
        fun isNoActiveTheme(context: Context): Boolean {
            // TextUtils.isEmpty counts a missing setting (null) the same as an empty one, so
            // either case means no active theme.
            return TextUtils.isEmpty(
                Settings.System.getString(
                    context.contentResolver,
                    "current_sec_active_themepackage"
                )
            )
        }

        @JvmStatic
        fun isLightTheme(context: Context): Boolean {
            val typedValue = TypedValue()
            // If the attribute does not resolve, data stays 0 and the method reports a dark theme.
            context.theme.resolveAttribute(attr.isLightTheme, typedValue, true)
            return typedValue.data != 0
        }

        /** Checks a "<installed> <timestamp>" event; events older than 15 minutes are rejected. */
        @JvmStatic
        fun isValidAppInstallEvent2(str: String, tag: String): Boolean {
            try {
                // An empty string splits into one element and is rejected here; tokens after the
                // second are ignored.
                val split: List<String> = str.split(" ")
                if (split.size < 2) {
                    LogHelper.errorTagged(tag, "event timestamp parsed.length < 2: $str")
                    return false
                }
                val parts: Array<String> = split.toTypedArray()
                // toBoolean accepts "true" in any letter case; when it is true, the age check is
                // skipped and the event is valid however old it is.
                val parseBoolean: Boolean = parts[0].toBoolean()
                // A timestamp in the future gives a negative elapsed value, which passes. A
                // non-numeric timestamp throws NumberFormatException, which is caught below.
                val elapsed: Long = (System.currentTimeMillis() - java.lang.Long.parseLong(parts[1]))
                // For example, "false T" where T is 20 minutes before now gives elapsed 1_200_000
                // and is rejected.
                if (!parseBoolean && elapsed >= 900000L) {
                    LogHelper.infoTagged(tag, "event expired=$elapsed")
                    return false
                }
                LogHelper.infoTagged(tag, "isValidAppInstallEvent(): valid")
                return true
            } catch (e: NumberFormatException) {
                LogHelper.errorTagged(tag, e.message)
                return false
            }
        }

        /**
         * The check of isValidAppInstallEvent2, under the argument names the repositories use.
         */
        @JvmStatic
        fun isValidAppInstallEvent(externalEventReceived: String, debugTag: String): Boolean =
            isValidAppInstallEvent2(externalEventReceived, debugTag)

        /**
         * The check of isValidRestoreDataSuspend2 for [repository].
         */
        @JvmStatic
        suspend fun isValidRestoreData(repository: RestoreDataRepository): Boolean =
            isValidRestoreDataSuspend2(repository)

        /**
         * The check of isValidRestoreDataSuspend2 for [repository].
         */
        @JvmStatic
        suspend fun isValidRestoreData2(repository: RestoreDataRepository): Boolean =
            isValidRestoreDataSuspend2(repository)

        /**
         * The check of isValidRestoreDataSuspend2 for the app timer widgets' [repository].
         */
        @JvmStatic
        suspend fun isValidRestoreDataForApptimerWidget(repository: RestoreDataRepository): Boolean =
            isValidRestoreDataSuspend2(repository)

        @JvmStatic
        suspend fun isValidRestoreDataSuspend2(
            restoreDataRepository: RestoreDataRepository
        ): Boolean {
            // The candidate's runtime type decides the test: "" and an empty list are invalid, and
            // any other non-null value is valid.
            val candidateRestoreData = restoreDataRepository.getCandidateRestoreData()
            val z: Boolean = if (candidateRestoreData is String) {
                candidateRestoreData.length > 0
            } else if (candidateRestoreData is Collection<*>) {
                !candidateRestoreData.isEmpty()
            } else {
                candidateRestoreData != null
            }
            LogHelper.debug("isValidRestoreData(): $z")
            return z
        }

        @JvmStatic
        fun makeNullable2(kotlinType: KotlinType): KotlinType {
            // The true flag marks the returned type as nullable.
            return TypeUtils.makeNullableAsSpecified(kotlinType, true)
        }

        /** Runs [block] blocking the current thread after clearing its interrupted flag. */
        @JvmStatic
        fun <T> runBlockingUninterruptible(block: suspend CoroutineScope.() -> T): T {
            // Clears any pending interrupt on this thread first. runBlocking throws
            // InterruptedException when the waiting thread is interrupted, and a pending
            // interrupt is restored once the block finishes.
            val wasInterrupted = Thread.interrupted()
            try {
                return runBlocking(EmptyCoroutineContext) { block() }
            } finally {
                // Because this runs in finally, a pending interrupt is put back even when block
                // throws.
                if (wasInterrupted) Thread.currentThread().interrupt()
            }
        }

        @JvmStatic
        @Throws(SmpException::class)
        fun setDeviceId(context: Context, deviceId: String?) {
            // Only the context and the constant key name are checked; deviceId itself may be null.
            SupportUtils.checkArguments(ArgumentPair("context", context), ArgumentPair("key", "p_deviceId"))
            var value: String? = deviceId
            if (value == null) {
                // A null id is stored as an empty string, not skipped.
                value = ""
            }
            // The caller label passed here is the same one setFilterData uses.
            val openDatabase = DbHelper.openDatabase(context, "setAppFilterData")
            try {
                DbHelper.setAppFilterData(context, openDatabase, "p_deviceId", value)
            } finally {
                openDatabase.close()
            }
        }

        @JvmStatic
        @Throws(SmpException::class)
        fun setFilterData(context: Context, map: HashMap<String, String>) {
            // An empty map passes this check, because only CharSequence values are tested for
            // emptiness, and then nothing is written.
            SupportUtils.checkArguments(ArgumentPair("context", context), ArgumentPair("data", map))
            val openDatabase = DbHelper.openDatabase(context, "setAppFilterData")
            try {
                // Each entry is written on its own; if one write fails, the entries before it stay
                // written and the rest are not tried.
                for ((key, value) in map) {
                    DbHelper.setAppFilterData(context, openDatabase, key, value)
                }
            } finally {
                openDatabase.close()
            }
        }

        @JvmStatic
        fun setClickableIfAccessible(compoundButton: CompoundButton, z: Boolean) {
            // "accessibility" is the Context.ACCESSIBILITY_SERVICE name; the safe cast gives null
            // for any other object.
            val accessibilityManager = compoundButton.context.getSystemService("accessibility") as? AccessibilityManager
            // With accessibility off, the button's focusable and clickable states are left
            // untouched.
            if (accessibilityManager != null && accessibilityManager.isEnabled) {
                if (z) {
                    compoundButton.setFocusable(true)
                    compoundButton.setClickable(true)
                    return
                }
                compoundButton.setFocusable(false)
                compoundButton.setClickable(false)
            }
        }

        @JvmStatic
        fun sizeFromResource(res: Int): GlanceModifier {
            // The same dimension resource sets both width and height, which gives a square.
            val modifier: GlanceModifier = WidthModifier(Dimension.Resource(res))
            return modifier.then(HeightModifier(Dimension.Resource(res)))
        }

        @JvmStatic
        fun withSize(modifier: GlanceModifier, size: Float): GlanceModifier {
            // Applies size to both axes: first the width, then the height.
            return withHeight(withWidth(modifier, size), size)
        }

        @JvmStatic
        fun throwSqlError(errorCode: Int, message: String?) {
            val builder = StringBuilder()
            builder.append("Error code: $errorCode")
            if (message != null) {
                builder.append(", message: $message")
            }
            throw SQLException(builder.toString())
        }

        @JvmStatic
        fun unsignedLongToDouble(j: Long): Double {
            // Reads j's 64 bits as an unsigned value. ushr shifts zeros in, so the top 53 bits
            // convert to Double exactly, and the low 11 bits are added back. For j=-1 this gives
            // (2^53-1)*2048+2047, about 1.8446744073709552E19.
            return (j ushr 11).toDouble() * 2048 + (j and 0x7ffL)
        }

        @JvmStatic
        fun withWidth(modifier: GlanceModifier, size: Float): GlanceModifier {
            return modifier.then(WidthModifier(Dimension.Dp(size.dp)))
        }

        @Composable
        @JvmStatic
        fun SizedImage(data: ImageData, width: Float, height: Float) {
            // The fixed size applies only when both sides are positive; width 0 and height 30 fall
            // back to wrap content on both axes.
            WidgetImage(
                data,
                if (width.compareTo(0f) > 0 && height.compareTo(0f) > 0) {
                    withHeight(withWidth(GlanceModifier, width), height)
                } else {
                    wrapContentSize(GlanceModifier)
                }
            )
        }

        /**
         * The icon held by [icon] at the start, and [content] beside it, both vertically centred;
         * for either render target.
         */
        @Composable
        @JvmStatic
        fun AppIcon(icon: () -> ValueHolder<ImageResource>, content: @Composable () -> Unit) {
            // The row fills the available space, and the icon and content are centred vertically
            // in it. icon is called during composition, so its value is read again on each
            // recomposition.
            WidgetComposables.renderRow(
                WidgetComposables.buildModifier { fillMaxSize() },
                arrangement = VerticalAlignment(VerticalAlignmentOption.CenterVertically),
            ) {
                WidgetImage(icon().value, APP_ICON_SIZE)
                WidgetComposables.renderSpacer(WidgetComposables.buildModifier { width(APP_ICON_GAP) })
                content()
            }
        }

        /**
         * [image] in a box of [width] x [height] dp, for either render target.
         */
        @Composable
        @JvmStatic
        fun DrawBar(image: ImageResource, width: Float, height: Float) {
            WidgetImage(image, width, height)
        }

        @JvmStatic
        fun fillMaxHeight(modifier: GlanceModifier): GlanceModifier {
            // Dimension.Fill makes the height take all the space the parent gives.
            return modifier.then(HeightModifier(Dimension.Fill))
        }

        @Composable
        @JvmStatic
        fun WidgetImage(data: ImageData, modifier: GlanceModifier) {
            val type = data.kind
            // Icons are fitted inside the bounds with their aspect kept; other image kinds are
            // cropped to fill the bounds.
            val contentScale = if (type == IconKind.Icon) ContentScale.Fit else ContentScale.Crop
            if (LocalTemplateStyles.current.mode == 1 || type != IconKind.Icon) {
                val tint = data.tint
                // A tint, when one is set, is drawn as a color filter; without one the image is
                // drawn unfiltered.
                Image(data.provider, data.contentDescription, modifier, contentScale, if (tint != null) ColorFilter.tint(tint) else null)
            } else {
                val tint = data.tint
                Image(data.provider, data.contentDescription, modifier, contentScale, if (tint != null) ColorFilter.tint(tint) else null)
            }
        }

        @JvmStatic
        fun fillMaxSize(modifier: GlanceModifier): GlanceModifier {
            // Fills height first, then width, so the result fills the parent on both axes.
            return fillMaxHeight(modifier).then(WidthModifier(Dimension.Fill))
        }

        @Composable
        @JvmStatic
        fun SquareImage(data: ImageData, size: Float) {
            // Zero or a negative size falls back to wrap content; for example 24f gives a 24 x 24
            // dp square.
            WidgetImage(data, if (size.compareTo(0f) <= 0) wrapContentSize(GlanceModifier) else withSize(GlanceModifier, size))
        }

        @Composable
        @JvmStatic
        fun ProvideGlanceId(glanceId: AppWidgetId, content: @Composable () -> Unit) {
            // Inside content, LocalGlanceId.current returns glanceId.
            CompositionLocalProvider(LocalGlanceId provides glanceId, content = content)
        }

        @JvmStatic
        fun toInvariantProjection(kotlinType: KotlinType): TypeProjectionImpl {
            // The projection carries no in or out modifier.
            return TypeProjectionImpl(Variance.INVARIANT, kotlinType)
        }

        @JvmStatic
        fun hasSelfReference(
            kotlinType: KotlinType,
            typeConstructor: TypeConstructor,
            set: Set<TypeParameterDescriptor>?
        ): Boolean {
            // A direct match ends the search; otherwise the type's arguments are searched
            // recursively.
            if (kotlinType.constructor == typeConstructor) {
                return true
            }
            // Null when the constructor is not a classifier with type parameters; then only star
            // projections are excluded below.
            val parameters: List<TypeParameterDescriptor>? =
                (kotlinType.constructor.declarationDescriptor as? ClassifierDescriptorWithTypeParameters)
                    ?.declaredTypeParameters
            for ((index, typeProjection) in kotlinType.arguments.withIndex()) {
                val typeParameterDescriptor = parameters?.getOrNull(index)
                // An argument is skipped when it is a star projection or when the declared
                // parameter at its index is in set. For target T and Map<String, List<T>>, List<T>
                // is searched and T is found, unless Map's V parameter is in set.
                val found = if (typeParameterDescriptor != null && set != null && set.contains(typeParameterDescriptor) || typeProjection.isStarProjection) {
                    false
                } else {
                    hasSelfReference(typeProjection.type, typeConstructor, set)
                }
                if (found) {
                    return true
                }
            }
            return false
        }

        /** Snaps the angle to 2.5 degree steps and converts it to a minute of the day. */
        @JvmStatic
        fun angleToMinuteOfDay(f: Float): Float {
            // 270 degrees maps to minute 0, and each degree is 4 minutes: 0 gives 360, 91 snaps to
            // 90 and gives 720. Kotlin's % keeps the sign, so -100 gives -40.
            return ((f / 2.5f).toInt() * 2.5f - 270.0f + 360.0f) % 360.0f * 1440.0f / 360.0f
        }

        @JvmStatic
        fun toTypeProjectionWithVariance(
            kotlinType: KotlinType,
            variance: Variance,
            typeParameterDescriptor: TypeParameterDescriptor?
        ): TypeProjectionImpl {
            // Use-site variance equal to the declaration-site variance adds nothing, so out String
            // on an out parameter becomes INVARIANT; with a null descriptor, variance is kept as
            // given.
            return TypeProjectionImpl(
                if (typeParameterDescriptor?.variance == variance) Variance.INVARIANT else variance,
                kotlinType
            )
        }

        @JvmStatic
        fun <E : Enum<E>> enumEntries(values: Array<E>): EnumEntries<E> {
            // The returned entries are a list view over values.
            return EnumEntriesList(values)
        }

        @JvmStatic
        fun execSql(connection: SQLiteConnection, str: String) {
            // The statement is stepped once, so only the first result row, if any, is reached; use
            // closes it even when step throws.
            connection.prepare(str).use { it.step() }
        }

        // Adds to set the type parameters reachable from kotlinType, but looks through baseType's
        // own parameter into its upper bounds. Only TypeParameterDescriptors are ever added. For a
        // base T : Map<K, List<V>>, set ends as {K, V}.
        @JvmStatic
        fun collectBoundTypes(
            kotlinType: KotlinType,
            baseType: SimpleType,
            set: LinkedHashSet<ClassifierDescriptor>,
            set2: Set<TypeParameterDescriptor>?
        ) {
            val declarationDescriptor = kotlinType.constructor.declarationDescriptor
            if (declarationDescriptor is TypeParameterDescriptor) {
                // A type parameter other than the base is recorded, and its bounds are not
                // followed.
                if (kotlinType.constructor != baseType.constructor) {
                    set.add(declarationDescriptor)
                    return
                }
                for (kotlinType3 in declarationDescriptor.upperBounds) {
                    collectBoundTypes(kotlinType3, baseType, set, set2)
                }
                return
            }
            val list: List<TypeParameterDescriptor>? =
                (kotlinType.constructor.declarationDescriptor as? ClassifierDescriptorWithTypeParameters)
                    ?.declaredTypeParameters

            for ((index, typeProjection) in kotlinType.arguments.withIndex()) {
                val typeParameterDescriptor = list?.getOrNull(index)
                // Star projections, parameters in set2, types already collected, and the base type
                // itself are skipped; the last two stop endless recursion on bounds such as T :
                // Comparable<T>.
                if ((typeParameterDescriptor == null || set2 == null || !set2.contains(typeParameterDescriptor)) &&
                    !typeProjection.isStarProjection &&
                    !set.contains(typeProjection.type.constructor.declarationDescriptor) &&
                    typeProjection.type.constructor != baseType.constructor
                ) {
                    collectBoundTypes(typeProjection.type, baseType, set, set2)
                }
            }
        }

        @JvmStatic
        fun wrapContentHeight(modifier: GlanceModifier): GlanceModifier {
            return modifier.then(HeightModifier(Dimension.Wrap))
        }

        @JvmStatic
        fun wrapContentSize(modifier: GlanceModifier): GlanceModifier {
            // Wraps width, then height, so the element takes the size of its content.
            return wrapContentHeight(wrapContentWidth(modifier))
        }

        @JvmStatic
        fun wrapContentWidth(modifier: GlanceModifier): GlanceModifier {
            return modifier.then(WidthModifier(Dimension.Wrap))
        }

        @JvmStatic
        fun formatTimeSlashSpannable(context: Context, used: Int, limit: Int): SpannableString {
            // Both durations go through formatDuration before being joined by the time_slash
            // resource; only the used part is made bold.
            val string = context.getString(R.string.time_slash, formatDuration(context, used), formatDuration(context, limit))
            val formatDuration = formatDuration(context, used)
            val spannableString = SpannableString(string)
            ContentUtils.applyBoldToText(spannableString, formatDuration)
            return spannableString
        }

        /**
         * The "used / limit" text of formatTimeSlashSpannable.
         */
        @JvmStatic
        fun formatSlashSpannable(context: Context, used: Int, limit: Int): SpannableString =
            formatTimeSlashSpannable(context, used, limit)

        @JvmStatic
        fun formatSpannableWithArg(context: Context?, j: Int, i: Int): SpannableString {
            if (context == null) {
                return SpannableString("")
            }
            val formatDuration = formatDuration(context, j)
            val string = context.resources.getString(i, formatDuration)
            val spannableString = SpannableString(string)
            ContentUtils.applyBoldToText(spannableString, formatDuration)
            return spannableString
        }

        @JvmStatic
        fun getBuiltIns(kotlinType: KotlinType): KotlinBuiltIns {
            // Returns the built-ins that the type's constructor belongs to.
            return kotlinType.constructor.builtIns
        }

        @JvmStatic
        fun getColumnIndexSafe(cursor: Cursor, str: String): Int {
            var columnIndex = cursor.getColumnIndex(str)
            if (columnIndex >= 0) {
                return columnIndex
            }
            // Falls back to the backtick-quoted name, so "id" is also looked up as "`id`"; -1
            // means neither form is present.
            columnIndex = cursor.getColumnIndex("`$str`")
            return if (columnIndex >= 0) {
                columnIndex
            } else -1
        }

        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, str: String): Int {
            val columnIndexSafe: Int = getColumnIndexSafe(cursor, str)
            if (columnIndexSafe >= 0) {
                return columnIndexSafe
            }
            var sb: String
            // Collecting the names is guarded, so a cursor that fails here still produces the
            // IllegalArgumentException below, listing "unknown".
            try {
                val columnNames: Array<String> = cursor.columnNames
                sb = columnNames.joinToString()
            } catch (exception: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", exception)
                sb = "unknown"
            }
            throw IllegalArgumentException("column '$str' does not exist. Available columns: $sb")
        }

        @JvmStatic
        fun getProcessSuffixedName(str: String): String {
            // Application.getProcessName needs API 28. A main process name has no colon and
            // returns str unchanged, while "pkg:remote" gives str_remote. Because of limit 2,
            // "pkg:a:b" gives the suffix "a:b".
            val split: List<String> = Application.getProcessName().split(":", limit = 2)
            if (split.size == 2) {
                return str + "_" + split[1]
            }
            return str
        }
    }
}

/** The push SDK's argument check for its store writes: each named argument must be given. */
private object SupportUtils {
    /**
     * Throws IllegalArgumentException naming the first bad argument. A null value or an empty
     * string fails, while an empty collection or map passes.
     */
    fun checkArguments(vararg arguments: ArgumentPair<String, Any?>) {
        for ((name, value) in arguments) {
            require(value != null && !(value is CharSequence && value.isEmpty())) { "$name is null or empty" }
        }
    }
}

/** The push SDK's app-filter store: key/value pairs its server filters marketing messages on. */
private object DbHelper {
    /**
     * Opening is delegated to SmpTaskHelper; the caller label passes through unchanged.
     */
    fun openDatabase(context: Context, caller: String): AckDatabase = SmpTaskHelper.openDatabase(context, caller)

    /** Writes (or replaces) one app-filter entry; a failed write throws. */
    @Throws(SmpException::class)
    fun setAppFilterData(context: Context, db: AckDatabase, key: String, value: String) {
        // Locking on the db object makes writes through the same AckDatabase instance take turns;
        // writes through separate instances are not held back by this lock.
        synchronized(db) {
            val values = ContentValues().apply {
                put("key", key)
                put("value", value)
            }
            // replace returns -1 when the row could not be written, and that is turned into
            // SmpException.
            if (db.database.replace("appfilter", null, values) == -1L) {
                throw SmpException("SMP_0401", "setAppFilterData. $key write fail")
            }
        }
    }
}
