/*
 * Shows a recovery-question screen in one of two modes, chosen by the launching intent's action:
 * in set mode the user picks a question and types an answer, which is saved with the PIN carried
 * by the intent; in verify mode the stored question is shown fixed and the typed answer is checked
 * by the view model. Taps on the bottom button bar (portrait), the options menu (landscape), the
 * keyboard's next key and system back all lead to onMenuItemClicked or finishWithResult. These end
 * the activity with RESULT_OK or RESULT_CANCELED. The chosen question and the count of failed
 * checks survive recreation through the saved instance state.
 */
package com.samsung.android.forest.ui.settings.password

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.R as AppCompatR
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.settings.BackupQuestions
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.InAppSettingsMenuKeyType
import com.samsung.android.forest.ui.view.DwAppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import app.binding.PasswordBackUpBinding
import kotlinx.coroutines.launch
import app.parental.DisabledFirstItemAdapter
import app.parental.PasswordTextWatcher

@AndroidEntryPoint
class PasswordBackUpFragment : Hilt_PasswordBackUpFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; coroutine code reads it with ?.
     * because it can resume after the view is gone.
     */
    var binding: PasswordBackUpBinding? = null
    /**
     * Taken from the host activity on the first set-mode resume and kept afterwards.
     */
    private var buttonLayout: DividerButtonLayout? = null

    /**
     * Assigned when the menu provider inflates the options menu; stays null until then.
     */
    private var optionsMenu: Menu? = null
    private var backUpMenuProvider: MenuProvider? = null
    private var answerWatcher: PasswordTextWatcher? = null
    /**
     * Spinner position of the chosen question; 0 is the first entry, which never counts as a
     * choice, so saving stays disabled.
     */
    private var selectedQuestion = 0
    /**
     * Failed answer checks in verify mode; only whether it is above 0 matters, to re-show the
     * error text after recreation.
     */
    private var confirmCount = 0

    val viewModel: PasswordBackUpViewModel by viewModels()

    // 1-based position of the stored question in the question list, 0 if it is not listed
    private suspend fun loadSavedQuestionIndex(): Int {
        val key = viewModel.getBackUpPinQuestion()
        // Fallback chain: the stored key's id, else the id for the default key, else the first
        // non-null id in the map; firstNotNullOf throws NoSuchElementException if the map holds
        // none.
        val questionId = BackupQuestions.questionIdsByKey[key]
            ?: BackupQuestions.questionIdsByKey["settings_back_up_question_00"]
            ?: BackupQuestions.questionIdsByKey.firstNotNullOf { it.value }
        return BackupQuestions.questionIds.indexOf(questionId) + 1
    }

    fun finishWithResult(resultCode: Int) {
        // Needs the view to exist; the !! throws after onDestroyView.
        val binding = binding!!

        binding.answerInput.clearFocus()
        // The launching intent is handed back unchanged as the result data.
        activity?.setResult(resultCode, activity?.intent)
        activity?.finish()
    }

    fun isAnswerEntered() = binding!!.answerInput.text.isNotEmpty()

    /**
     * Returns true for the three handled ids (home, negative, positive) and false for any other,
     * so callers can fall back to default handling.
     */
    fun onMenuItemClicked(itemId: Int): Boolean {
        if (itemId == AppCompatR.id.home) {
            finishWithResult(Activity.RESULT_CANCELED)
            return true
        }
        if (itemId == R.id.menu_negative) {
            finishWithResult(Activity.RESULT_CANCELED)
            return true
        }
        if (itemId == R.id.menu_positive) {
            val intent = activity?.intent
            // Verify mode: a wrong answer keeps the screen open, counts the failure and shows the
            // error text; a right one finishes with RESULT_OK.
            if (intent?.action == ACTION_VERIFY_ANSWER_PIN) {
                lifecycleScope.launch {
                    val answer = binding?.answerInput?.text?.toString() ?: return@launch
                    if (viewModel.verifyBackUpAnswer(answer)) {
                        finishWithResult(Activity.RESULT_OK)
                    } else {
                        confirmCount++
                        binding?.messageText?.visibility = View.VISIBLE
                    }
                }
                return true
            }
            // Any other action is treated as set mode and saves.
            lifecycleScope.launch {
                val answer = binding?.answerInput?.text?.toString() ?: return@launch
                // The PIN chosen on the screen before comes in the launching intent; it is stored
                // together with its recovery question.
                intent?.getStringExtra(InAppSettingsMenuKeyType.SETTINGS_PIN_CODE_KEY.keyName)?.let { viewModel.savePin(it) }
                // Runs after savePin, so the PIN is stored before the question and answer;
                // finishing follows both.
                viewModel.saveBackUpPin(selectedQuestion, answer)
                finishWithResult(Activity.RESULT_OK)
            }
            return true
        }
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner and always enabled, so back always
        // finishes with RESULT_CANCELED while the fragment is alive.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishWithResult(Activity.RESULT_CANCELED)
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and not attached; the fragment framework attaches the returned
        // root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_password_backup, null, false)
        // IME_ACTION_NEXT | IME_FLAG_NO_EXTRACT_UI
        binding!!.answerInput.imeOptions = 268435461
        // The next key acts only when the answer is non-empty; set mode goes through
        // performMenuAction so a disabled Save item blocks it, while verify mode calls the handler
        // directly.
        binding!!.answerInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT && isAnswerEntered()) {
                if (activity?.intent?.action == ACTION_SET_QUESTION_PIN) performMenuAction(R.id.menu_positive)
                else onMenuItemClicked(R.id.menu_positive)
            } else {
                false
            }
        }
        // Exposes this fragment to the layout's binding expressions.
        binding!!.fragment = this
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so listeners and the menu provider are removed before being added
        // again; an action other than the two constants leaves the view unconfigured.
        val action = getActivity()?.getIntent()?.getAction()
        when (action) {
            ACTION_SET_QUESTION_PIN -> {
                binding!!.titleText.setText(R.string.settings_security_question_description)
                val activity = requireActivity()
                (getActivity() as DwAppCompatActivity?)?.apply {
                    if (this@PasswordBackUpFragment.buttonLayout == null) {
                        this@PasswordBackUpFragment.buttonLayout = dividerButtonLayout
                    }
                    setMenu(R.menu.menu_set_pin) { item: MenuItem -> onMenuItemClicked(item.itemId) }
                    // Without this removal a second resume would add a second copy of the menu.
                    this@PasswordBackUpFragment.backUpMenuProvider?.let { activity.removeMenuProvider(it) }
                    this@PasswordBackUpFragment.backUpMenuProvider =
                        object : MenuProvider {
                            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                                menuInflater.inflate(R.menu.menu_set_pin, menu)
                                this@PasswordBackUpFragment.optionsMenu = menu
                            }

                            override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                                onMenuItemClicked(menuItem.itemId)
                        }
                    // Bound to the view lifecycle, so the provider is dropped when the view is
                    // destroyed.
                    activity.addMenuProvider(
                        this@PasswordBackUpFragment.backUpMenuProvider!!,
                        viewLifecycleOwner
                    )
                    updateMenuForOrientation()
                }

                // Applied before the watcher is attached so the Save items reflect the restored
                // answer and question.
                updateSaveButtonState()
                answerWatcher?.let { binding!!.answerInput.removeTextChangedListener(it) }
                answerWatcher = PasswordTextWatcher(this, 1).also {
                    binding!!.answerInput.addTextChangedListener(it)
                }
                setupQuestionSpinner(0)
            }

            ACTION_VERIFY_ANSWER_PIN -> {
                binding!!.titleText.setText(R.string.settings_security_verify_description)
                binding!!.verifyGroup.visibility = View.VISIBLE
                // A restored failure count re-shows the error text after rotation.
                if (confirmCount > 0) {
                    binding!!.messageText.visibility = View.VISIBLE
                }

                // The backup button starts enabled only when an answer is already present.
                binding!!.backupButton.setEnabled(isAnswerEntered())
                answerWatcher?.let { binding!!.answerInput.removeTextChangedListener(it) }
                answerWatcher = PasswordTextWatcher(this, 0).also {
                    binding!!.answerInput.addTextChangedListener(it)
                }
                setupQuestionSpinner(1)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys read back in onViewStateRestored.
        outState.putString("key_editing_pin", binding!!.answerInput.text.toString())
        outState.putInt("key_selecting_question", selectedQuestion)
        outState.putInt("key_confirm_count", confirmCount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.answerInput.requestFocus()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // On first creation the bundle is null, giving an empty answer, question 0 and count 0.
        val answer = savedInstanceState?.getString("key_editing_pin") ?: ""
        selectedQuestion = savedInstanceState?.getInt("key_selecting_question") ?: 0
        confirmCount = savedInstanceState?.getInt("key_confirm_count", 0) ?: 0
        binding!!.answerInput.setText(answer)
        // Puts the cursor after the restored text.
        binding!!.answerInput.setSelection(binding!!.answerInput.text.toString().length)
    }

    /**
     * action 0 builds the selectable set-mode list; action 1 builds the fixed verify-mode list.
     */
    private fun setupQuestionSpinner(action: Int) {
        val adapter =
            DisabledFirstItemAdapter(this, requireContext(), R.layout.custom_spinner_item)
        when (action) {
            0 -> { // set question
                val questions = resources.getStringArray(R.array.settings_security_question)
                adapter.addAll(questions.toList())
                // With no question chosen the answer cannot be typed until the user selects one.
                if (selectedQuestion == 0) {
                    binding!!.answerInput.isEnabled = false
                }
            }

            1 -> { // verify answer
                // The hint sits at position 0 and questions follow in BackupQuestions.questionIds
                // order, so the question at list index 2 appears at position 3, matching the +1 in
                // loadSavedQuestionIndex.
                val questions: MutableList<String> = ArrayList()
                questions.add(resources.getString(R.string.settings_security_question_hint))
                for (questionId in BackupQuestions.questionIds) {
                    questions.add(resources.getString(questionId))
                }
                adapter.addAll(questions)
                // The stored question is loaded asynchronously and selected later; the spinner is
                // disabled and loses its background so it reads as fixed text.
                lifecycleScope.launch {
                    selectedQuestion = loadSavedQuestionIndex()
                    binding?.questionSpinner?.setSelection(selectedQuestion)
                }
                binding!!.questionSpinner.background = null
                binding!!.questionSpinner.isEnabled = false
            }
        }
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item)

        // Vertical padding is the screen's dimension minus the spinner item's own bottom padding,
        // e.g. 20px − 8px gives 12px top and bottom.
        val topBottomPadding = resources.getDimensionPixelOffset(
            R.dimen.settings_security_question_text_padding_vertical
        ) - resources.getDimensionPixelOffset(
            AppCompatR.dimen.sesl_spinner_item_bottom_padding
        )
        binding!!.questionSpinner.setPadding(0, topBottomPadding, 0, topBottomPadding)

        binding!!.questionSpinner.adapter = adapter
        // Restores the saved position; the listener below skips its first callback so this initial
        // selection does not clear a restored answer.
        binding!!.questionSpinner.setSelection(selectedQuestion, true)
        binding!!.questionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            var ignoreSelection: Boolean = true
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Recorded before the skip check, so even the skipped first callback updates the
                // chosen question.
                selectedQuestion = position
                if (ignoreSelection) {
                    ignoreSelection = false
                    return
                }

                // Choosing position 0 empties and disables the answer; any other position enables
                // it, and the Save state is recomputed either way.
                if (position == 0) {
                    binding!!.answerInput.setText(null as CharSequence?)
                    binding!!.answerInput.isEnabled = false
                } else {
                    binding!!.answerInput.isEnabled = true
                }
                updateSaveButtonState()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Nothing to do
            }
        }
    }

    fun updateSaveButtonState() {
        // Spaces are stripped first, so an answer of "   " becomes "" and cannot be saved; a
        // question other than position 0 is also required.
        val canSave =
            binding!!.answerInput.text.toString().replace(" ", "").isNotEmpty() &&
                    isAnswerEntered() && selectedQuestion != 0

        // Only the visible copy of the positive item, button bar or options menu, is enabled or
        // disabled and titled Save.
        val positive = buttonLayout?.getMenu()?.findItem(R.id.menu_positive)
        if (positive != null && positive.isVisible) {
            buttonLayout?.getMenu()?.findItem(R.id.menu_positive)?.isEnabled = canSave
            buttonLayout?.getMenu()?.findItem(R.id.menu_positive)?.setTitle(getString(R.string.save))
        }
        val doneMenuItem = optionsMenu?.findItem(R.id.menu_positive)
        if (doneMenuItem != null && doneMenuItem.isVisible) {
            optionsMenu?.findItem(R.id.menu_positive)?.isEnabled = canSave
            optionsMenu?.findItem(R.id.menu_positive)?.setTitle(getString(R.string.save))
        }
    }

    fun updateMenuForOrientation() {
        // Portrait shows the button bar and hides every options item; landscape hides the bar and
        // shows the items, each forced into the app bar.
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        (getActivity() as DwAppCompatActivity).setButtonLayoutVisibility(
            if (isPortrait) View.VISIBLE else View.GONE
        )
        optionsMenu?.let { menu: Menu ->
            for (index in 0 until menu.size()) {
                val item = menu.getItem(index)
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                item.isVisible = !isPortrait
            }
        }
        updateSaveButtonState()
    }

    companion object {
        private const val ACTION_SET_QUESTION_PIN = "com.samsung.android.forest.OPEN_SET_QUESTION_PIN"
        private const val ACTION_VERIFY_ANSWER_PIN = "com.samsung.android.forest.OPEN_VERIFY_ANSWER_PIN"
    }

    /** The options menu (= optionsMenu), set by the menu provider that inflates it. */
    var menu: Menu?
        get() = optionsMenu
        set(value) {
            optionsMenu = value
        }

    fun onMenuItemSelected(itemId: Int): Boolean = onMenuItemClicked(itemId)

    /** Applies the orientation's menu state (button bar or options menu). */
    fun updateMenu() = updateMenuForOrientation()

    /** The backup screen's button: checks the entered answer (verify mode). */
    fun onBackupButtonClicked() {
        // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch { app.dashboard.HomeScreenSuspendLambda(this@PasswordBackUpFragment).invoke(null) }
    }

    /**
     * The keyboard's done/next key acts as a tap on the menu item [itemId] (the bottom button or the
     * options item, whichever is shown); nothing happens while it is disabled or absent.
     */
    fun performMenuAction(itemId: Int): Boolean {
        // The button bar's item is preferred when visible, otherwise the options menu's item.
        val item = listOfNotNull(buttonLayout?.getMenu()?.findItem(itemId), optionsMenu?.findItem(itemId)).firstOrNull { it.isVisible }
        if (item == null || !item.isEnabled) return false
        return onMenuItemClicked(itemId)
    }
}
