/*
 * A StyledText that also carries a fixed index, and its size argument becomes the parent's
 * textType.
 */
package app.chart3

import androidx.glance.unit.ResourceColorProvider

open class IndexedText(text: String, val index: Int, style: ResourceColorProvider? = null, size: Int = 4): StyledText(text, style, size)
