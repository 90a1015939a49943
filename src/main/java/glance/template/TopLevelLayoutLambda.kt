/*
 * Works in two stages for one widget template. Variant 1 logs its inputs, works out a size from
 * the options bundle or from previewSize, passes it under Q1.k_2.a and nests a variant-0 instance
 * with the same values. Variant 0 then reads the host type. For app widgets it computes a size
 * class, provides it through WidgetLocals.LocalSizeClass and shows PreviewContentLambda; for other
 * hosts it shows TemplateBody. ThemedPreviewLambda enters at variant 1, and the order of
 * constructor arguments alone picks the variant.
 */
package glance.template

import Q.r_2
import Q.z_2
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.SizeF
import dimens.dpSize
import logging.printLog
import logging.traceLog
import options.resolveSizeClass
import sizing.WidgetSizeClass
import templates.LOG_PREFIX
import templates.TemplateBody
import templates.describeColors
import widget.HostType
import widget.LabelSettings
import widget.WidgetBackground
import widget.WidgetLocals
import kotlin.jvm.internal.Lambda

class TopLevelLayoutLambda : Lambda<Unit>, Function2<r_2, Int, Unit> {
    /**
     * Either 0 or 1, fixed by whichever constructor ran.
     */
    @JvmField val variant: Int
    /**
     * Logged in variant 1 and, unless it is -1, used to resolve the size class.
     */
    @JvmField val appWidgetId: Int
    @JvmField val previewSize: Int
    @JvmField val options: Bundle
    @JvmField val description: String?
    @JvmField val background: WidgetBackground?
    @JvmField val content: Y.e_2?

    constructor(
        appWidgetId: Int,
        previewSize: Int,
        options: Bundle,
        description: String?,
        background: WidgetBackground?,
        content: Y.e_2?,
    ) : super(2) {
        this.variant = 0
        this.appWidgetId = appWidgetId
        this.previewSize = previewSize
        this.options = options
        this.description = description
        this.background = background
        this.content = content
    }

    override fun invoke(composer: r_2, changed: Int) {
        if (variant == 0) {
            if ((changed and 0xb) == 2 && composer.y()) {
                composer.P()
            } else {
                // Only an APP_WIDGET host gets a size class; any other host goes straight to
                // TemplateBody.
                val isAppWidget = composer.j(WidgetLocals.LocalHostType) == HostType.APP_WIDGET
                val content = this.content
                val background = this.background
                val description = this.description
                if (isAppWidget) {
                    // These two composer.W calls are closed by the two composer.p(false) calls
                    // below: one around the size-class work and one around the whole branch.
                    composer.W(2011981531)
                    composer.W(2011981594)
                    val appWidgetId = this.appWidgetId
                    val sizeClass: Int
                    // Without a real widget id the preview size is used as is.
                    if (appWidgetId == -1) {
                        sizeClass = previewSize
                    } else {
                        val context = composer.j(z0.J_2.b) as Context
                        val localSize = Q1.k_2.a
                        val width = V0.g_2.b((composer.j(localSize) as V0.g_2).a)
                        val height = V0.g_2.a((composer.j(localSize) as V0.g_2).a)
                        // Width and height are read from the composer's value for Q1.k_2.a, the
                        // same key that variant 1 passes its computed size under.
                        sizeClass = resolveSizeClass(options, context, appWidgetId, width, height)
                    }
                    composer.p(false)
                    // The content is a variant-0 PreviewContentLambda, so the changed check
                    // applies again inside it.
                    z_2.a(
                        WidgetLocals.LocalSizeClass.a(WidgetSizeClass(sizeClass)),
                        Y.f_2.b(composer, -423455578, PreviewContentLambda(description, background, content)),
                        composer,
                        56,
                    )
                    composer.p(false)
                } else {
                    composer.W(2011982337)
                    TemplateBody(description, background, content, composer, 512)
                    composer.p(false)
                }
            }
        } else {
            if ((changed and 0xb) == 2 && composer.y()) {
                composer.P()
            } else {
                val labels = composer.j(WidgetLocals.LocalLabelSettings) as LabelSettings
                // Only whether a description exists is logged, not its text.
                val hasDescription = description != null
                val previewSize = this.previewSize
                val sizeText = WidgetSizeClass(previewSize).toString()
                val colors = describeColors(composer.j(Q1.k_2.e) as b2.a_2, composer)
                val iconLabelOn = labels.iconLabelOn
                val widgetLabelOn = labels.widgetLabelOn
                val appWidgetId = this.appWidgetId
                val background = this.background
                val message = "appWidgetId=" + appWidgetId + ", previewDescription=" + hasDescription +
                    ", previewBackground=" + background + ", previewSize=" + sizeText + ", colors=" + colors +
                    ", iconLabelOn=" + iconLabelOn + ", widgetLabelOn=" + widgetLabelOn
                printLog(LOG_PREFIX, " ", message, "GWT:TopLevelLayout")
                val localSize = Q1.k_2.a
                composer.W(-1654636162)
                val options = this.options
                // The sizes come from the "appWidgetSizes" entry of options. When that entry is
                // absent or gives no SizeF, the fallback below is used.
                val appWidgetSizes = options.getParcelableArrayList<Parcelable>("appWidgetSizes")
                val appWidgetSize = if (appWidgetSizes != null) {
                    Ba.q_2.r0(appWidgetSizes) as SizeF?
                } else {
                    null
                }
                val size = if (appWidgetSize == null) {
                    // Fallback sizes by previewSize: 2 gives 260 by 80, 8 gives 260 by 180, 4
                    // gives 400 by 80, and any other value, for example 1, gives 400 by 180.
                    when (previewSize) {
                        2 -> dpSize(260f, 80f)
                        8 -> dpSize(260f, 180f)
                        4 -> dpSize(400f, 80f)
                        else -> dpSize(400f, 180f)
                    }
                } else {
                    // A size taken from the options keeps its width and height unchanged.
                    dpSize(appWidgetSize.width, appWidgetSize.height)
                }
                val sizeMessage = "App widget size from option is " + V0.g_2.c(size)
                traceLog(LOG_PREFIX, " ", sizeMessage, "GWT:SettingPreviewUtils")
                composer.p(false)
                val providedSize = localSize.a(V0.g_2(size))
                val description = this.description
                val content = this.content
                // The nested instance is built with the variant-0 constructor, so the same values
                // are processed again once the size has been passed under Q1.k_2.a.
                z_2.a(
                    providedSize,
                    Y.f_2.b(
                        composer,
                        -998957023,
                        TopLevelLayoutLambda(this.appWidgetId, this.previewSize, options, description, background, content),
                    ),
                    composer,
                    56,
                )
            }
        }
    }

    /**
     * Takes description and background before previewSize and options, which is the order that
     * selects variant 1.
     */
    constructor(
        appWidgetId: Int,
        description: String?,
        background: WidgetBackground?,
        previewSize: Int,
        options: Bundle,
        content: Y.e_2?,
    ) : super(2) {
        this.variant = 1
        this.appWidgetId = appWidgetId
        this.description = description
        this.background = background
        this.previewSize = previewSize
        this.options = options
        this.content = content
    }
}
