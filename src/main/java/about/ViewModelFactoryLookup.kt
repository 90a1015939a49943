/*
 * Picks a ViewModel factory on each invoke. It uses the lazily obtained store owner's default
 * factory when that owner implements HasDefaultViewModelProviderFactory.
 */
package about

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLookup(
    private val owner: AboutFragment,
    private val function0: Lazy<ViewModelStoreOwner>,
    private val caseId: Int
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val viewModelStoreOwner = function0
        // Reading value initialises the Lazy on the first call. If the owner lacks the interface,
        // the elvis falls back to the fragment's own default factory.
        return viewModelStoreOwner.value.let {
            var hasDefaultViewModelProviderFactory: HasDefaultViewModelProviderFactory? =
                if (it is HasDefaultViewModelProviderFactory) it else null
            hasDefaultViewModelProviderFactory?.defaultViewModelProviderFactory
        } ?: owner.defaultViewModelProviderFactory
    }
}
