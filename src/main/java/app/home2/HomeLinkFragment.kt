/*
 * Shows text links to settings screens. Each link is added only when the package state manager of
 * HomeViewModel reports its intent action as enabled. onCreateView inflates the layout and then
 * calls addSettingsLink twice into the same linkContainer. The binding exists only between
 * onCreateView and onDestroyView.
 */
package app.home2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

import app.home.HomeViewModel
import app.logging2.Logger2
import app.screens.EventId
import app.weeklyreport.MultiClickListener
import app.binding.ListItemBinding
import com.samsung.android.forest.R

class HomeLinkFragment : Fragment() {

    /**
     * The store, factory and extras all come from the hosting activity through
     * LinkViewModelProvider, so this HomeViewModel is shared with the activity. The first access
     * needs an attached fragment.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: HomeViewModel by ViewModelLazy(
        HomeViewModel::class,
        LinkViewModelProvider(this, 0) as () -> ViewModelStore,
        LinkViewModelProvider(this, 2) as () -> ViewModelProvider.Factory,
        LinkViewModelProvider(this, 1) as () -> CreationExtras,
    )

    var binding: ListItemBinding? = null

    val logTag = "HomeLinkFragment"

    fun addSettingsLink(textRes: Int, layout: ViewGroup, intent: Intent, eventId: EventId) {
        // A detached fragment has no context, so nothing is added in that case.
        context?.let { ctx ->
            val action = intent.action
            // A null or empty action counts as disabled, so no link is added for it.
            val enabled = if (!action.isNullOrEmpty()) {
                viewModel.packageStateManager.isActionEnabled(action)
            } else {
                false
            }
            if (!enabled) return
            val relativeLinkDesc = TextView(ctx, null, 0, R.style.RelativeLinkDesc)
            relativeLinkDesc.setText(textRes)
            relativeLinkDesc.setBackgroundResource(R.drawable.relative_link_desc_background)
            relativeLinkDesc.setOnClickListener(MultiClickListener(1, eventId, this, intent))
            // The value -2 is WRAP_CONTENT for both width and height.
            layout.addView(relativeLinkDesc, ViewGroup.LayoutParams(-2, -2))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        Logger2.debug(logTag, "onCreateView")

        // Every binding!! below depends on this assignment. The inflated view is not attached to a
        // parent here.
        binding = DataBindingUtil.inflate<ListItemBinding>(
            inflater,
            R.layout.fragment_home_link,
            null,
            false,
        )

        // The call order sets the link order in linkContainer: focus comes first, then bedtime.
        // Either link may be skipped.
        addSettingsLink(
            R.string.home_subheader_focus,
            binding!!.linkContainer,
            Intent("com.samsung.android.app.routines.action.SETTINGS")
                .putExtra("extra_focus_tab", 0),
            EventId.EVENT_WELLBEING_HOME_FOCUS_MODE,
        )

        addSettingsLink(
            R.string.main_menu_wind_down,
            binding!!.linkContainer,
            Intent("android.settings.BEDTIME_SETTINGS"),
            EventId.EVENT_WELLBEING_HOME_BEDTIME_MODE,
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
