/*
 * Modifier element holding six padding sides as SemanticsNode values. The four-argument
 * constructor takes start, top, end and bottom, and fills left and right with new SemanticsNode
 * instances.
 */
package app.layout

import modifier.ModifierElement

data class PaddingModifier(
    val left: SemanticsNode,
    val start: SemanticsNode,
    val top: SemanticsNode,
    val right: SemanticsNode,
    val end: SemanticsNode,
    val bottom: SemanticsNode,
) : ModifierElement {
    constructor(start: SemanticsNode, top: SemanticsNode, end: SemanticsNode, bottom: SemanticsNode) : this(
        SemanticsNode(), start, top, SemanticsNode(), end, bottom
    )
}
