package app.timer2

import androidx.compose.runtime.Composable
import app.widget.compose.ModifierChain

// Modifier blocks that only wrap the content; both behave the same.
object ModifierBuilderLambda {
    /**
     * Held in vals, so each access returns the same lambda instance.
     */
    val wrapContent: @Composable ModifierChain.() -> Unit = { wrapContent() }

    val wrapContentSecondary: @Composable ModifierChain.() -> Unit = { wrapContent() }
}
