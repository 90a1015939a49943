/*
 * Builds the outer frame of a widget in Compose. showLayoutContent reads widget options and
 * composition locals to pick a corner radius, a scale and a background colour, then stacks an
 * optional blur view, a colour fill and the caller's content inside one clipped, scaled box.
 * drawBlurBackground hosts a plain View through AndroidView. applyBlurEffect gives that View a
 * platform blur with per-corner radii and one of two colour presets chosen by night mode.
 * scaleForOptions supplies the scale factor, WidgetSize trims the blur size, and titleBarLayout
 * refreshes the shared title-bar state before rendering a bridge's content.
 */
package app.graph.template

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.SemBlurInfo
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.bridge.AppBridge
import app.graph.color.ColorUtils
import app.graph.config.LogTag
import app.graph.corner.DefaultCorner
import app.graph.device.DeviceType
import app.graph.dimension.WidgetUtils
import app.graph.geometry.ShapeCorner
import app.graph.log.HashCombiner
import app.graph.options.LocalAppWidgetOptions
import app.graph.shape.WidgetCornerShape
import smp.upload.SmpTaskHelper
import app.graph.style.BackgroundShape
import app.chart3.ShapedBackground
import app.chart3.TemplateStyles
import app.graph.widget.LocalBackground
import app.graph.widget.LocalWidgetSize
import com.samsung.android.feature.SemFloatingFeature

@Composable
fun drawBlurBackground(width: Float, height: Float, topLeft: Float, topRight: Float = topLeft, bottomRight: Float = topLeft, bottomLeft: Float = topLeft) {
    // Both sides are trimmed by 2 px through WidgetSize, so the blur view is slightly smaller than
    // the requested size.
    val blurWidth = WidgetSize(width)
    val blurHeight = WidgetSize(height)
    // AndroidView runs its factory only once per created view, so keying the block on the four
    // radii makes Compose drop and rebuild the blurred View whenever any radius changes.
    key(listOf(topLeft.dp, topRight.dp, bottomRight.dp, bottomLeft.dp).joinToString(",")) {
        val modifier = Modifier.width(blurWidth.dp).height(blurHeight.dp)
        val factory = remember(topLeft, topRight, bottomRight, bottomLeft) {
            { context: Context ->
                View(context).also { view -> applyBlurEffect(view, topLeft, topRight, bottomRight, bottomLeft) }
            }
        }
        AndroidView(factory = factory, modifier = modifier)
    }
}

@Composable
fun titleBarLayout(titleBar: AppBridge, actions: @Composable () -> Unit, content: @Composable () -> Unit) {
    val titleBarState = TemplateStyles.LocalTitleBarState.current
    // The state object from the composition local is mutated in place and then provided again, so
    // every reader below sees the window-size flag read during this composition.
    titleBarState.isWindowSizeAtLeast = AppBridge.isWindowSizeAtLeast()
    CompositionLocalProvider(TemplateStyles.LocalTitleBarState provides titleBarState) {
        titleBar.Content(actions, content)
    }
}

