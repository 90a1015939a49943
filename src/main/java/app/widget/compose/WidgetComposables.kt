/*
 * Lays out boxes, columns, rows and spacers with either Glance or Compose Foundation, choosing by
 * LocalRenderTarget during composition. Callers first call buildModifier, which runs a
 * ModifierChain lambda on an empty modifier of the matching kind. They then pass that untyped
 * result to a render function. Each render function casts the modifier and the resolved alignments
 * back to its target's types. When a cast fails, it falls back to an empty modifier and top or
 * start placement.
 */
package app.widget.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment as GlanceAlignment
import androidx.glance.layout.Box as GlanceBox
import androidx.glance.layout.Column as GlanceColumn
import androidx.glance.layout.Row as GlanceRow
import androidx.glance.layout.Spacer as GlanceSpacer
import app.widget.box.BoxAlignment
import app.widget.column.VerticalArrangement
import app.widget.compose.HorizontalAlignment
import app.widget.render.LocalRenderTarget
import app.widget.render.RenderTarget
import app.widget.row.VerticalAlignment
import app.widget.vertical.VerticalAlignmentOption
import app.widget.vertical.VerticalArrangementOption

object WidgetComposables {

    // Builds a GlanceModifier when rendering for Glance, a Compose Modifier otherwise.
    @JvmStatic
    @Composable
    fun buildModifier(modifier: @Composable ModifierChain.() -> Unit = EmptyContent): Any {
        // Example: buildModifier { fillMaxSize(); padding(start = 8f) } under Glance yields
        // GlanceModifier.fillMaxSize().padding(8.dp, 0.dp, 0.dp, 0.dp), and elsewhere the Compose
        // equivalent.
        return if (LocalRenderTarget.current == RenderTarget.Glance) {
            // Kind 1 takes the Glance branch of each ModifierChain step. Each step replaces
            // chain.modifier and returns the same chain, so the result is read back from
            // chain.modifier afterwards.
            val chain = ModifierChain(1)
            chain.modifier = GlanceModifier
            modifier(chain)
            chain.modifier as GlanceModifier
        } else {
            // Kind 0 is the Compose branch, and the chain must start from the Modifier companion
            // because every step casts the current value to Modifier.
            val chain = ModifierChain(0)
            chain.modifier = Modifier
            modifier(chain)
            chain.modifier as Modifier
        }
    }

    /**
     * Because of the as? casts, a modifier built for the other target, or any non-modifier value,
     * is dropped and the box is laid out unmodified. An alignment that resolves to the wrong type
     * falls back to TopStart.
     */
    @Composable
    fun renderBox(
        modifier: Any,
        alignment: BoxAlignment = BoxAlignment(BoxAlignmentOption.TopStart),
        content: @Composable () -> Unit,
    ) {
        if (LocalRenderTarget.current == RenderTarget.Glance) {
            GlanceBox(
                modifier = modifier as? GlanceModifier ?: GlanceModifier,
                contentAlignment = alignment.resolve() as? GlanceAlignment ?: GlanceAlignment.TopStart,
                content = content,
            )
        } else {
            // Compose Box gives a BoxScope receiver, but content takes none, so children cannot
            // use scope-only modifiers such as align.
            Box(
                modifier = modifier as? Modifier ?: Modifier,
                contentAlignment = alignment.resolve() as? Alignment ?: Alignment.TopStart,
            ) {
                content()
            }
        }
    }

    /**
     * Here alignment supplies the vertical arrangement and arrangement the horizontal alignment;
     * each is resolved and cast per target, defaulting to Top and Start.
     */
    @Composable
    fun renderColumn(
        modifier: Any,
        alignment: VerticalArrangement = VerticalArrangement(VerticalArrangementOption.Top),
        arrangement: HorizontalAlignment = HorizontalAlignment(15, HorizontalAlignmentOption.Start),
        content: @Composable () -> Unit,
    ) {
        if (LocalRenderTarget.current == RenderTarget.Glance) {
            GlanceColumn(
                modifier = modifier as? GlanceModifier ?: GlanceModifier,
                verticalAlignment = alignment.resolve() as? GlanceAlignment.Vertical
                    ?: GlanceAlignment.Vertical.Top,
                horizontalAlignment = arrangement.resolve() as? GlanceAlignment.Horizontal
                    ?: GlanceAlignment.Horizontal.Start,
            ) {
                content()
            }
        } else {
            Column(
                modifier = modifier as? Modifier ?: Modifier,
                verticalArrangement = alignment.resolve() as? Arrangement.Vertical ?: Arrangement.Top,
                horizontalAlignment = arrangement.resolve() as? Alignment.Horizontal ?: Alignment.Start,
            ) {
                content()
            }
        }
    }

    /**
     * The alignment argument only provides resolveHorizontalArrangement, which gives Start for
     * either target, so rows always start horizontally. Vertical placement comes from arrangement,
     * defaulting to Top.
     */
    @Composable
    fun renderRow(
        modifier: Any,
        alignment: WidgetComposables = WidgetComposables,
        arrangement: VerticalAlignment = VerticalAlignment(VerticalAlignmentOption.Top),
        content: @Composable () -> Unit,
    ) {
        if (LocalRenderTarget.current == RenderTarget.Glance) {
            GlanceRow(
                modifier = modifier as? GlanceModifier ?: GlanceModifier,
                horizontalAlignment = alignment.resolveHorizontalArrangement() as? GlanceAlignment.Horizontal
                    ?: GlanceAlignment.Horizontal.Start,
                verticalAlignment = arrangement.resolve() as? GlanceAlignment.Vertical
                    ?: GlanceAlignment.Vertical.Top,
            ) {
                content()
            }
        } else {
            Row(
                modifier = modifier as? Modifier ?: Modifier,
                verticalAlignment = arrangement.resolve() as? Alignment.Vertical ?: Alignment.Top,
                horizontalArrangement = alignment.resolveHorizontalArrangement() as? Arrangement.Horizontal
                    ?: Arrangement.Start,
            ) {
                content()
            }
        }
    }

    /**
     * A spacer has no content, so its size comes only from the modifier, such as one built with
     * squareSize or size.
     */
    @Composable
    fun renderSpacer(
        modifier: Any,
    ) {
        if (LocalRenderTarget.current == RenderTarget.Glance) {
            GlanceSpacer(modifier = modifier as? GlanceModifier ?: GlanceModifier)
        } else {
            Spacer(modifier = modifier as? Modifier ?: Modifier)
        }
    }

    /**
     * The returned type matches the cast renderRow applies for each target.
     */
    @Composable
    fun resolveHorizontalArrangement(): Any {
        return if (LocalRenderTarget.current == RenderTarget.Glance) {
            GlanceAlignment.Horizontal.Start
        } else {
            Arrangement.Start
        }
    }
}
