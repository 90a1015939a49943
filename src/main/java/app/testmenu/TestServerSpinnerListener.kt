/*
 * Passes each spinner selection to the activity. The activity applies the chosen index using the
 * item list and the selection value fixed at construction.
 */
package app.testmenu

import android.view.View
import android.widget.AdapterView
import com.samsung.android.forest.ui.settings.testmenu.TestServerActivity
import kotlinx.coroutines.runBlocking

class TestServerSpinnerListener(
    val activity: TestServerActivity,
    val items: ArrayList<*>,
    val selection: Any,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(av: AdapterView<*>, view2: View?, index: Int, viewId: Long) {
        // Blocks the caller until the selected server has been applied
        runBlocking {
            activity.selectServer(index, items, selection)
        }
    }

    /**
     * Clearing the selection does nothing, so the last applied server stays in place.
     */
    override fun onNothingSelected(view: AdapterView<*>?) {}
}
