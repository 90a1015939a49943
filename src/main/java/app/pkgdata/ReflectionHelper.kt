package app.pkgdata

import java.lang.reflect.Method

/**
 * Calls platform methods the SDK does not expose, by name. [lookup] 0 finds public methods only
 * (Class.getMethod); 1 also finds non-public ones, searching the class and then its superclasses.
 */
class ReflectionHelper(private val lookup: Int) {

    /** Finds [name] with [parameterTypes] on [target]'s class and calls it with [args]. */
    fun invokeMethod(target: Any, name: String, parameterTypes: Array<Class<*>>, vararg args: Any?): Any? =
        findMethod(target.javaClass, name, parameterTypes).invoke(target, *args)

    private fun findMethod(type: Class<*>, name: String, parameterTypes: Array<Class<*>>): Method {
        if (lookup == 0) return type.getMethod(name, *parameterTypes)
        var current: Class<*>? = type
        while (current != null) {
            try {
                return current.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }
            } catch (e: NoSuchMethodException) {
                current = current.superclass
            }
        }
        throw NoSuchMethodException("${type.name}.$name")
    }
}
