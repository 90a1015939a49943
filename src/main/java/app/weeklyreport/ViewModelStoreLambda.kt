/*
 * Wraps a lazily resolved ViewModelStoreOwner as no-argument functions yielding its ViewModelStore
 * or creation extras; the owner is resolved only when a function is invoked.
 */
package app.weeklyreport

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

internal class ViewModelStoreLambda(private val viewModelLazy: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore{
    override fun invoke() = viewModelLazy.value.viewModelStore
}

internal class CreationExtrasLambda(private val viewModelLazy: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    /**
     * Owners without a default factory yield CreationExtras.Empty instead.
     */
    override fun invoke(): CreationExtras =
        (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