@Composable
fun showLayoutContent(contentDescription: String?, shape: ShapedBackground, content: @Composable () -> Unit) {
    val borderStyle = shape.shape
    val settings = LocalAppWidgetOptions.current
    val platformLevel = TemplateStyles.LocalPlatformLevel.current
    // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT.
    val isPortraitMode = LocalContext.current.resources.configuration.orientation == 1
    val gridSize = settings.getParcelable("hsHomeGrid", Point::class.java)
    HashCombiner.logInfo(
        LogTag.PREFIX,
        " ",
        "grid(${gridSize?.x}, ${gridSize?.y}) from options",
        "GWT:SettingPreviewUtils"
    )
    // With no grid in the options, the default is 4x6 in portrait and 6x4 in landscape. A phone
    // with a 5x6 portrait or 6x3 landscape grid sets isDefaultSmallPhone, which gives a
    // uiAdjustment of 0.83 on SDK 35 or lower.
    val smartWidgetSize = gridSize ?: if (isPortraitMode) Point(4, 6) else Point(6, 4)
    val uiType = TemplateStyles.LocalDeviceType.current
    val isDefaultSmallPhone = uiType == DeviceType.Phone && ((isPortraitMode && smartWidgetSize.x == 5 && smartWidgetSize.y == 6) || (!isPortraitMode && smartWidgetSize.x == 6 && smartWidgetSize.y == 3))
    val uiAdjustment = if (isDefaultSmallPhone && Build.VERSION.SDK_INT <= 35) 0.83f else 1.0f
    // newContentDescription holds the frame corner radius in dp. Corner style 0 takes the system
    // widget background radius converted from px (56 px at density 2.0 gives 28). A platform level
    // below 8 takes DefaultCorner.radius, and anything else gets 24.
    val newContentDescription = if (TemplateStyles.LocalCornerStyle.current.value == 0) {
        val resources = LocalContext.current.resources
        resources.getDimension(android.R.dimen.system_app_widget_background_radius) / resources.displayMetrics.density
    } else if (platformLevel.compareTo(8) < 0) {
        DefaultCorner.radius
    } else {
        24.0f
    }

    val backgroundColor = ColorUtils.bitmapColor(LocalBackground.current.background)
    // Any alpha above zero counts as visible, and a fully transparent background turns off both
    // the blur and the colour fill.
    val isVisibleTransparency = backgroundColor.alpha > 0.0f
    // Per-corner radii from the background shape are used only when a shape is set and the options
    // report a two-by-two span; otherwise one uniform radius is used.
    val isSpecialUsableWidget = borderStyle != BackgroundShape.None && SmpTaskHelper.isSpanTwoByTwo(LocalAppWidgetOptions.current)
    val scaleMax = scaleForOptions(settings)

    // uiAdjustment을 나눠서 내부 요소의 논리적 크기를 미리 줄입니다.
    val maxWidthDp = LocalWidgetSize.current.width.value / uiAdjustment
    val maxHeightDp = LocalWidgetSize.current.height.value / uiAdjustment

    val context = LocalContext.current
    // When the option is missing this is 1.0, so finalScale is just scaleMax times uiAdjustment.
    val developerTestScaleRatio = settings.getFloat("semScaleRatio", 1.0f)

    // uiAdjustment로 나눠진 크기를 scale 모디파이어를 통해 스케일업 합니다.
    val finalScale = scaleMax * uiAdjustment * developerTestScaleRatio

    val containerShape = if (isSpecialUsableWidget) {
        // Radii are divided by uiAdjustment like the size, so the uiAdjustment factor inside
        // finalScale cancels out on the corners.
        val topStart = WidgetUtils.scaleDp(borderStyle.topStart) / uiAdjustment
        val topEnd = WidgetUtils.scaleDp(borderStyle.topEnd) / uiAdjustment
        val bottomStart = WidgetUtils.scaleDp(borderStyle.bottomStart) / uiAdjustment
        val bottomEnd = WidgetUtils.scaleDp(borderStyle.bottomEnd) / uiAdjustment
        WidgetCornerShape(ShapeCorner(topStart), ShapeCorner(topEnd), ShapeCorner(bottomStart), ShapeCorner(bottomEnd))
    } else {
        WidgetCornerShape(newContentDescription / uiAdjustment)
    }

    // 크기를 나눈 maxWidthDp, maxHeightDp를 강제합니다.
    val baseModifier = Modifier
        .width(maxWidthDp.dp)
        .height(maxHeightDp.dp)
        .let { modifier -> if (finalScale != 1.0f || finalScale != 1.0f) modifier.scale(finalScale) else modifier }

    // The clip comes after the scale in the chain, so the shape is applied in unscaled layout
    // coordinates and then scaled together with the content.
    val finalModifier = baseModifier
        .clip(containerShape)
        .let { if (contentDescription != null) it.semantics { this.contentDescription = contentDescription } else it }
        .graphicsLayer()

    Box(modifier = finalModifier, contentAlignment = Alignment.Center) {
        // 컨텍스트 래퍼를 따라가며 Activity를 찾습니다.
        var baseContext: Context = context
        var activity: Activity? = null
        // Only ContextThemeWrapper layers are unwrapped. The loop stops at the first Activity, or
        // at the first context that is not a ContextThemeWrapper, in which case activity stays
        // null.
        while (baseContext is ContextThemeWrapper) {
            if (baseContext is Activity) {
                activity = baseContext
                break
            }
            baseContext = baseContext.baseContext
        }
        // Blur needs an Activity whose theme resolves windowShowWallpaper to a nonzero value; if
        // no Activity is found, it stays off.
        val showBlur = if (activity != null) {
            val typedValue = TypedValue()
            activity.theme.resolveAttribute(android.R.attr.windowShowWallpaper, typedValue, true) && typedValue.data != 0
        } else {
            false
        }
        HashCombiner.logDebug(
            LogTag.PREFIX,
            " ",
            "showBlur : $showBlur / $isVisibleTransparency",
            "GWT:TopLevelLayout"
        )
        // Box draws its children in order, so the blur view lies under the colour fill, which lies
        // under content.
        if (isVisibleTransparency && showBlur) {
            if (isSpecialUsableWidget) {
                // Blur corners are the scaleDp values times scaleMax, not divided by uiAdjustment
                // as the clip radii are.
                drawBlurBackground(maxWidthDp, maxHeightDp, topLeft = WidgetUtils.scaleDp(borderStyle.topStart) * scaleMax, topRight = WidgetUtils.scaleDp(borderStyle.topEnd) * scaleMax, bottomRight = WidgetUtils.scaleDp(borderStyle.bottomEnd) * scaleMax, bottomLeft = WidgetUtils.scaleDp(borderStyle.bottomStart) * scaleMax)
            } else {
                drawBlurBackground(maxWidthDp, maxHeightDp, topLeft = newContentDescription * scaleMax)
            }
        }

        val targetModifier = Modifier.fillMaxSize()

        HashCombiner.logDebug(
            LogTag.PREFIX,
            " ",
            "AppWidgetBackground color : $backgroundColor",
            "GWT:TopLevelLayout"
        )
        Box(
            modifier = targetModifier.background(
                if (isVisibleTransparency) backgroundColor else Color.Transparent,
                RectangleShape
            )
        )
        content()
    }
}

