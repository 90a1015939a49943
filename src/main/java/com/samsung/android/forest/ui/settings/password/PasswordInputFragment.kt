/*
 * Runs a PIN entry screen in one of four modes chosen by the launching intent's action: two
 * create/change modes and two confirm modes. In create and change, the first accepted entry is
 * held in temporaryPin and the second must match it. A match then starts the security-question
 * screen through resultLauncher. In confirm mode the entry is checked against the stored PIN. The
 * bottom DividerButtonLayout menu and the options menu are both kept in step, and orientation
 * decides which one is visible. The typed text, temporaryPin and confirmCount survive recreation
 * through the saved-instance bundle.
 */
package com.samsung.android.forest.ui.settings.password

import apppicker.AppPickerBackCallback
import app.binding.PasswordInputBinding
import app.parental.DispatchingLambda
import app.parental.ParentalFragmentInjector
import app.parental.PasswordInputLifecycleJob
import app.parental.PasswordInputTextWatcher
import app.forest.account.PinViewModel
import app.forest.util2.EditorActionHandler
import app.forest.util2.MultiMenuProvider
import app.core3.CommonUtils
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManagerHolder
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.InAppSettingsMenuKeyType
import com.samsung.android.forest.ui.view.DwAppCompatActivity
import kotlinx.coroutines.launch

class PasswordInputFragment : Fragment(), GeneratedComponentManagerHolder {

    /**
     * Created lazily by inject() and returned from getContext(), so every context this fragment
     * hands out is the component-aware wrapper.
     */
    var viewContextWrapper: ContextWrapper? = null
    var hasBaseContext = false
    /**
     * Volatile so the double-checked locking in componentManager() sees a fully built manager from
     * any thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    /**
     * Shared by both onAttach overloads so the injector cast runs only on the first attach.
     */
    var injected = false

    var binding: PasswordInputBinding? = null
    var dividerButtonLayout: DividerButtonLayout? = null

    /**
     * Counts failed confirmations in confirmPin; it is written to and read back from the
     * saved-state bundle.
     */
    var confirmCount = 0
    val viewModel by viewModels<PinViewModel>()
    val maxPinLength = 5

