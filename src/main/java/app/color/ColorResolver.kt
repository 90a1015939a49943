/*
 * Looks up a color resource id through Context.getColor and returns its packed ARGB int.
 */
package app.color

import android.content.Context

object ColorResolver {
    fun resolveColor(context: Context, id: Int): Int = context.getColor(id)
}
