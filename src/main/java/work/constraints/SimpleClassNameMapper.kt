/*
 * Maps a Matcher2 to its runtime simple class name. instance is a shared mapper.
 */
package work.constraints

import app.filter.Matcher2

class SimpleClassNameMapper : (Matcher2) -> String {
    override fun invoke(it: Matcher2): String = it.javaClass.simpleName
    companion object {
        val instance = SimpleClassNameMapper()
    }
}
