package app.reflection

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Calls framework methods the SDK hides (UsageStatsManager's app usage limit observers), by name.
 * Methods are looked up on the target's class and its superclasses, non-public ones included, and
 * kept once found. [mode] is the lookup kind the callers pass (kept for them; every kind searches
 * the same way).
 */
class ReflectionHelper(val mode: Int) {
    private val methods = HashMap<String, Method>()

    /**
     * Calls [name] with [parameterTypes] on [target] with [args]. A missing method throws
     * NoSuchMethodError (as a direct call to an absent API would); an exception thrown by the
     * method itself is rethrown as it is.
     */
    fun invoke(target: Any, name: String, parameterTypes: Array<Class<*>>, vararg args: Any?): Any? {
        val method = findMethod(target.javaClass, name, parameterTypes)
        return try {
            method.invoke(target, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    @Synchronized
    private fun findMethod(type: Class<*>, name: String, parameterTypes: Array<Class<*>>): Method {
        val key = type.name + "#" + name + parameterTypes.joinToString(",") { it.name }
        methods[key]?.let { return it }
        var current: Class<*>? = type
        while (current != null) {
            try {
                val method = current.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }
                methods[key] = method
                return method
            } catch (e: NoSuchMethodException) {
                current = current.superclass
            }
        }
        throw NoSuchMethodError("${type.name}.$name")
    }

    companion object {
        /** The helper shared by the usage observers, made on first use. */
        @JvmStatic
        var instance: ReflectionHelper? = null
    }
}
