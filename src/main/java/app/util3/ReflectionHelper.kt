package app.util3

import android.util.Log

/** Calls a method by name, for platform methods the SDK hides (e.g. Activity.startActivityAsUser). */
interface MethodInvoker {
    fun invoke(target: Any, name: String, parameterTypes: Array<Class<*>>, args: Array<Any?>): Any?
}

/**
 * Looks the method up on the target's class (public methods, inherited ones included) and calls it;
 * a missing method or a failing call is logged and gives null. One shared instance ([instance]).
 */
class ReflectionHelper(val kind: Int) : MethodInvoker {
    override fun invoke(target: Any, name: String, parameterTypes: Array<Class<*>>, args: Array<Any?>): Any? =
        try {
            target.javaClass.getMethod(name, *parameterTypes).invoke(target, *args)
        } catch (e: ReflectiveOperationException) {
            Log.w(TAG, "$name failed: $e")
            null
        }

    companion object {
        private const val TAG = "ReflectionHelper"
        var instance: ReflectionHelper? = null
    }
}
