package appdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.dashboard.UsageViewModel
import app.dashboard2.SupportCard
import app.forest.queries.BaseLicenseActivity
import app.ui.click.ClickDispatcher
import com.samsung.android.forest.databinding.FragmentAppDetailMainBinding
import com.samsung.android.forest.domain.type.ChartRangeType
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import com.samsung.android.forest.ui.view.datetab.DateTabView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The app details page of one app or category: the daily/weekly range selector and date tab, the
 * app timer card and the usage sections (screen time, notifications, openings), all driven by the
 * activity's [UsageViewModel].
 */
class AppDetailMainFragment : Fragment() {

    val viewModel: UsageViewModel by activityViewModels()

    private var _binding: FragmentAppDetailMainBinding? = null

    /** Valid between onCreateView and onDestroyView. */
    val binding: FragmentAppDetailMainBinding
        get() = _binding!!

    /** The date tab floating in the host's toolbar while the inline one scrolls away. */
    var dateTabView: DateTabView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAppDetailMainBinding.inflate(inflater, container, false)
        _binding = binding
        val root = ResponsivePaddingScrollView(requireContext()).apply {
            setContent(binding.root)
            ResponsivePaddingScrollView.applyHorizontalPadding(this)
            setGoToTopEnabled(true)
        }
        (activity as? BaseLicenseActivity)?.let { host ->
            host.setRootScrollView(root.getRootScrollView())
            val floatingTab = DateTabView(requireContext()).apply { visibility = View.INVISIBLE }
            host.attachTabView(floatingTab, DateViewVisibilityToggle(this, 0), DateViewVisibilityToggle(this, 1))
            dateTabView = floatingTab
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.chartDateRangeSelector.initRange(
            if (viewModel.isWeekly.value) ChartRangeType.WEEKLY else ChartRangeType.DAILY,
            ChartRangeListener(this, 0),
        )
        // A tapped day (or week) of either date tab becomes the selected day; the tab passes its
        // flat position (tabs of the earlier pages plus its column).
        val onTabSelected: (Int) -> Unit = { position ->
            viewLifecycleOwner.lifecycleScope.launch {
                val pageState = viewModel.usageState.first().pageState
                pageState.pages.flatten().getOrNull(position)
                    ?.takeUnless { it.isDisabled }
                    ?.let { ChartRangeListener(this@AppDetailMainFragment, 1).invoke(it) }
            }
        }
        binding.dateTabView.setOnSelectedTabListener(onTabSelected)
        dateTabView?.setOnSelectedTabListener(onTabSelected)
        ViewCompat.requestApplyInsets(view)
        viewLifecycleOwner.lifecycleScope.launch {
            DetailFlowCollector(this@AppDetailMainFragment, 6).invoke(this)
        }
    }

    /** Shows the app timer card: the timer of the shown app or category, or none. */
    fun updateDeviceUsage(usage: Any?) {
        val card = usage as? SupportCard
        binding.appTimerCard.visibility = if (card != null) View.VISIBLE else View.GONE
        if (card != null) {
            binding.appTimerStatusText.text = card.appTimerStatusText
            binding.appTimerStatusDescription.text = card.appTimerStatusDescription
            binding.appTimerStatusDescription.visibility =
                if (card.appTimerStatusDescription.isEmpty()) View.GONE else View.VISIBLE
            binding.appTimerCard.setOnClickListener(ClickDispatcher(26, this, card))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        dateTabView = null
    }
}
