package app.widget

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.compositionlocal.LocalContext
import app.compositionlocal.LocalGlanceId
import app.compositionlocal.LocalSize
import app.compositionlocal.LocalState
import app.density.DpSize
import app.glance.id.GlanceId

/**
 * 위젯 정보를 composition local 로 제공하면서 [content] 를 그린다.
 */
internal fun widgetContentLambda(
    context: Context,
    glanceId: GlanceId,
    appWidgetOptions: Bundle,
    layoutSize: Long,
    content: @Composable () -> Unit,
): @Composable () -> Unit = {
    CompositionLocalProvider(
        LocalContext provides context,
        LocalState provides EmptyState,
        LocalGlanceId provides glanceId,
        LocalAppWidgetOptions provides appWidgetOptions,
        LocalSize provides DpSize(layoutSize),
        content = content,
    )
}
