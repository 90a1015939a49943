package ui.monitor

import android.content.res.Configuration
import android.view.View
import app.forest.queries.BaseLicenseActivity
import app.forest.queries.BaseLicenseActivityBinding
import app.weeklyreport.ActivityInjector
import platform.SepVersion

/**
 * Hilt base shared by the volume monitor screen ([kind] 0) and the about screen ([kind] 1): the
 * app's frame from [BaseLicenseActivity] plus the theme helpers these screens use; injection runs
 * through the activity injector once the context is available.
 */
abstract class ThemedBaseActivity(private val kind: Int) : BaseLicenseActivity() {
    /** Set once the activity component has been checked, so injection runs only once. */
    @JvmField
    var injected = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, if (kind == 0) VOLUME_MONITOR_INJECTOR else ABOUT_INJECTOR))
    }

    /** True when the content is laid out behind the system bars and handles their insets itself. */
    open val shouldExtendIntoInsets: Boolean
        get() = false

    override val isEdgeToEdgeEnabled: Boolean
        get() = shouldExtendIntoInsets

    /** The frame's views. */
    val binding: BaseLicenseActivityBinding
        get() = frameBinding

    /** The header of the frame: its app bar. */
    val headerView: View
        get() = frameBinding.appBar

    /**
     * Whether the platform rounds the corners of app content (vendor platform 10.0 and later);
     * elsewhere the frame paints its padding in the content colour instead.
     */
    val isScreenRoundedCornerSupported: Boolean
        get() = SepVersion.current() >= 100000

    /** Whether [config] is in night mode. */
    fun isDarkMode(config: Configuration): Boolean =
        (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    companion object {
        /** ActivityInjector ids of the two screens. */
        const val VOLUME_MONITOR_INJECTOR = 10
        const val ABOUT_INJECTOR = 24
    }
}
