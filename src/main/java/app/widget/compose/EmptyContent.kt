/*
 * A no-op modifier lambda, so buildModifier's default adds nothing.
 */
package app.widget.compose

import androidx.compose.runtime.Composable

val EmptyContent: @Composable ModifierChain.() -> Unit = {}
