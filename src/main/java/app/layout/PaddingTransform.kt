/*
 * Adds a chain extension that appends a NodeHolder built from Defaults.DEFAULT.
 */
package app.layout

import defaults.Defaults
import modifier.ModifierChain

object PaddingTransform {

    fun ModifierChain.applyDefaultPadding(): ModifierChain =
        append(NodeHolder(Defaults.DEFAULT))
}
