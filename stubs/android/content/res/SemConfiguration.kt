/*
 * Stand-in (stubs/) for the vendor framework's Configuration.semDisplayDeviceType (android-all lacks
 * it): which display of a foldable the configuration belongs to, 0 for the main display and 5 for
 * the cover display. A platform without the vendor framework has one display type, the main one.
 */
@file:JvmName("SemConfiguration")

package android.content.res

const val SEM_DISPLAY_DEVICE_TYPE_MAIN = 0
const val SEM_DISPLAY_DEVICE_TYPE_SUB = 5

val Configuration.semDisplayDeviceType: Int
    get() = SEM_DISPLAY_DEVICE_TYPE_MAIN
