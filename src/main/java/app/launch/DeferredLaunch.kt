/*
 * Wraps one of three launch actions in a no-argument function, with kind deciding how the four
 * untyped arguments are cast and used. Kind 0 dispatches an intent from an activity by a
 * LaunchKind name. Kind 1 starts settings tasks with resolved options. Any other kind runs the
 * container transition step and hands an l_2 back through a shared ObjectRef. A cast fails at
 * invoke time when the arguments don't match the kind.
 */
package app.launch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.l_2
import androidx.fragment.app.m_2
import app.options.LaunchOptions
import app.resolver.OptionsResolver
import app.settings.SettingsFragment
import app.settings.SettingsTasks
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class DeferredLaunch(
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Activity launch path
                val intent = tertiary as Intent
                val activity = secondary as Activity
                // valueOf throws IllegalArgumentException unless primary is exactly a LaunchKind
                // constant name, such as "START_SERVICE"; a null primary fails the cast before
                // that.
                when (LaunchKind.valueOf(primary as String)) {
                    LaunchKind.START_ACTIVITY -> {
                        // quaternary may be null, in which case no options Bundle is passed.
                        activity.startActivity(intent, quaternary as Bundle?)
                    }

                    LaunchKind.SEND_BROADCAST -> {
                        activity.sendBroadcast(intent)
                    }

                    LaunchKind.START_SERVICE -> {
                        activity.startService(intent)
                    }

                    LaunchKind.START_FOREGROUND_SERVICE -> {
                        ServiceStarter.startForeground(activity, intent)
                    }

                    LaunchKind.SEND_BROADCAST_DUP -> {
                        activity.sendBroadcast(intent)
                    }
                }
                // This path always yields Unit, whichever action ran.
                Unit
            }

            1 -> {
                // The options are resolved before start runs, because arguments evaluate left to
                // right; start's result becomes the result of invoke.
                SettingsTasks.start(
                    primary as SettingsFragment,
                    (secondary as OptionsResolver).resolve(tertiary as LaunchOptions),
                    quaternary as LaunchOptions
                )
            }

            else -> {
                // Starts the delayed transition and stores its cancel action in the shared reference
                val fragment = primary as m_2
                val runner = fragment.f
                val container = secondary as ViewGroup
                val transition = tertiary
                fragment.q = runner.i(container, transition)
                // A null result aborts with IllegalStateException before the reference is written,
                // so the caller's ObjectRef keeps its old element.
                if (fragment.q == null) {
                    val fragmentName = container
                    throw IllegalStateException("Unable to start transition $transition for container $fragmentName.")
                } else {
                    // The caller reads this element after invoke returns. The cast is unchecked
                    // because ObjectRef's type argument is erased at runtime.
                    @Suppress("UNCHECKED_CAST")
                    (quaternary as Ref.ObjectRef<Any?>).element = l_2(
                        fragment,
                        transition,
                        container
                    )
                    // Logs only when FragmentManager logging is enabled for level 2, the verbose
                    // level that Log.v writes at.
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v(
                            "FragmentManager",
                            "Started executing operations from " + fragment.d + " to " + fragment.e
                        )
                    }
                }
                Unit
            }
        }
    }
}
