/*
 * Shows the About screen inside a ResponsivePaddingScrollView and adds AboutFragment to its main
 * content pane on a fresh start. The overridden setContentView paints the app bar, collapsing
 * toolbar, outer frame and every scroll view part with one area color. It then either rounds and
 * pads the outer frame or colors the parent panel padding. applyWindowInsets later sizes the
 * content container to the height left between the header and the bottom inset. The options menu
 * opens the system app details page and logs the event, and a touch-up outside the window's
 * visible bounds acts as back.
 */
package com.samsung.android.forest.ui.settings.about

import app.screens.EventId
import app.screens.ScreenId
import android.content.Intent
import android.graphics.Insets
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import ui.monitor.ThemedBaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.seslSetAllowStateToHide
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import com.samsung.android.forest.ui.view.TopLevelConstraintLayout
import app.utils.AppUtils
import about.AboutFragment
import android.view.SEM_ROUNDED_CORNER_ALL
import android.view.semSetRoundedCornerColor
import android.view.semSetRoundedCorners
import viewutil.ViewUtils

class AboutActivity : ThemedBaseActivity(1) {
    lateinit var scrollView: ResponsivePaddingScrollView
    /**
     * Window-visible bounds, filled lazily on the first touch-up and reused afterwards.
     */
    private val contentBounds: Rect = Rect()

    override val shouldExtendIntoInsets: Boolean
        get() = true

