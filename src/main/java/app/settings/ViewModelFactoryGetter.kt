/*
 * Returns a view model factory: the lazily resolved owner's default factory when that owner
 * implements HasDefaultViewModelProviderFactory, otherwise the fragment's own default factory.
 * Every kind takes this same path.
 */
package app.settings

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the default factory of the lazily resolved owner, falling back to the fragment's own.
 */
class ViewModelFactoryGetter(
    private val fragment: SettingsFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
    private val kind: Int,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        when (kind) {
            0 -> {
                // Reading value resolves the owner on first use, and later calls get the same
                // instance from the Lazy.
                val owner = ownerLazy.value
                val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
                if (factoryOwner != null) {
                    return factoryOwner.defaultViewModelProviderFactory
                }
                // For example, an owner that implements only ViewModelStoreOwner falls through to
                // the fragment's factory.
                return fragment.defaultViewModelProviderFactory
            }
            1 -> {
                val owner = ownerLazy.value
                val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
                if (factoryOwner != null) {
                    return factoryOwner.defaultViewModelProviderFactory
                }
                return fragment.defaultViewModelProviderFactory
            }
            else -> {
                val owner = ownerLazy.value
                val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
                if (factoryOwner != null) {
                    return factoryOwner.defaultViewModelProviderFactory
                }
                return fragment.defaultViewModelProviderFactory
            }
        }
    }
}
