/*
 * Draws one of several welcome or task-host composables, picked by switchIndex, and hands the same
 * AppTaskHost to each of them. An instance is a function of a Composer and change flags, so it can
 * be passed wherever composable content is expected. The index is set once at construction, so an
 * instance always draws the same branch. The last two branches nest a DetailLambda that is built
 * the same way.
 */
package app.chart3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.AppTaskHost
import app.glance.modifier.Modifier2
import app.glance.preview.DetailLambda
import app.graph.template.showWelcomeIcon
import app.graph.template.showWelcomeLayout
import app.core3.CommonUtils
import app.support.CommonHelpers
import app.registry.ContentUtils
import app.category2.ForestUtils
import app.taskhost.renderAppTaskHost
import kotlin.jvm.internal.Lambda

/**
 * data is passed unchanged to whichever call the chosen branch makes.
 */
class ChartLegendLambda(private val switchIndex: Int, private val data: AppTaskHost) : Lambda(2), Function2<Composer, Int, Unit> {

    // The second argument is ignored; the third one selects the branch.
    constructor(data: AppTaskHost, ignored: Int, switchIndex: Int) : this(switchIndex, data)

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Indices 0 to 5 each have their own branch; any other value, negative ones included,
        // falls to the else branch.
        when (switchIndex) {
            0 -> {
                renderAppTaskHost(
                    context = data
                )
            }
            1 -> {
                showWelcomeLayout(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 6.dp, vertical = 0.dp),
                    screenWidth = LocalScreenSize.current.width,
                    screenHeight = data
                )
            }
            2 -> {
                showWelcomeIcon(
                    layoutParams = data
                )
            }
            3 -> {
                CommonHelpers.welcomeScreen(
                    dimension = data
                )
            }
            // data.secondary must be a StyledText; any other value, or null, makes the cast throw
            // before anything is drawn.
            4 -> {
                CommonHelpers.welcomeCard(
                    panelConfig = data.secondary as StyledText,
                    priority = 2,
                    targetCount = 3,
                    insetX = 1,
                    opacityLevel = 600,
                    isValid = true,
                    callback = null
                )
            }
            // Branch 5 and the else branch differ only in the node modifier and the DetailLambda
            // index (0 versus 1). The else branch adds horizontal padding 2 and vertical padding
            // 0. Each branch passes its own fixed key to composableLambda.
            5 -> {
                CommonUtils.ComposeNodeLayout(
                    node = ForestUtils.withAutoSize(ForestUtils.withCenterAlignSize(Modifier2.Companion)),
                    content = composableLambda(composer, -1193916769, true, DetailLambda(switchIndex = 0, data = data))
                )
            }
            else -> {
                CommonUtils.ComposeNodeLayout(
                    node = ContentUtils.paddingHorizontalVerticalDefault(ForestUtils.withAutoSize(ForestUtils.withCenterAlignSize(Modifier2.Companion)), horizontal = 2f, vertical = 0f),
                    content = composableLambda(composer, 67424255, true, DetailLambda(switchIndex = 1, data = data))
                )
            }
        }
    }
}