    override fun applyWindowInsets(insets: Insets) {
        super.applyWindowInsets(insets)
        val frame = findViewById<FrameLayout?>(R.id.content_container)
        if (frame == null) {
            return
        }

        // Example: parent height 2000, bottom inset 100, header height 300, frame top 50 plus top
        // inset 80 gives top = max(300, 130) = 300 and availableHeight = 2000 - 100 - 300 = 1600.
        val parentSize = ViewUtils.getSize(frame)
        var lp = frame.getLayoutParams()
        val height: Int = parentSize.height

        // The available height is the parent size minus the bottom inset and the top.
        val header: View = headerView
        // Taking the larger value keeps the container below the header even when the header is
        // taller than the frame's inset-adjusted top.
        val top = Math.max(header.getHeight(), ViewUtils.getViewTop(frame) + insets.top)
        val availableHeight = height - insets.bottom - top
        lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, availableHeight)
        frame.setLayoutParams(lp)
        frame.requestLayout()
    }

    val areaBackgroundColor: Int
        get() = getResources().getColor(R.color.dw_winset_about_content_area_bg_color, theme)

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate inflates any views, or the change has no
        // effect on them.
        val config = getResources().configuration
        if (isDarkMode(config)) {
            setTheme(R.style.AppTheme)
        }

        // The scroll view is built before setContentView, because the lateinit field is read by
        // the overridden setContentView and would throw if still unset.
        scrollView = ResponsivePaddingScrollView(this)
        scrollView.addMainContentPane(
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )

        scrollView.setFadingEdge(false)

        super.onCreate(savedInstanceState)
        setContentView(scrollView)

        setInsetTarget(scrollView.rootScrollView)

        val appBarLayout: AppBarLayout? = this.appBarLayout
        if (appBarLayout != null) {
            appBarLayout.seslSetAllowStateToHide(false)
        }

        setTitle("")

        // On recreation the fragment manager restores AboutFragment itself, so adding it again
        // would stack a duplicate; commitAllowingStateLoss avoids an exception if state was
        // already saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_content_pane, AboutFragment()).commitAllowingStateLoss()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.about_app_info, menu)

        // Tint the app info menu icon.
        val menuItem = menu.findItem(R.id.action_app_info)
        // The non-null assertion throws if the about_app_info menu item has no icon.
        val infoIcon = menuItem.getIcon()!!
        infoIcon.setTint(getColor(R.color.dw_winset_about_app_info_icon_color))
        menu.findItem(R.id.action_app_info).setIcon(infoIcon)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        if (id == R.id.action_app_info) {
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            val uri: Uri = Uri.fromParts("package", getPackageName(), null)
            intent.setData(uri)
            // The details page opens in a fresh task of its own rather than on top of this
            // activity's task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            AppUtils.insertEventLog(
                ScreenId.SCREEN_ABOUT,
                EventId.EVENT_ABOUT_APP_INFO
            )
            return true
        } else if (id == android.R.id.home) {
            AppUtils.insertEventLog(ScreenId.SCREEN_ABOUT, EventId.EVENT_UP_KEY)
            // The up key is only logged here; navigation itself is left to the base class.
            return super.onOptionsItemSelected(item)
        }

        return super.onOptionsItemSelected(item)
    }

    public override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // contentBounds 초기화.
            if (this.contentBounds.isEmpty()) {
                val rootView = getWindow().getDecorView()
                rootView.getLocalVisibleRect(contentBounds)
            }

            // contentBounds 영역을 터치한 것이 아닌 경우만 onBackPressed() 호출.
            if (!contentBounds.contains(event.getX().toInt(), event.getY().toInt())) {
                // Touches that release outside the visible window area close the screen as a back
                // press.
                onBackPressed()
            }
        }

        return super.onTouchEvent(event)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        val appBarLayout: View? = findViewById<View?>(R.id.app_bar)
        if (appBarLayout != null) {
            appBarLayout.setBackgroundColor(areaBackgroundColor)
        }

        val collapsingToolbar: View? = findViewById<View?>(R.id.collapsing_toolbar)
        if (collapsingToolbar != null) {
            collapsingToolbar.setBackgroundColor(areaBackgroundColor)
        }

        // Null-checked here, yet the rounded-corner branch below looks the same frame up without a
        // check.
        val contentOutFrame: View? = findViewById<CoordinatorLayout?>(R.id.content_out_frame)
        if (contentOutFrame != null) {
            contentOutFrame.setBackgroundColor(areaBackgroundColor)
        }

        scrollView.setBackgroundColor(areaBackgroundColor)
        scrollView.rootScrollView.setBackgroundColor(areaBackgroundColor)
        scrollView.contentContainer.setBackgroundColor(areaBackgroundColor)
        scrollView.bottomView.bottomBar.setBackgroundColor(areaBackgroundColor)

        // With rounded corners, the frame's corner color matches its own background so the
        // rounding blends in.
        if (isScreenRoundedCornerSupported) {
            // Round all corners of the content frame and pad them.
            val contentOutFrame = findViewById<CoordinatorLayout>(R.id.content_out_frame)
            val contentOutFrameLeftInset: Int =
                contentOutFrame.getResources().getDimensionPixelSize(androidx.preference.R.dimen.sesl_preference_padding_horizontal)
            val contentOutFrameTopInset: Int =
                contentOutFrame.getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.sesl_action_bar_top_padding)
            val contentOutFrameRightInset: Int = contentOutFrameLeftInset
            // Left and right share the preference horizontal padding; the top uses the action bar
            // top padding and the bottom the navigation bar height.
            val contentOutFrameBottomInset: Int =
                contentOutFrame.getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.sesl_navigation_bar_height)
            contentOutFrame.semSetRoundedCorners(SEM_ROUNDED_CORNER_ALL)
            contentOutFrame.semSetRoundedCornerColor(
                SEM_ROUNDED_CORNER_ALL,
                ViewUtils.getBackgroundColor(contentOutFrame)
            )
            val roundedCorners: Int = SEM_ROUNDED_CORNER_ALL

            val paddings = Insets.of(
                contentOutFrameLeftInset,
                contentOutFrameTopInset,
                contentOutFrameRightInset,
                contentOutFrameBottomInset
            )

            // Posted so the padded rounding is applied after the frame has been laid out.
            contentOutFrame.post { contentOutFrame.semSetRoundedCorners(roundedCorners, paddings) }
        } else {
            val parentPanel: TopLevelConstraintLayout = binding.parentPanel as TopLevelConstraintLayout
            parentPanel.setPaddingColor(areaBackgroundColor)
        }
    }
}