// 픽셀 단위로 2px 줄인 dp 값을 반환합니다.
@Composable
fun WidgetSize(value: Float): Float {
    // Example: at density 2.0, 100 dp rounds to 200 px, minus 2 gives 198 px, returned as 99 dp.
    val density = LocalDensity.current
    return with(density) { (value.dp.roundToPx() - 2).toDp() }.value
}

/**
 * In "Easy" mode, a column span below 3 gives 1.0; otherwise a row span above 3 gives 0.6, and
 * anything else gives 0.8. Other modes use 4 in place of 3, so a 4x5 span gives 0.6 and 4x2 gives
 * 0.8. Missing span keys read as 0, which gives 1.0.
 */
fun scaleForOptions(appWidgetOptions: Bundle): Float {
    if (appWidgetOptions.getString("hsMode", "") == "Easy") {
        if (appWidgetOptions.getInt("semAppWidgetColumnSpan", 0) < 3) return 1.0f
        if (appWidgetOptions.getInt("semAppWidgetRowSpan", 0) > 3) return 0.6f
    } else {
        if (appWidgetOptions.getInt("semAppWidgetColumnSpan", 0) < 4) return 1.0f
        if (appWidgetOptions.getInt("semAppWidgetRowSpan", 0) > 4) return 0.6f
    }
    return 0.8f
}

fun applyBlurEffect(view: View, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
    try {
        val isDarkTheme = (view.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // If the floating feature flag is off, the method logs and returns before building any
        // blur, leaving a plain View.
        if (!SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG")) {
            Log.i(
                "GWT:TopLevelLayout",
                LogTag.PREFIX + " Models that don't support Real-Time Blur won't show Blur in the preview of Widget Settings."
            )
            return
        }
        val builder = SemBlurInfo.Builder(0)
        // Radii arrive in dp and are converted to pixels with the view's display metrics, in the
        // order top-left, top-right, bottom-right, bottom-left.
        builder.setBackgroundCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                topLeft,
                view.context.resources.displayMetrics
            ),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                topRight,
                view.context.resources.displayMetrics
            ),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                bottomRight,
                view.context.resources.displayMetrics
            ),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                bottomLeft,
                view.context.resources.displayMetrics
            )
        )
        // Night mode selects the second preset. Element 0 becomes the blur radius, and elements 1
        // to 6 go to setColorCurve in order.
        val p2 = if (isDarkTheme) blurPresets[1] else blurPresets[0]
        val blurInfo = builder.setRadius(p2[0].toInt())
            .setColorCurve(
                p2[1],
                p2[2],
                p2[3],
                p2[4],
                p2[5],
                p2[6]
            )
            .build()
        view.semSetBlurInfo(blurInfo)
    } catch (e2: Exception) {
        Log.e("GWT:TopLevelLayout", LogTag.PREFIX + " Fail to apply blur effect", e2)
    } catch (e2: Throwable) {
        Log.e("GWT:TopLevelLayout", LogTag.PREFIX + " Fail to apply blur effect", e2)
    }
}

/**
 * Each preset needs at least seven floats, since applyBlurEffect reads indices 0 through 6.
 */
@JvmField
val blurPresets = arrayOf(
    floatArrayOf(300f, 0.3F, 12f, 5f, 235f, 17.8F, 247.3F),
    floatArrayOf(300f, 0.35F, -5f, 0f, 255f, 13.3F, 235.1F)
)
