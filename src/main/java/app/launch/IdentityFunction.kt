/*
 * Function objects that return their ActionItem argument unchanged. The two shared instances
 * differ only by kind, and both kinds behave the same way.
 */
package app.launch

import app.action.ActionItem
import kotlin.jvm.functions.Function1

class IdentityFunction private constructor(private val kind: Int) : Function1<ActionItem, ActionItem> {
    override fun invoke(value: ActionItem): ActionItem {
        return when (kind) {
            0 -> value
            else -> value
        }
    }

    companion object {
        val PASS_THROUGH: IdentityFunction = IdentityFunction(0)

        val PASS_THROUGH_SECOND: IdentityFunction = IdentityFunction(1)
    }
}
