/*
 * Creates a new DeviceState on each invoke; instance is one shared supplier.
 */
package app.layout

class LambdaInstanceSupplier : Function0<DeviceState> {
    override fun invoke(): DeviceState = DeviceState()

    companion object {
        val instance = LambdaInstanceSupplier()
    }
}
