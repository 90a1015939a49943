/*
 * Reports adding a fragment to an unsuitable container; type 1 gives the
 * not-a-FragmentContainerView message, and any other type gives the fragment-tag message.
 */
package fragment.errors

import android.view.ViewGroup
import androidx.fragment.app.Fragment

internal class FragmentContainerException constructor(
    fragment: Fragment,
    val container: ViewGroup,
    type: Int,
) : FragmentException(
    fragment,
    when (type) {
        1 -> """Attempting to add fragment $fragment to container """ +
                """$container which is not a FragmentContainerView"""
        else -> """Attempting to use <fragment> tag to add fragment $fragment to container $container"""
    }
)
