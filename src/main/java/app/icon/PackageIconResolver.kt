/*
 * Holds an icon factory and a usage helper, plus a lazy value and an AppTaskHandler built around
 * this resolver.
 */
package app.icon

import app.apptimer2.UsageHelper
import app.factory.IconFactory
import app.lambdas.PackageIconLazyLambda
import app.receiver2.AppTaskHandler

class PackageIconResolver(
    val factory: IconFactory,
    val packageManagerHelper: UsageHelper,
) {
    val lazyInfo = lazy(PackageIconLazyLambda(6, this))
    val observer = AppTaskHandler(this)
}
