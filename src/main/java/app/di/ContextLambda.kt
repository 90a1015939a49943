/*
 * Context-taking function that ignores its argument and returns an empty list.
 */
package app.di

import android.content.Context

object ContextLambda: (Context) -> List<Any>{
    override fun invoke(context: Context): List<Any> {
        return emptyList()
    }
}
