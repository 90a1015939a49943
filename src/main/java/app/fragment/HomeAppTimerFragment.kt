/*
 * Shows the app timer card on the home screen: a message while there are no timers, and a list of
 * timers plus a view-list button once there are any. After injection, the fragment connects a
 * RecyclerView to HomeAppTimerAdapter and copies the home screen's selected device serial into
 * AppTimerViewModel.deviceSerialFlow. collectState then collects appTimerItems, submits each list
 * to the adapter and toggles the message and the button. Adapter callbacks open the app timer set
 * screen through one activity result launcher, either for an existing observer id or for a new
 * timer on one package or key. The binding exists only between onCreateView and onDestroyView, and
 * the methods that touch views dereference it with !!, so they must run inside that window.
 */
package app.fragment

import app.binding.HomeAppTimerBinding
import app.binding.homeAppTimerCard
import app.binding.homeAppTimerList
import app.binding.homeAppTimerViewList
import app.binding.homeCardMessage
import com.samsung.android.forest.R
import app.apptimer.AppTimerViewModel
import app.home.HomeViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import java.util.ArrayList
import com.bumptech.glide.CompatUtils
import kotlinx.coroutines.launch

class HomeAppTimerFragment : BaseInjectedFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared there so the destroyed
     * view hierarchy is no longer referenced.
     */
    var binding: HomeAppTimerBinding? = null
    /**
     * Assigned in onInjectionReady only when a context exists; onDestroyView reads it, so it must
     * have been assigned by then.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Created once and reused while non-null; onDestroyView drops it, so the next view gets a new
     * adapter.
     */
    var adapter: HomeAppTimerAdapter? = null

    /**
     * Scoped to this fragment, so the timer list and device serial belong to this card.
     */
    val timerViewModel: AppTimerViewModel by viewModels()

    /**
     * Shared with the hosting activity, which owns the selected device serial.
     */
    val homeViewModel: HomeViewModel by activityViewModels()

    override fun onInjectionReady() {
        binding!!.homeCardMessage.text =
            context?.resources?.getString(R.string.home_app_timer_suggest)
        binding!!.homeAppTimerViewList.viewListButton.text =
            context?.resources?.getString(R.string.app_timer_home_view_list)

        // The message and button texts are set first; without a context the list, adapter and
        // serial forwarding are all skipped.
        if (context == null) return

        recyclerView = binding!!.homeAppTimerList
        // The result is ignored; the launcher only exists so the adapter callbacks can start the
        // set screen.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        if (adapter == null) {
            // The first lambda gets an observer id for an existing timer, the second a package
            // name for a suggestion; both use the same launcher.
            adapter = HomeAppTimerAdapter(requireContext(), { id -> openTimer(launcher, id) }, { pkg -> openSuggestion(launcher, pkg) })
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        CompatUtils.addListDivider(recyclerView, false)
        // The card follows the device selected on the home screen.
        viewLifecycleOwner.lifecycleScope.launch { homeViewModel.mySerialState.collect { timerViewModel.deviceSerialFlow.value = it } }
    }

    /**
     * Instance shortcut for the companion helper, passing this fragment.
     */
    fun updateVisibility(showCard: Boolean, showList: Boolean) = updateVisibility(this, showCard, showList)

    /** Opens the set screen of the app timer with this observer id. */
    private fun openTimer(launcher: ActivityResultLauncher<Intent>, observerId: Int) {
        // Same action as openSuggestion; only the extra differs: an Int observer id here, a
        // one-element package list there.
        launcher.launch(Intent("com.samsung.android.forest.OPEN_APPTIMER_SET").putExtra("android.app.usage.extra.OBSERVER_ID", observerId))
    }

    /** Opens the set screen for a new timer on the suggested app or category key. */
    private fun openSuggestion(launcher: ActivityResultLauncher<Intent>, pkgName: String) {
        // The single name is wrapped in a one-element ArrayList, so the extra always carries a
        // list, e.g. "x" becomes ["x"].
        launcher.launch(Intent("com.samsung.android.forest.OPEN_APPTIMER_SET").putExtra("packages", ArrayList(listOf(pkgName))))
    }

    /**
     * Initial state before any items arrive: message shown, view-list button and list hidden, and
     * the card gets a listener built with 0.
     */
    override fun setupView() {
        binding!!.homeAppTimerCard.setOnClickListener(
            ApptimerClickListener(this, 0)
        )
        binding!!.homeCardMessage.visibility = View.VISIBLE
        binding!!.homeAppTimerViewList.root.visibility = View.GONE
        binding!!.homeAppTimerList.visibility = View.GONE
    }

    override suspend fun collectState() {
        // One listener built with 1 is shared by the card and the view-list button, replacing the
        // one set in setupView.
        val clickListener = ApptimerClickListener(this, 1)
        binding!!.homeAppTimerCard.setOnClickListener(clickListener)
        binding!!.homeAppTimerViewList.root.setOnClickListener(clickListener)
        // From here on the list stays visible; each emission only toggles the message and the
        // view-list button.
        binding!!.homeAppTimerList.visibility = View.VISIBLE
        // Collected in the view lifecycle scope, so collection stops with the view before binding
        // is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            timerViewModel.appTimerItems.collect { items ->
                adapter?.submitList(items)
                // Empty list: message shown and button hidden; three items: message hidden and
                // button shown.
                updateVisibility(this@HomeAppTimerFragment, items.isEmpty(), items.isNotEmpty())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, key: Bundle?): View? {
        // attachToParent is false; the fragment manager adds the returned root to the container
        // itself.
        binding = HomeAppTimerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Animations are stopped and the animator dropped before the binding and adapter
        // references are released.
        recyclerView.clearAnimation()
        recyclerView.itemAnimator = null
        binding = null
        adapter = null
    }

    companion object {
        /**
         * Each flag maps to VISIBLE or GONE on its own; the list's visibility is left as it is.
         */
        fun updateVisibility(fragment: HomeAppTimerFragment, showCard: Boolean, showList: Boolean) {
            fragment.binding!!.homeCardMessage.visibility =
                if (showCard) View.VISIBLE else View.GONE
            fragment.binding!!.homeAppTimerViewList.root.visibility =
                if (showList) View.VISIBLE else View.GONE
        }
    }
}