    var menu : Menu? = null
    /**
     * Empty during the first entry of create/change and holds that entry during the second. Its
     * emptiness drives the guide text, the button title and which branch handleMenuClick takes.
     */
    var temporaryPin = ""
    /**
     * Shared by the security-question screen and the verify-answer screen.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data: Intent? = result.data
        val activity = activity ?: return@registerForActivityResult

        // On success the result code 2 and the returned data are passed up, and the activity
        // closes.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.setResult(2, data)
            activity.finish()
        } else {
            // Any other result restarts from the first entry: the held PIN and the field are
            // cleared, RESULT_CANCELED is set, and the guide and menu are redrawn.
            temporaryPin = ""
            binding?.pinInput?.text?.clear()
            binding?.pinInput?.requestFocus()
            activity.setResult(0, data)
            updateGuideMessage()
            updateMenuItems()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
        if (!injected) {
            injected = true
            // Fails fast if the generated component is not the expected injector
            generatedComponent() as ParentalFragmentInjector
        }
        // Registered with the fragment as lifecycle owner, so the dispatcher drops the callback
        // once the fragment is destroyed.
        val onBackPressedCallback = AppPickerBackCallback(4, this)
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch(block = PasswordInputLifecycleJob(2, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PasswordInputBinding.inflate(inflater).apply {
            // Stops the keyboard from taking over the screen in landscape and shows a Next key on
            // it.
            pinInput.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_NEXT
            pinInput.setOnEditorActionListener(EditorActionHandler(2, this@PasswordInputFragment))
            // Stored for every later method. Many of them use binding!!, so they must only run
            // between this point and onDestroyView.
            binding = this
            fragment = this@PasswordInputFragment

        }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views receive the component-aware context instead of the plain activity
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onViewStateRestored.
        outState.putString("key_temporary_pin", this.temporaryPin)
        outState.putString("key_editing_pin", binding!!.pinInput.text.toString())
        outState.putInt("key_confirm_count", this.confirmCount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val requireActivity = requireActivity()
        val dwActivity =
            activity as DwAppCompatActivity? ?: return
        if (dividerButtonLayout == null) {
            dividerButtonLayout = dwActivity.dividerButtonLayout
        }
        dwActivity.setMenu(R.menu.menu_set_pin, DispatchingLambda(0, this))

        requireActivity.addMenuProvider(
            MultiMenuProvider(4, this),
            viewLifecycleOwner
        )
        updateOrientationLayout()

        binding!!.pinInput.requestFocus()


        val window: Window = dwActivity.window
        WindowInsetsControllerCompat(window, binding!!.pinInput).show(WindowInsetsCompat.Type.ime())
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no saved state, everything resets to an empty PIN, a count of 0 and an empty field.
        temporaryPin = savedInstanceState?.getString("key_temporary_pin") ?: ""
        confirmCount = savedInstanceState?.getInt("key_confirm_count", 0) ?: 0
        binding!!.pinInput.setText(savedInstanceState?.getString("key_editing_pin") ?: "")
        // Puts the cursor after the restored text; for example, a restored "123" leaves the cursor
        // at index 3.
        binding!!.pinInput.setSelection(binding!!.pinInput.text.toString().length)
        return
    }
    /**
     * The wrapper is built only once, and the flag read here is later used by getContext().
     */
    fun inject() {
        if (viewContextWrapper == null) {
            viewContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
        return
    }

    fun finishWithResult(resultCode: Int) {
        binding!!.pinInput.clearFocus()
        // The launching intent is returned as the result data.
        activity?.setResult(resultCode, activity?.intent)
        activity?.finish()
    }

    fun handleMenuClick(actionId: Int): Boolean {
        when (actionId) {
            R.id.menu_positive -> {
                val inputText = binding!!.pinInput.text

                fun updateErrorMessageForConfirmation() {
                    binding!!.messageText.text = getString(R.string.confirm_pin_error_message)
                    binding!!.messageText.setTextColor(resources.getColor(R.color.dw_status_bad_color, requireContext().theme))
                    binding!!.pinInput.selectAll()
                }

                val action = activity?.intent?.action
                // The length check applies at both stages, so a 3-digit or 7-digit entry is
                // ignored here.
                if ((action == "com.samsung.android.forest.OPEN_CREATE_PIN" || activity?.intent?.action == "com.samsung.android.forest.OPEN_CHANGE_PIN") && isPinLengthValid()) {
                    // First stage: with "1234" typed, temporaryPin becomes "1234" and the field
                    // empties for retyping. Returning false leaves the callers to handle the menu.
                    if (temporaryPin.isEmpty()) {
                        temporaryPin = inputText.toString()
                        inputText.clear()
                        return false
                    }
                    // The PIN goes to the next screen as an extra. The outcome returns through
                    // resultLauncher, which either finishes or resets to the first entry.
                    if (temporaryPin == inputText.toString()) {
                        val intent = Intent().apply {
                            setPackage(context?.packageName)
                            setAction("com.samsung.android.forest.OPEN_SET_QUESTION_PIN")
                            putExtra(InAppSettingsMenuKeyType.SETTINGS_PIN_CODE_KEY.keyName, inputText.toString())
                        }
                        resultLauncher.launch(intent)
                        return true
                    } else {
                        // On a mismatch temporaryPin is kept, so the user only retypes the
                        // confirmation.
                        updateErrorMessageForConfirmation()
                    }
                } else if (activity?.intent?.action == "com.samsung.android.forest.OPEN_CONFIRM_PIN" || activity?.intent?.action == "com.samsung.android.forest.OPEN_CONFIRM_PIN_FROM_OTHER_APP") {
                    // confirmPin suspends, so it runs in lifecycleScope and is cancelled if the
                    // fragment is destroyed.
                    lifecycleScope.launch { confirmPin(inputText.toString()) }
                }
            }
            // Both the toolbar Up item and the negative button cancel with result code 0.
            androidx.appcompat.R.id.home, R.id.menu_negative -> {
                finishWithResult(0)
                return true
            }
        }
        return false
    }

    suspend fun setupForAction() {
        // With no activity or no action, nothing is set up and no text watcher is attached.
        val action = activity?.intent?.action ?: return
        when (action) {
            "com.samsung.android.forest.OPEN_CONFIRM_PIN_FROM_OTHER_APP" -> {
                // Without a stored PIN the caller is let through
                if (viewModel.getPinCode().isEmpty()) {
                    finishWithResult(-1)
                } else {
                    setupPinInput()
                }
            }
            "com.samsung.android.forest.OPEN_CONFIRM_PIN" -> setupPinInput()
            "com.samsung.android.forest.OPEN_CREATE_PIN",
            "com.samsung.android.forest.OPEN_CHANGE_PIN" -> {
                // Create and change start with the guide message and use the watcher variant 1.
                // The confirm modes use variant 0 through setupPinInput.
                updateGuideMessage()
                updateMenuItems()
                binding!!.pinInput.addTextChangedListener(PasswordInputTextWatcher(this, 1))
            }
        }
    }

    suspend fun setupPinInput() {
        showForgotPasswordLink()
        updateMenuItems()
        binding!!.pinInput.addTextChangedListener(PasswordInputTextWatcher(this, 0))
        return
    }

    public fun updateMenuItems() {
        // The state is set before the title, and only visible items change in either step.
        updateMenuItemState(dividerButtonLayout?.menu?.findItem(R.id.menu_positive))
        updateMenuItemState(menu?.findItem(R.id.menu_positive))

        dividerButtonLayout?.menu?.findItem(R.id.menu_positive)?.let { menuItem ->
            if (menuItem.isVisible) menuItem.setTitle(this.getActionButtonTitle())
        }

        menu?.findItem(R.id.menu_positive)?.let { menuItem ->
            if (menuItem.isVisible) menuItem.setTitle(this.getActionButtonTitle())
        }
        return
    }

    public fun getActionButtonTitle(): String {
        val action = activity?.intent?.action ?: return ""
        // For example, in create mode with temporaryPin "1234" the title is OK; with it empty, or
        // in a confirm mode, it is Continue.
        return if ((action == "com.samsung.android.forest.OPEN_CREATE_PIN" || action == "com.samsung.android.forest.OPEN_CHANGE_PIN") && temporaryPin.count() > 0) {
            this.getString(android.R.string.ok)
        } else {
            this.getString(R.string.button_continue)
        }
    }

    fun updateMenuItemState(menuItem: MenuItem?) {
        val isEnabled: Boolean
        if (menuItem?.isVisible == true) {
            // Plain confirm enables the button for any non-empty input, such as "12". Every other
            // action needs 4 to 6 characters.
            when (activity?.intent?.action) {
                "com.samsung.android.forest.OPEN_CONFIRM_PIN" -> {
                    val rawInput = binding!!.pinInput.text
                    isEnabled = rawInput.length > 0
                }
                "com.samsung.android.forest.OPEN_CREATE_PIN",
                "com.samsung.android.forest.OPEN_CHANGE_PIN",
                "com.samsung.android.forest.OPEN_CONFIRM_PIN_FROM_OTHER_APP" -> {
                    isEnabled = isPinLengthValid()
                }
                else -> isEnabled = isPinLengthValid()
            }
            menuItem.setEnabled(isEnabled)
        }
        return
    }

    /**
     * "123" gives false, "1234" and "123456" give true, and "1234567" gives false.
     */
    fun isPinLengthValid(): Boolean  = binding!!.pinInput.text.length in 4..6

    fun updateGuideMessage() {
        // Three stages: the minimum-length guide while under 4 characters, a completion message
        // once the length is valid, and a confirm prompt after the first entry is held.
        val messageText = if (temporaryPin.isEmpty()) {
            if (!isPinLengthValid()) {
                resources.getQuantityString(R.plurals.set_pin_guide_message, 4, 4)
            } else {
                getString(R.string.set_pin_complete_message)
            }
        } else {
            getString(R.string.set_pin_confirm_message)
        }
        binding!!.messageText.text = messageText
        binding!!.messageText.setTextColor(resources.getColor(R.color.dw_winset_description_text_color, requireContext().theme))
        return
    }

    fun updateOrientationLayout() {
        // 1 is Configuration.ORIENTATION_PORTRAIT. Portrait shows the bottom bar (VISIBLE) and
        // hides the options items; landscape hides the bar (GONE) and shows the items.
        val isPortrait = resources.configuration.orientation == 1
        (activity as DwAppCompatActivity).setBottomVisibility(if (isPortrait) 0 else 8)

        menu?.let { menu ->
            for (i in 0 until menu.size()) {
                val menuItem = menu.getItem(i)
                // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so in landscape the items stay in the
                // action bar rather than the overflow menu.
                menuItem.setShowAsAction(2)
                menuItem.setVisible(!isPortrait)
            }
        }
        updateMenuItems()
        return
    }

    suspend fun showForgotPasswordLink() {

        binding!!.messageText.let { textView ->
            textView.text = getString(R.string.confirm_pin_guide_message)
            textView.setTextColor(resources.getColor(R.color.dw_winset_description_text_color, requireContext().theme))
        }

        // The underlined subtitle appears only when a backup answer is stored; otherwise the
        // subtitle is left unchanged.
        if (viewModel.pinUseCase.pinRepository.getBackUpPinAnswer().isNotEmpty()) {
            SpannableString(resources.getString(R.string.settings_confirm_pin_forget_password)).apply {
                // The underline covers the whole string, from index 0 to its length.
                setSpan(UnderlineSpan(), 0, length, 0)
                app.registry.ContentUtils.applyBoldStyle(this, 0, 0, 3)
                val forgetPasswordText = this
                binding!!.subtitleText.apply {
                    visibility = View.VISIBLE
                    text = forgetPasswordText
                }
            }
        }
        return
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun getContext(): Context? {
        // Returns null before attachment unless the stored flag is set. In every other case it
        // returns the lazily built wrapper.
        if (super.getContext() == null && !hasBaseContext) {
            return null
        }
        inject()
        return viewContextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            // Wrapped by Hilt's fragment factory so that viewModels<PinViewModel>() receives an
            // injected view model.
            val baseProviderFactory = super.defaultViewModelProviderFactory
            return DefaultViewModelFactories.getFragmentFactory(this, baseProviderFactory)
        }

    /**
     * Double-checked locking builds at most one manager, even under concurrent calls.
     */
    override fun componentManager(): FragmentComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = viewContextWrapper
        // A retained fragment re-attached to a different activity fails here, because the wrapper
        // still points to the old one.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        inject()
        if (!injected) {
            injected = true
            generatedComponent() as ParentalFragmentInjector
        }
    }

    /**
     * Checks the entered PIN against the stored one: a match finishes with RESULT_OK, a mismatch
     * shows the error message, selects the input for retyping and counts the attempt.
     */
    suspend fun confirmPin(pin: String) {
        // A null stored PIN compares as an empty string.
        if (pin == viewModel.getPin().orEmpty()) {
            finishWithResult(Activity.RESULT_OK)
            return
        }
        confirmCount++
        binding?.let {
            it.messageText.text = getString(R.string.confirm_pin_error_message)
            it.messageText.setTextColor(resources.getColor(R.color.dw_status_bad_color, requireContext().theme))
            it.pinInput.selectAll()
        }
    }

    /** Applies the orientation's menu state (button bar or options menu) and the items' titles. */
    fun updateMenu() = updateOrientationLayout()

    /**
     * The "forgot PIN" link (shown when a backup answer is stored): the backup question screen
     * verifies the answer; its result comes back through [resultLauncher].
     */
    fun onForgotPinClicked() {
        resultLauncher.launch(Intent().apply {
            `package` = context?.packageName
            action = "com.samsung.android.forest.OPEN_VERIFY_ANSWER_PIN"
        })
    }

    /**
     * The keyboard's done/next key acts as a tap on the menu item [itemId] (the bottom button or the
     * options item, whichever is shown); nothing happens while it is disabled or absent.
     */
    fun performMenuAction(itemId: Int): Boolean {
        // The bottom-bar item is listed first, so it wins when both items are visible.
        val item = listOfNotNull(dividerButtonLayout?.menu?.findItem(itemId), menu?.findItem(itemId)).firstOrNull { it.isVisible }
        if (item == null || !item.isEnabled) return false
        return handleMenuClick(itemId)
    }
}
