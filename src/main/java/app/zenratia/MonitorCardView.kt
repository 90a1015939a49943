/*
 * Base card view for a fragment's monitor screen. bindLayout inflates the card layout into a given
 * parent and collects its views into a MonitorBinding. It then runs the subclass hooks initView,
 * onBindData and updateView in that order before setting the tinted icon. Hilt injection is
 * requested once from the constructor, outside edit mode, through a ViewComponentManager created
 * on first use. monitorTimeType records the chosen period, selectedTime turns it into a timestamp,
 * and updateTexts switches the title and description between the first-use and normal texts.
 */
package app.zenratia

import app.zenratia.MonitorTimeType

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.datetime.DateHelper
import app.datetime.Moment
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.UpToLargeTextView
import app.binding.MonitorBinding
import app.utils.AppUtils
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

abstract class MonitorCardView(fragment: Fragment) : RelativeLayout(fragment.context),
    GeneratedComponentManagerHolder {

    private var internal: ViewComponentManager? = null

    private var internalInjected = false

    /**
     * lateinit and set only by bindLayout, so updateTexts or any hook that reads it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MonitorBinding

    /**
     * These resource ids start at 0; subclasses set them so that bindLayout and updateTexts can
     * show them.
     */
    open var titleResId = 0

    open var iconResId = 0

    open var contentMsgId = 0

    open var ftuMsgId = 0

    /**
     * Init blocks and property initializers run in source order, so the fragment property below is
     * still unassigned while injection runs here.
     */
    init {
        if (!isInEditMode) {
            injectIfNeededIn()
        }
    }

    val fragment: Fragment = fragment

    open var monitorTimeType = MonitorTimeType.TODAY

    fun bindLayout(rootView: ViewGroup) {
        // The view is inflated with attachToRoot false and then added explicitly, so view is the
        // layout's own root rather than rootView. The cast below throws ClassCastException if that
        // root isn't a RelativeLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.home_comfort_care_layout, rootView, false)
        rootView.addView(view)
        val rootView2: RelativeLayout = view as RelativeLayout
        // Each required view is looked up recursively under the inflated root, and a missing one
        // throws NullPointerException naming the resource id.
        val findViewById = AppUtils.findViewByIdRecursive(R.id.home_monitor_description, view) as TextView?
        if (findViewById == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(
                    R.id.home_monitor_description
                )
            )
        }
        val findViewById2 = AppUtils.findViewByIdRecursive(R.id.home_monitor_description_layout, view) as LinearLayout?
        if (findViewById2 == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(
                    R.id.home_monitor_description_layout
                )
            )
        }
        val findViewById3 = AppUtils.findViewByIdRecursive(R.id.home_monitor_title, view) as UpToLargeTextView?
        if (findViewById3 == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(
                    R.id.home_monitor_title
                )
            )
        }
        val findViewById4 = AppUtils.findViewByIdRecursive(R.id.monitor_image, view) as ImageView?
        if (findViewById4 == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(
                    R.id.monitor_image
                )
            )
        }
        val findViewById5 = AppUtils.findViewByIdRecursive(R.id.monitor_percent, view) as UpToLargeTextView?
        if (findViewById5 == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(
                    R.id.monitor_percent
                )
            )
        }
        // The binding must exist before the hooks run, since they reach the views through it.
        binding = MonitorBinding(rootView2, findViewById, findViewById3, findViewById4, findViewById5)
        initView()
        onBindData()
        updateView()
        // iconResId is read after the hooks, so a value set in initView or onBindData takes
        // effect.
        binding.monitorImage.setImageResource(iconResId)
        binding.monitorImage.setColorFilter(
            resources.getColor(
                R.color.dw_home_menu_icon_default_color,
                context.theme
            )
        )
    }

    /**
     * generatedComponent and componentManager share one lazily created ViewComponentManager.
     */
    override fun generatedComponent(): Any {
        if (internal == null) {
            internal = ViewComponentManager(this, false)
        }
        return internal!!.generatedComponent()
    }

    // Requests the generated injector once.
    open fun injectIfNeededIn() {
        if (!internalInjected) {
            // The flag is set before the call, so later calls do nothing. The result must be a
            // ZenraTiaViewInjector, or the cast throws.
            internalInjected = true
            (generatedComponent() as ZenraTiaViewInjector).javaClass
        }
    }

    open fun onPrepare() {}

    open fun updateView() {}

    override fun componentManager(): ViewComponentManager {
        if (internal == null) {
            internal = ViewComponentManager(this, false)
        }
        return internal!!
    }

    /**
     * bindLayout inflates the same layout id directly, so overriding this does not change what it
     * inflates.
     */
    open val rootLayoutId: Int
        get() = R.layout.home_comfort_care_layout

    open fun initView() = initViews()

    open fun setColor() {}

    /**
     * An override of onTimeTypeChanged that skips super leaves monitorTimeType, and so
     * selectedTime, on the old period.
     */
    open fun updateMonitor(timeType: MonitorTimeType) = onTimeTypeChanged(timeType)

    /** Reads the card's view model and sets its texts, icon and click target (after bindLayout). */
    open fun initViews() {}

    /** Starts collecting the card's data (after bindLayout). */
    open fun onBindData() {}

    /** Reloads the card's figures when the screen comes back to the top. */
    open fun refreshData() {}

    /** Switches the card to another period (today, this week or one of the four past weeks). */
    open fun onTimeTypeChanged(timeType: MonitorTimeType) {
        monitorTimeType = timeType
    }

    /**
     * TODAY is the current time. Every other value moves back by the number of weeks in its name,
     * zero for THIS_WEEK, and then takes startOfWeek.
     */
    val selectedTime: Long
        get() = when (monitorTimeType) {
            // TODAY is the current clock time, not aligned to any boundary.
            MonitorTimeType.TODAY -> System.currentTimeMillis()
            MonitorTimeType.THIS_WEEK -> Moment.withTime(DateHelper.now(null), 23, 0).startOfWeek().toEpochMillisInstant()
            MonitorTimeType.WEEK_1 -> Moment.withTime(DateHelper.now(null), 23, 0).plusWeeks(-1).startOfWeek().toEpochMillisInstant()
            MonitorTimeType.WEEK_2 -> Moment.withTime(DateHelper.now(null), 23, 0).plusWeeks(-2).startOfWeek().toEpochMillisInstant()
            MonitorTimeType.WEEK_3 -> Moment.withTime(DateHelper.now(null), 23, 0).plusWeeks(-3).startOfWeek().toEpochMillisInstant()
            MonitorTimeType.WEEK_4 -> Moment.withTime(DateHelper.now(null), 23, 0).plusWeeks(-4).startOfWeek().toEpochMillisInstant()
        }

    fun updateTexts(showFtu: Boolean) {
        // In the first-use state both the title and the description change; otherwise only the
        // title is replaced with contentMsgId and the description keeps its text.
        if (showFtu) {
            binding.homeMonitorTitle.setText(titleResId)
            binding.homeMonitorDescription.setText(ftuMsgId)
            return
        }
        binding.homeMonitorTitle.setText(contentMsgId)
    }
}
