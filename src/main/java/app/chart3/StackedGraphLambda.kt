/*
 * Draws one step of a permission flow, picked by switchIndex, and passes the same ProxyDispatcher
 * to each helper. Like ChartLegendLambda, it is a function of a Composer and change flags, fixed
 * to one branch when it is built. Most branches just forward state to a single render call.
 * Branches 4 and 7 lay out labels from state.helper and state.holder in a padded Column. Branches
 * 12 and 15 wrap a TextBlockLambda in a node layout.
 */
package app.chart3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.apptimer2.ProxyDispatcher
import app.core3.CommonUtils
import app.forest.coroutine.WidgetHelper
import app.category2.ForestUtils
import app.glance.modifier.Modifier2
import app.glance.preview.TextBlockLambda
import app.graph.template.showLabelText
import app.graph.template.showPermission1
import app.graph.template.showPermission2
import app.graph.template.showPermission3
import app.graph.template.showPermissionContent
import app.graph.template.showPermissionGraphic
import app.graph.template.showPermissionIcons
import app.registry.ContentUtils
import kotlin.jvm.internal.Lambda

/**
 * The parameter order is state then switchIndex, the reverse of ChartLegendLambda. helper and
 * holder are read inside invoke, not at construction, so branches 4 and 7 use whatever state holds
 * at the time of composition.
 */
class StackedGraphLambda(private val state: ProxyDispatcher, private val switchIndex: Int) : Lambda(2), Function2<Composer, Int, Unit> {

    // The second argument is ignored; the third one selects the branch.
    constructor(state: ProxyDispatcher, ignored: Int, switchIndex: Int) : this(state, switchIndex)

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Indices 0 through 15 each have a branch; anything else, negatives included, renders the
        // permission header.
        when (switchIndex) {
            0 -> {
                WidgetHelper.renderPermissionScreen(
                    permissionAddon = state
                )
            }
            1 -> {
                showPermissionContent(
                    permissionGrid = state
                )
            }
            2 -> {
                showPermission3(
                    presetGraphic = state
                )
            }
            3 -> {
                showPermission2(
                    permissionPanel = state
                )
            }
            4 -> {
                // state.helper must be a StyledText or the cast throws. The fifth label argument
                // comes from that text's own weight, which StyledText sets to 1 by default.
                val n = state.helper as StyledText
                // The start padding of 6dp and end padding of 8dp match the node padding used by
                // branches 12 and 15, and there is no vertical padding.
                Column(modifier = Modifier.fillMaxWidth().padding(start = 6.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)) {
                    showLabelText(n, 3, 4, 400, n.weight, false)
                }
            }
            5 -> {
                showPermissionIcons(
                    bundleRoot = state
                )
            }
            6 -> {
                showPermission1(
                    permissionLabel = state
                )
            }
            7 -> {
                val n = state.helper as StyledText
                // Unlike helper, holder may be null, but a non-null holder must still be a
                // StyledText.
                val o3 = state.holder as StyledText?
                Column(modifier = Modifier.fillMaxWidth().padding(start = 6.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)) {
                    // When a second line is present, the first label's fifth argument is forced to
                    // 1. With holder set, the calls are (n,1,4,600,1,false) and then
                    // (o3,3,4,400,1,false). Without it, the only call is
                    // (n,1,4,600,n.weight,false).
                    showLabelText(n, 1, 4, 600, if (o3 != null) 1 else n.weight, false)
                    if (o3 != null) {
                        showLabelText(o3, 3, 4, 400, 1, false)
                    }
                }
            }
            8 -> {
                showPermissionGraphic(
                    presetVisualInfo = state
                )
            }
            9 -> {
                WidgetHelper.renderPermissionStep4(
                    permissionInfo = state
                )
            }
            10 -> {
                WidgetHelper.renderPermissionContent(
                    permissionAddonContent = state
                )
            }
            11 -> {
                WidgetHelper.renderPermissionStep3(
                    permissionRoot = state
                )
            }
            12 -> {
                // Branches 12 and 15 share this node modifier and differ only in the
                // TextBlockLambda index (0 versus 1) and the composableLambda key.
                CommonUtils.ComposeNodeLayout(
                    node = ContentUtils.paddingEachDefault(ForestUtils.withCenterAlignSize(Modifier2.Companion), start = 6f, top = 0f, end = 8f, bottom = 0f),
                    content = composableLambda(composer, -1327757515, true, TextBlockLambda(state = state, switchIndex = 0))
                )
            }
            13 -> {
                WidgetHelper.renderPermissionPreview(
                    extensionPreview = state
                )
            }
            14 -> {
                WidgetHelper.renderPermissionStep2(
                    permissionDetail = state
                )
            }
            15 -> {
                CommonUtils.ComposeNodeLayout(
                    node = ContentUtils.paddingEachDefault(ForestUtils.withCenterAlignSize(Modifier2.Companion), start = 6f, top = 0f, end = 8f, bottom = 0f),
                    content = composableLambda(composer, 1454253672, true, TextBlockLambda(state = state, switchIndex = 1))
                )
            }
            else -> {
                WidgetHelper.renderPermissionHeader(
                    permissionText = state
                )
            }
        }
    }
}
