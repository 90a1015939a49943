/*
 * Shows the summary list in a RecyclerView together with the hosting activity's search view.
 * onCreateView binds the required views, and onDestroyView drops the binding. In between,
 * onViewCreated wires up the layout manager, SummaryAdapter, listeners, insets and a coroutine
 * that collects the summaries. The binding is non-null only between onCreateView and
 * onDestroyView, and methods that dereference it with !! depend on being called in that window.
 * The PkgUsageViewModel is created lazily on first access through getViewModel.
 */
package com.samsung.android.forest.ui.summary.allsummarylist

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.SeslProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.summary.preload.SearchScrollListener
import app.apptimer2.UsageHelper
import app.core3.CommonUtils
import app.dashboard.PkgUsageViewModel
import app.forest.queries.BaseLicenseActivity
import app.parental.DispatchingLambda
import com.samsung.android.forest.databinding.FragmentAllSummaryListBinding
import app.summary.preload.FragmentStoreProvider
import app.summary.preload.ListInitializer
import app.summary.preload.PkgIconQuery
import app.summary.preload.SummaryAdapter
import app.summary.preload.SummaryFlowCollector
import app.summary.preload.SummaryQueryListener
import app.summary.preload.ListInsetsListener
import androidx.lifecycle.ViewModelLazy
import app.weeklyreport.ComponentActivityBase
import com.bumptech.glide.CompatUtils
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.AppListSearchView
import com.samsung.android.forest.ui.view.ResponsivePaddingFrameLayout
import com.samsung.android.forest.ui.view.RoundedCornerRecyclerView
import kotlinx.coroutines.launch
import app.view.ViewUtils
import bindingutil.ViewBindingUtils

class AllSummaryListFragment : ComponentActivityBase(2) {
    var binding: FragmentAllSummaryListBinding? = null
    private val viewModel: ViewModelLazy<PkgUsageViewModel> = ViewModelLazy<PkgUsageViewModel>(PkgUsageViewModel::class, FragmentStoreProvider(this, 0), FragmentStoreProvider(this, 2), FragmentStoreProvider(this, 1))
    /**
     * Created on first access without synchronization, so it should only be read from one thread.
     */
    val lazyAdapter = lazy(LazyThreadSafetyMode.NONE, ListInitializer(this, 0))

    /**
     * Returns null while the list has no adapter or holds one of another type.
     */
    fun getSummaryAdapter(): SummaryAdapter? {
        val binding = binding!!
        val adapter = (binding.summaryList as RoundedCornerRecyclerView).adapter
        return if (adapter is SummaryAdapter) adapter else null
    }

    fun getViewModel(): PkgUsageViewModel {
        return viewModel.value
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val binding = binding!!
        val responsivePaddingFrameLayout = binding.contentContainer as ResponsivePaddingFrameLayout
        // Recomputes the container width after a configuration change and passes the same value as
        // both widths.
        val width = ViewUtils.calculateWidth(responsivePaddingFrameLayout)
        responsivePaddingFrameLayout.updateWidths(width, width)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_all_summary_list, container, false)
        // i tracks the id being checked so the exception below can name the first missing view.
        // The progress bar only has to exist; it is not kept in the binding.
        var i = R.id.content_container
        val responsivePaddingFrameLayout = ViewBindingUtils.findChildViewById(i, view) as ResponsivePaddingFrameLayout?
        if (responsivePaddingFrameLayout != null) {
            i = R.id.progress_bar
            if (ViewBindingUtils.findChildViewById(i, view) as SeslProgressBar? != null) {
                i = R.id.progress_bar_container
                val frameLayout = ViewBindingUtils.findChildViewById(i, view) as FrameLayout?
                if (frameLayout != null) {
                    i = R.id.summary_list
                    val roundedCornerRecyclerView = ViewBindingUtils.findChildViewById(i, view) as RoundedCornerRecyclerView?
                    if (roundedCornerRecyclerView != null) {
                        val linearLayout = view as LinearLayout
                        binding = FragmentAllSummaryListBinding(linearLayout, responsivePaddingFrameLayout, frameLayout, roundedCornerRecyclerView, 2)
                        return linearLayout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val recyclerView = binding.summaryList as RoundedCornerRecyclerView
        recyclerView.setLayoutManager(object : LinearLayoutManager(recyclerView.getContext()) {
            // Vertical scrolling is off when there is no SummaryAdapter, or when the list holds
            // exactly 2 items and the first has view type 1. For example, 2 items starting with
            // type 1 cannot scroll, while 3 items can.
            override fun canScrollVertically(): Boolean {
                if (super.canScrollVertically()) {
                    val adapter = getSummaryAdapter()
                    return if (adapter != null && (adapter.getItemCount() != 2 || adapter.getItemViewType(0) != 1)) true else false
                }
                return false
            }
        })
        val adapter = SummaryAdapter(viewLifecycleOwner.lifecycleScope, DispatchingLambda(1, this), PkgIconQuery(this, null, 0), ListInitializer(this, 1))
        recyclerView.setAdapter(adapter)
        // With no item animator, RecyclerView does not animate item changes when the list updates.
        recyclerView.setItemAnimator(null)
        CompatUtils.addListDivider(recyclerView, true)
        recyclerView.addOnScrollListener(SearchScrollListener(1, this))
        val baseLicenseActivity = activity as BaseLicenseActivity?
        if (baseLicenseActivity != null) {
            baseLicenseActivity.attachRecyclerView(this.binding!!.summaryList as RoundedCornerRecyclerView)
        }
        val searchView: AppListSearchView = (activity as BaseLicenseActivity).searchView
        // For a package category the search view is hidden; otherwise it gets the app search hint
        // and a listener that passes queries to this fragment.
        if (getViewModel().isPkgCategory) {
            searchView.setVisibility(View.GONE)
        } else {
            searchView.setQueryHint(getString(R.string.app_timer_search_apps))
            searchView.setOnQueryTextListener(SummaryQueryListener(searchView, this))
        }
        val insetsListener = ListInsetsListener(29, this)
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener)
        // Requesting insets right after installing the listener makes it run for the current
        // insets instead of waiting for the next change.
        androidx.core.view.ViewCompat.requestApplyInsets(view)
        // Launched in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = SummaryFlowCollector(this, null, 1))
    }
}
