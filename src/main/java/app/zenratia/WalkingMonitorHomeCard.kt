/*
 * Drives a home-screen card for screen time while walking, built on ZenraTiaBase. initViews binds
 * the activity-scoped MonitorTypeViewModel and sets the title, icon and a first-use text chosen
 * for tablet or phone. The card reports whether a data fetch succeeded and maps a minute total to
 * a status color, with 30 minutes as the threshold.
 */
package app.zenratia

import android.view.View
import androidx.fragment.app.Fragment
import app.cache.DeviceInfo
import app.chart.MonitorTypeViewModel
import app.logging2.LogHelper
import app.ui.click.ClickDispatcher
import app.util2.SharedState
import com.samsung.android.forest.R

class WalkingMonitorHomeCard(fragment: Fragment) : ZenraTiaBase(fragment) {
  private val tag3 = WalkingMonitorHomeCard::class.java.simpleName
  override val clickListener: View.OnClickListener = ClickDispatcher(13, this, fragment)


  override fun initViews() {
    LogHelper.debugTagged(tag3, "initView")
    // With no context, setup stops here, before the view model or any texts are set.
    val context = context ?: return
    val activity = fragment.requireActivity()
    viewModel = SharedState(
      activity.viewModelStore,
      activity.defaultViewModelProviderFactory,
      activity.defaultViewModelCreationExtras
    ).getViewModel(
      MonitorTypeViewModel::class,
      "androidx.lifecycle.ViewModelProvider.DefaultKey:" + (MonitorTypeViewModel::class.qualifiedName
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels"))
    )
    setTitleResId(R.string.walking_monitor)
    setIconResId(R.drawable.ic_dw_ic_walking_monitor)
    setContentMsgId(R.string.screen_time_while_walking)
    setFtuMsgId(
      if (DeviceInfo.isTablet(context)) {
        R.string.walking_home_ftu_description_tablet
      } else {
        R.string.walking_home_ftu_description_phone
      }
    )
  }

  override fun getStatusColor(totalMinutes: Long): Int {
    // 29 minutes gives the good color; 30 or more gives the bad color.
    if (totalMinutes >= 30) {
      return context.getColor(R.color.dw_status_bad_gradation_color)
    }
    return context.getColor(R.color.dw_status_good_color)
  }

  override suspend fun fetchUsageData(): Boolean {
    // Passes the view model's fetch result on unchanged.
    return viewModel.fetchData()
  }
}
