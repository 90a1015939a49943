/*
 * Shows the parental-controls card on the home screen. After inflation, a coroutine bound to the
 * view's lifecycle asks the activity-scoped HomeViewModel whether isFamilyLinkCard holds. It fills
 * the title and description to match, and only then attaches FamilyLinkClickListener in mode 1.
 * openFamilyLink is the screen that listener falls back to. binding exists only between
 * onCreateView and onDestroyView, and updateSubtitle dereferences it, so it must run inside that
 * window.
 */
package app.home2

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.ParentCardBinding
import app.home.HomeViewModel
import app.logging2.Logger2
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.UpToLargeTextView
import kotlinx.coroutines.launch

class HomeParentFragment : Fragment() {

    val logTag = HomeParentFragment::class.java.simpleName
    var binding: ParentCardBinding? = null
    /**
     * The suppliers hand over the activity's store, factory and extras, so this is the activity's
     * HomeViewModel, shared with HomeMenuProvider rather than held per fragment.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: HomeViewModel by ViewModelLazy(
        HomeViewModel::class,
        ParentViewModelSupplier(this, 0) as () -> ViewModelStore,
        ParentViewModelSupplier(this, 2) as () -> ViewModelProvider.Factory,
        ParentViewModelSupplier(this, 1) as () -> CreationExtras
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger2.debug(logTag, "onCreateView")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_parent, container, false)
        // Launched on the view lifecycle so the work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { updateSubtitle() }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The card has no click listener until isFamilyLinkCard returns.
     */
    suspend fun updateSubtitle() {
        val hasLink = viewModel.isFamilyLinkCard()
        (binding!!.parentContainer.titleText as UpToLargeTextView).text =
            getString(if (hasLink) R.string.family_link else R.string.parental_app_name)
        val descText = binding!!.parentContainer.descriptionText as TextView
        // When isFamilyLinkCard is true the description keeps the layout's own visibility, text
        // and padding.
        if (!hasLink) {
            descText.visibility = View.VISIBLE
            descText.text = getString(R.string.parental_description)
            descText.setPadding(
                descText.paddingLeft,
                descText.paddingTop,
                descText.paddingRight,
                resources.getDimensionPixelSize(R.dimen.home_parental_card_message_padding_bottom)
            )
        }
        binding!!.cardLayout.setOnClickListener(FamilyLinkClickListener(this, 1))
    }

    fun openFamilyLink() {
        val component = ComponentName("com.google.android.gms", "com.google.android.gms.kids.settings.KidsSettingsActivity")
        val intent = Intent()
        intent.setAction("android.intent.action.MAIN")
        intent.addCategory("android.intent.category.LAUNCHER")
        // NEW_TASK with CLEAR_TASK opens the target in a fresh task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.setComponent(component)
        context?.startActivity(intent)
    }
}
