/*
 * A Glide ModelLoaderFactory from Int resource ids to AssetFileDescriptor, whose kind chooses the
 * loader that build returns. The same context-holding object also produces the dashboard's
 * time-zone-changed notice and a column count for the screen size. context is lateinit: the
 * no-argument constructor leaves it unset, so assetFileDescriptorFactory assigns it, and build or
 * the helpers throw if they run before that.
 */
package app.dashboard

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.text.format.DateUtils

import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice

import app.datetime.Moment
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.DirectResourceLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

import java.util.Formatter
import java.util.Locale

class ScreenInfoProvider : ModelLoaderFactory<Int, AssetFileDescriptor> {
    /**
     * Always 1 from the no-argument constructor; otherwise the caller supplies it.
     */
    private val kind: Int
    lateinit var context: Context

    constructor() {
        kind = 1
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        this.context = context
    }

    // Kind 2 builds a DirectResourceLoader, any other kind an ResourceLoader.
    override fun build(registry: MultiModelLoaderFactory): ModelLoader<Int, AssetFileDescriptor> {
        return when (kind) {
            2 -> DirectResourceLoader.assetFileDescriptorFactory(context).build(registry)
            else -> ResourceLoader(
                context.resources,
                registry.build(Uri::class.java, AssetFileDescriptor::class.java)
            )
        }
    }

    /** Glide keeps nothing to release for this factory. */
    override fun teardown() {}

    /** [getTimezoneChangedText] under the names the dashboard passes. */
    // Parameter timeZoneChangedTime: formerly refreshTrigger.
    fun resolve(today: Moment, selectedDay: Moment, timeZoneChangedTime: Long, deviceSerial: DeviceSerial): String? =
        getTimezoneChangedText(today, selectedDay, timeZoneChangedTime, deviceSerial)

    fun getTimezoneChangedText(today: Moment, selectedDay: Moment, time: Long, deviceSerial: DeviceSerial): String? {
        // A notice is made only for this device, and only when today and the selected day both
        // fall on the day of the change time. A change this morning with yesterday selected gives
        // null.
        return if (!deviceSerial.isMyDevice || !today.isSameDayAsMillis(time) || !selectedDay.isSameDayAsMillis(time)) {
            null
        } else {
            // Start and end are the same instant, so a single point in time is formatted in
            // today's zone.
            val timeRange = DateUtils.formatDateRange(
                context,
                Formatter(Locale.getDefault()),
                time,
                time,
                21,
                today.zoneId
            )
            context.getResources().getString(R.string.dashboard_timezone_changed_text, timeRange)
        }
    }

    /** Column count for the current screen size. */
    fun create(): Int {
        // Worked examples: 400x800 dp with smallest width 400 passes the outer test and the inner
        // one (400 < 500, ≤ 480), so it gives 3. A width of 320 gives 2, a width of 550 gives 4,
        // and 800x400 fails the outer test (width > 600), so it gives 5.
        val configuration = context.getResources().getConfiguration()
        val screenWidthDp = configuration.screenWidthDp
        val screenHeightDp = configuration.screenHeightDp
        val smallestScreenWidthDp = configuration.smallestScreenWidthDp
        return if (smallestScreenWidthDp <= 600 && screenWidthDp <= 600 && (screenWidthDp <= 960 || screenHeightDp <= 720) && (screenWidthDp <= 720 || screenHeightDp <= 960)) {
            if (screenWidthDp < 500 && (screenWidthDp <= 640 || screenHeightDp <= 480) && (screenWidthDp <= 480 || screenHeightDp <= 640)) {
                if (screenWidthDp >= 360) 3 else 2
            } else {
                4
            }
        } else {
            5
        }
    }

    companion object {
        @JvmStatic
        fun assetFileDescriptorFactory(context: Context): ScreenInfoProvider {
            val factory = ScreenInfoProvider()
            factory.context = context
            return factory
        }
    }
}
