/*
 * Creates a new ScreenTimeView on each invoke; instance is one shared supplier.
 */
package app.layout

class ModelInstanceSupplier : Function0<ScreenTimeView> {
    override fun invoke(): ScreenTimeView = ScreenTimeView()

    companion object {
        val instance = ModelInstanceSupplier()
    }
}
