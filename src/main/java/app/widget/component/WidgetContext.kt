package app.widget.component

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.LocalContext
import app.widget.render.LocalRenderTarget
import app.widget.render.RenderTarget
import androidx.compose.ui.platform.LocalContext as ComposeLocalContext

/**
 * The context of the current composition under either render target.
 */
@Composable
fun currentWidgetContext(): Context =
    if (LocalRenderTarget.current == RenderTarget.Glance) LocalContext.current else ComposeLocalContext.current
