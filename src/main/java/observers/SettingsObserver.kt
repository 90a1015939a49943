package observers

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import androidx.lifecycle.lifecycleScope
import app.home2.DefaultActivityRoutine
import com.samsung.android.forest.ui.home.DefaultActivity
import kotlinx.coroutines.launch

/**
 * Watches the minor mode setting while the home screen is open: when it changes, the home screen
 * checks minor mode again and hands over to the minor mode dashboard if it is now on.
 */
class SettingsObserver(
    private val activity: DefaultActivity,
    handler: Handler,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        activity.lifecycleScope.launch { DefaultActivityRoutine(activity).checkMinorMode() }
    }
}
