/*
 * Composable content lambda with three branches, chosen by mode when it is constructed. Mode 0
 * draws content inside an icon-sized box, then a centred text built from state and otherContent.
 * Mode 1 needs a RowScope as its first argument and lays out two padded, centred cells. Any other
 * mode treats state as an AppBridge, draws a title bar and adds otherContent unless the display
 * mode is 4.
 */
package composables

import app.bridge.AppBridge
import app.category2.withAutoSize
import app.category2.withCenterAlign
import app.category2.withCenterAlignModifier
import app.chart3.CompositionLocals
import app.core3.HelperBase
import app.device.ComposeText
import app.layout.RowScope
import app.ui.lambdas.ZeroArgLambda
import app.ui.support.getScaleFactor
import app.widget3.WidgetUtils
import app.widget4.isWidgetIdInvalid
import composelambda.ComposableLambdas
import composelambda.Function2Content
import composeruntime.Composer
import composeui.Modifier2
import composeui.ModifierChain
import display.DisplayMode
import kotlin.jvm.internal.Lambda
import rowcontent.ComposeLambdaWithArg
import smp.upload.SmpTaskHelper

class RowContentLambda : Lambda<Unit>, Function3<Any?, Composer, Int, Unit> {
    val mode: Int
    /**
     * Modes 0 and 1 cast this to a composable function, and the other branch casts it to
     * AppBridge, so state must match the mode.
     */
    val state: Any?
    val content: Function2<Composer, Int, Unit>
    val otherContent: Function2<Composer, Int, Unit>

    constructor(
        bridge: AppBridge,
        content: Function2<Composer, Int, Unit>,
        otherContent: Function2Content
    ) : super(3) {
        // The bridge constructor always selects the AppBridge branch.
        mode = 2
        state = bridge
        this.content = content
        this.otherContent = otherContent
    }

    /**
     * Here state is typed as a function, so it fits only modes 0 and 1.
     */
    constructor(
        content: Function2<Composer, Int, Unit>,
        state: Function2<Composer, Int, Unit>,
        otherContent: Function2<Composer, Int, Unit>,
        mode: Int
    ) : super(3) {
        this.mode = mode
        this.content = content
        this.state = state
        this.otherContent = otherContent
    }

    override fun invoke(p1: Any?, composer: Composer, i: Int) {
        when (mode) {
            0 -> {
                val scaffoldState = state as Function2<Composer, Int, Unit>
                val iconContentRes: ModifierChain
                // The two branches use different group keys so the composer keeps their slots
                // apart. Each start is closed by end before the branch is left.
                if (isWidgetIdInvalid(composer)) {
                    composer.startReplaceableGroup(-639382768)
                    iconContentRes = withAutoSize(WidgetUtils.resolveCircleSizing(composer).size)
                    composer.end(false)
                } else {
                    composer.startReplaceableGroup(-639382664)
                    iconContentRes = ComposeText.textWithModifier(getScaleFactor(composer), composer, 6, 6)
                    composer.end(false)
                }
                // Puts content inside the box sized by the modifier chosen above.
                HelperBase.composeContent(
                    iconContentRes,
                    null,
                    ComposableLambdas.composableLambda(composer, 2089452256, ZeroArgLambda(6, content)),
                    composer,
                    384,
                    2
                )
                // Below the box, centred text is composed from state and otherContent.
                val centerAlignedMod = withCenterAlignModifier(Modifier2)
                val textContent1 = ComposableLambdas.composableLambda(
                    composer,
                    1072452838,
                    DeleteStateContinuation(scaffoldState, otherContent, 0)
                )
                ComposeText.textWithContent(centerAlignedMod, 0, 1, textContent1, composer, 3072, 2)
            }
            1 -> {
                val scaffoldState2 = state as Function2<Composer, Int, Unit>
                // Mode 1 must be invoked from a row, because both cells use its default padding.
                val rowScope2 = p1 as RowScope
                // This one group wraps both cells and is closed after the second cell.
                composer.startReplaceableGroup(-639380578)
                val trls = rowScope2.applyDefaultPadding(Modifier2)
                val trls1 = withCenterAlign(trls)
                // The first cell renders state with otherContent.
                val textContent2 = ComposableLambdas.composableLambda(
                    composer,
                    1280251013,
                    ComposeLambdaWithArg(7, scaffoldState2, otherContent)
                )
                HelperBase.composeContent(trls1, null, textContent2, composer, 384, 2)
                val trls2 = rowScope2.applyDefaultPadding(Modifier2)
                val trls3 = withCenterAlign(trls2)
                // The second cell renders content.
                val textContent3 = ComposableLambdas.composableLambda(composer, -955290692, ZeroArgLambda(9, content))
                HelperBase.composeContent(trls3, null, textContent3, composer, 384, 2)
                composer.end(false)
            }
            else -> {
                val customerState = state as AppBridge
                SmpTaskHelper.TitleBar(customerState, null, content, composer, 8)
                // Reads the current display mode from the composition local.
                val displayMode = (composer.consume(CompositionLocals.localDisplayMode) as DisplayMode).value
                // The extra content is left out for display mode 4.
                if (displayMode != 4) {
                    (otherContent as Function2Content).invoke(composer, 0)
                }
            }
        }
    }
}
