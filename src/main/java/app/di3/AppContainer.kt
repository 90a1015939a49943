/*
 * Holds app-wide services built from one Context: a UsageHelper, a PlatformFactory picked by
 * platform level, and lazily built services whose factories read back this container.
 */
package app.di3

import android.content.Context
import android.os.Build
import app.apptimer2.UsageHelper
import app.core3.CommonUtils
import app.factory.PlatformFactory
import app.forest.coroutine.WidgetHelper
import app.picker2.PickerState

class AppContainer(context: Context) {
    val packageManagerHelper: UsageHelper = UsageHelper(context)

    val factory: PlatformFactory

    val lazyResolver: Lazy<Any?>

    val lazyStore: Lazy<PickerState>

    val lazyProvider: Lazy<Any?>

    val lazyManager: Lazy<Any?>

    init {
        val sdkInt = Build.VERSION.SDK_INT
        val semPlatformInt = WidgetHelper.getSemPlatformInt()
        // Variant 0 is used when the API level is below 36 or the getSemPlatformInt value is below
        // 170500; only both at or above give variant 1.
        factory = if (
            sdkInt < 36 ||
            semPlatformInt < 170500
        ) {
            PlatformFactory(context, 0)
        } else {
            PlatformFactory(context, 1)
        }
        // Each factory captures this container, so factory and packageManagerHelper are already
        // set whenever a lazy value is first read.
        lazyResolver = CommonUtils.createUnsafeLazy(ServiceFactory(this, 1))
        lazyStore = CommonUtils.createUnsafeLazy(HolderFactory)
        lazyProvider = CommonUtils.createUnsafeLazy(ServiceFactory(this, 0))
        lazyManager = CommonUtils.createUnsafeLazy(ServiceFactory(this, 2))
    }
}
