package app.widget.render

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * What the shared widget composables draw with: Compose UI for the in-app preview, or Glance for
 * the widget on the home screen.
 */
enum class RenderTarget {
    Compose,
    Glance
}

/**
 * The target of the current composition. Compose UI is the default; the Glance widgets provide
 * [RenderTarget.Glance] around their content.
 */
val LocalRenderTarget = staticCompositionLocalOf { RenderTarget.Compose }
