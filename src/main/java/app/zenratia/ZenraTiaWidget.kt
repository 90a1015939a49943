/*
 * The card built for kind 0. It uses the activity-scoped OnboardingChecker as its viewModel and
 * fetchData as its fetch step, and a ClickDispatcher is its click listener. initViews sets the
 * title, icon and message resources, with separate first-use text for tablets and phones.
 */
package app.zenratia

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.cache.DeviceInfo
import app.chart.OnboardingChecker
import app.logging2.LogHelper
import app.ui.click.ClickDispatcher
import com.samsung.android.forest.R

class ZenraTiaWidget(fragment: Fragment) : ZenraTiaBase(fragment) {

    /**
     * Kept separately because the base class's tag is private.
     */
    private val tag2 = ZenraTiaWidget::class.java.simpleName

    override val clickListener: View.OnClickListener = ClickDispatcher(11, this, fragment)

    override suspend fun fetchUsageData(): Boolean {
        return viewModel.fetchData()
    }

    override fun initViews() {
        LogHelper.debugTagged(tag2, "initView")
        val activity = fragment.requireActivity()
        // Assigns the base class's lateinit viewModel, which must happen before any refresh loads
        // data.
        viewModel = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras)[OnboardingChecker::class.java]
        titleResId = R.string.driving_monitor
        iconResId = R.drawable.ic_nearby_automotive
        contentMsgId = R.string.screen_time_while_driving
        ftuMsgId = if (DeviceInfo.isTablet(context)) R.string.driving_home_ftu_description_tablet else R.string.driving_home_ftu_description_phone
    }

    override fun getStatusColor(percent: Long): Int {
        // The boundary is inclusive: 10 percent or more gets the bad gradation colour, and 9 gets
        // the good colour.
        return if (percent >= 10) context.getColor(R.color.dw_status_bad_gradation_color) else context.getColor(R.color.dw_status_good_color)
    }
}
