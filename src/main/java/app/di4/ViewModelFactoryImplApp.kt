package app.di4

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider

/**
 * The view-model component: one per view model a Hilt factory creates, holding that view model's
 * saved state. Each bound view model has a SwitchingProvider of its own; nothing is cached here.
 * (ViewModelFactoryImpl.java, kept out of the build, also built helper objects of types the tree
 * does not have.)
 */
class ViewModelFactoryImpl(
    @JvmField val appComponent: AppComponent,
    @JvmField val scopedComponent: ScopedComponentImpl,
    @JvmField val handle: SavedStateHandle,
) : ViewModelComponent, ViewModelFactoriesEntryPoint, GeneratedComponent {

    /** Provider i builds the class at index i of [SwitchingProvider.VIEW_MODELS]. */
    private val viewModelProviders: List<SwitchingProvider> =
        List(SwitchingProvider.VIEW_MODELS.size) { SwitchingProvider(appComponent, this, it) }

    /** The view model of each bound class, keyed by class name. */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
        val byName = LinkedHashMap<String, Provider<ViewModel>>()
        SwitchingProvider.VIEW_MODELS.forEachIndexed { index, cls -> byName[cls.name] = viewModelProviders[index] }
        return LazyClassKeyMap.of(byName)
    }

    /** No view model here is built through an assisted factory. */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
}
