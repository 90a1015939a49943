/*
 * Builds one of the container's services, chosen by kind, and reads the container's fields only
 * when invoked.
 */
package app.di3

import app.icon.PackageIconResolver
import app.picker2.PickerState
import app.provider.FactoryProvider
import app.provider.PickerManager
import kotlin.jvm.functions.Function0

class ServiceFactory(
    private val container: AppContainer,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                return FactoryProvider(container.factory)
            }

            1 -> {
                val factory = container.factory
                return PackageIconResolver(factory, container.packageManagerHelper)
            }

            else -> {
                // Any kind other than 0 or 1 lands here. Reading the two lazy values makes the
                // manager share the container's resolver and state, building them first if needed.
                return PickerManager(
                    container.lazyResolver.value as PackageIconResolver,
                    container.lazyStore.value as PickerState
                )
            }
        }
    }
}
