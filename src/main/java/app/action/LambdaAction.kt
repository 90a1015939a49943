/*
 * An Action identified by a string key, printed with NoOpLambda's hash code.
 */
package app.action

import androidx.glance.action.Action
import app.ui.lambdas.NoOpLambda

class LambdaAction(val key: String) : Action {
    override fun toString(): String = "LambdaAction($key, ${NoOpLambda.hashCode()})"
}
