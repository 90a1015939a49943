package app.timer2

import androidx.compose.runtime.Composable
import app.widget.compose.ModifierChain
import app.forest.coroutine.WidgetHelper

// Fills the width and pads start, end and bottom by the same amount; top keeps its default.
fun FixedPaddingModifierLambda(padding: Float): @Composable ModifierChain.() -> Unit = {
    fillWidth().padding(start = padding, end = padding, bottom = padding)
}
