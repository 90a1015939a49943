package layout

import app.di4.AppComponent
import app.di4.ComponentProvider
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * Builds the scoped provider fields of [AppComponent]: each one is a [ComponentProvider] for one
 * binding id, wrapped so that the binding is created once, on the first get(), and shared after.
 */
object LayoutHelper {
    @JvmStatic
    fun wrapInFlow(component: AppComponent, id: Int): Provider<Any?> =
        DoubleCheck.provider(ComponentProvider<Any?>(component, id))
}
