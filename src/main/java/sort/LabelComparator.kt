/*
 * Orders list items by their entry label with a locale-aware Collator at the given strength; items
 * that aren't LabeledItem, or that lack a label, compare as empty strings.
 */
package sort

import items.LabeledItem
import items.ListItem

import java.text.Collator
import java.util.Comparator
import java.util.Locale

internal class LabelComparator (private val collatorStrength: Int) : Comparator<ListItem> {
    override fun compare(
        o1: ListItem,
        o2: ListItem
    ): Int {
        val v0 = ((o1 as? LabeledItem)?.entry)?.label ?: ""
        val v1 = ((o2 as? LabeledItem)?.entry)?.label ?: ""
        val collator = Collator.getInstance(Locale.getDefault())
        collator.strength = collatorStrength
        return collator.compare(v0, v1)
    }
}
