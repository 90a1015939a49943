/*
 * Hosts an app-picker screen. On creation it hides the stock toolbar title and adds an inflated
 * SelectableTitle in its place. It then adds a full-size fragment container to the content area
 * and puts the subclass's picker fragment into it. Search text can arrive three ways: an
 * ACTION_SEARCH intent at creation, one through onNewIntent, or the result of a
 * REQUEST_CODE_SEARCH request. Each is passed to applySearchQuery, which writes it into the
 * current fragment's search view. Subclasses supply the fragment and decide what finishSearch does
 * once a search result has come back.
 */
package apppicker

import android.app.SearchManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar.LayoutParams
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.forest.queries.WindowInsetsApplier
import app.logging2.LogHelper
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.DwAppCompatActivity
import com.samsung.android.forest.ui.view.actionmenu.SelectableTitle

abstract class AppPickerActivity : DwAppCompatActivity() {
    val logTag = javaClass.simpleName
    var selectableTitle: SelectableTitle? = null

    abstract fun createContentFragment(): BaseAppPickerFragment

    abstract fun finishSearch()

    final override fun isSearchable(): Boolean = false

    final override fun isNavigationEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SelectableTitle view added below stands in for the stock title.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        title = " "

        selectableTitle =
            (layoutInflater.inflate(R.layout.selectable_title, null) as SelectableTitle).apply {
                layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The end padding is set to 0 and start, top and bottom are kept, so the title
                // wrapper runs to the toolbar's end edge.
                findViewById<ConstraintLayout>(R.id.selection_mode_title_wrapper)?.apply {
                    setPaddingRelative(paddingStart, paddingTop, 0, paddingBottom)
                }
            }
        // The cast on the next line needs the toolbar to exist. If findViewById returns null, the
        // title has no parent, and casting null to a non-null Toolbar throws.
        findViewById<Toolbar>(R.id.toolbar)?.addView(selectableTitle)
        (selectableTitle?.parent as Toolbar).setContentInsetsAbsolute(0, 0)

        contentContainer.run {
            addView(
                FragmentContainerView(this@AppPickerActivity).apply {
                    id = R.id.main_content_pane
                },
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }

        // On recreation the fragment manager restores the fragment it already holds. Replacing
        // only on a fresh start keeps the restored fragment and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_content_pane, createContentFragment())
                .commit()
        }

        if ((intent != null) && Intent.ACTION_SEARCH.equals(intent.action)) {
            applySearchQuery(getIntent().getStringExtra(SearchManager.QUERY))
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The query is applied only when the result data holds one. finishSearch runs for every
        // result with this request code, including a cancelled one with null data.
        if (requestCode == REQUEST_CODE_SEARCH) {
            data?.getStringExtra(SearchManager.QUERY)?.let {
                LogHelper.i(logTag, "onActivityResult $it")
                applySearchQuery(it)
            }
            finishSearch()
        }
    }

    final override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        if (Intent.ACTION_SEARCH.equals(newIntent.action)) {
            applySearchQuery(newIntent.getStringExtra(SearchManager.QUERY))
        }
    }

    /**
     * Looks up the fragment in the content pane. It does nothing if no fragment is attached yet or
     * the fragment has no search view. The false argument sets the text without submitting it.
     */
    fun applySearchQuery(query: String?) {
        (supportFragmentManager.findFragmentById(R.id.main_content_pane) as BaseAppPickerFragment?)?.run {
            searchView?.setQuery(query, false)
        }
    }

    /**
     * The window insets listener is installed again on every configuration change.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        window.decorView.setOnApplyWindowInsetsListener(
            WindowInsetsApplier(this)
        )
    }

    companion object {
        const val REQUEST_CODE_SEARCH = 9898
    }
}
