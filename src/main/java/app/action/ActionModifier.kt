/*
 * Holds an action with ripple settings, and its text form shows the action and the ripple
 * override.
 */
package app.action

import app.collect.Collector

class ActionModifier(
    val action: GlanceStateDefinition,
    val rippleOverride: Int = 0,
    val rippleEnabled: Boolean = false,
) : Collector {
    override fun toString(): String = "ActionModifier(action=$action, rippleOverride=$rippleOverride)"
}
