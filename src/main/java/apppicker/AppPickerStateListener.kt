/*
 * Mode 0 takes a String query and stores it on the layout as its search query and filter. It hides
 * the title while the query is non-empty and shows it when empty. Any other mode takes a Boolean,
 * which it ignores, and only refreshes the title.
 */
package apppicker

import com.samsung.android.forest.ui.apppicker.AppPickerSelectLayout

class AppPickerStateListener(
    private val layout: AppPickerSelectLayout,
    private val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val query = value as String
                layout.searchQuery = query
                layout.setSearchFilter(query)
                if (query.isNotEmpty()) {
                    layout.showTitle = false
                    layout.updateTitle()
                } else {
                    layout.showTitle = true
                    layout.updateTitle()
                }

                return
            }

            else -> {
                val addedOne = value as Boolean
                layout.updateTitle()
                return
            }
        }
    }
}
