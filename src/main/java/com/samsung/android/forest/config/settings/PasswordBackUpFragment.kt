/*
 * Lets the user choose a backup question and type an answer. Depending on the host activity's
 * intent action, the fragment either stores the answer together with a new PIN or checks it
 * against the stored answer. onResume wires the menu, the text watcher and the spinner for the
 * current mode. The save path in onMenuItemSelected writes the passcode, the question key and the
 * answer, while verifyAnswer compares them and gives up after three failures. selectedQuestion and
 * confirmFailCount are shared state kept across recreation, where spinner position 0 means no
 * question is chosen. Answers are stored and compared with spaces removed and letters lowercased.
 */
package com.samsung.android.forest.config.settings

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
import android.widget.Toast
import androidx.databinding.g
import androidx.fragment.app.Fragment
import base.DwAppCompatActivity
import callback.BackPressedCallback
import callback.EditorActionListener
import com.samsung.android.forest.R
import com.samsung.android.forest.common.view.DwBottomNavigationView
import com.samsung.android.rubin.sdk.module.fence.a_2
import databinding.PasswordBackupBinding
import databinding.PasswordBackupBindingImpl
import prefs.SecurityPref
import support.AnswerTextWatcher
import support.PinMenuProvider
import support.QuestionSpinnerAdapter
import util.BackupQuestions
import widget.SpinnerItemSpinnerPlaceholder

class PasswordBackUpFragment : Fragment() {

    lateinit var binding: PasswordBackupBinding
    var bottomNavigationView: DwBottomNavigationView? = null
    var menu: Menu? = null
    /**
     * Spinner position. 0 is treated as no choice: the answer field stays disabled and Save stays
     * off.
     */
    var selectedQuestion = 0
    /**
     * Counts failed verifications and survives recreation through the saved state, so rotating the
     * screen does not reset the three-try limit.
     */
    var confirmFailCount = 0
    /**
     * The provider and the watcher are both kept so that onResume can remove the previous instance
     * before adding a new one. Without this, each resume would stack another listener.
     */
    private var pinMenuProvider: PinMenuProvider? = null
    private var answerTextWatcher: AnswerTextWatcher? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback = BackPressedCallback(2, this)
        requireActivity().onBackPressedDispatcher.a(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Initialize the inflated binding class.
        binding = g.I(inflater, R.layout.fragment_password_backup) as PasswordBackupBinding

        // IME_FLAG_NO_EXTRACT_UI stops the full-screen extract editor from covering the layout in
        // landscape.
        binding.answerInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_NEXT)
        binding.answerInput.setOnEditorActionListener(EditorActionListener(1, this))

        // Hand this fragment to the layout's binding variable and request a rebind
        val bindingImpl = binding as PasswordBackupBindingImpl
        bindingImpl.fragment = this
        synchronized(bindingImpl) {
            bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 1L
        }
        bindingImpl.y()
        bindingImpl.M()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activity?.intent?.action?.let { action ->

            when (action) {
                "com.samsung.android.forest.OPEN_SET_QUESTION_PIN" -> {
                    binding.descriptionText.setText(R.string.settings_security_question_description)
                    // The menu argument is null here, so only the bottom bar is set up; toolbar
                    // items are set up only when a Menu is passed in.
                    setupMenu(menu = null, inflater = requireActivity().menuInflater)
                    pinMenuProvider?.let { requireActivity().removeMenuProvider(it) }
                    pinMenuProvider = PinMenuProvider(this, 0).also {
                        requireActivity().addMenuProvider(it, viewLifecycleOwner)
                    }
                    updateSaveMenuState()
                    answerTextWatcher?.let { binding.answerInput.removeTextChangedListener(it) }
                    answerTextWatcher = AnswerTextWatcher(1, this).also {
                        binding.answerInput.addTextChangedListener(it)
                    }
                    setupQuestionSpinner(0)
                }

                "com.samsung.android.forest.OPEN_VERIFY_ANSWER_PIN" -> {
                    binding.descriptionText.setText(R.string.settings_security_verify_description)
                    binding.verifyContainer.visibility = View.VISIBLE
                    // Restores the error line after recreation if earlier attempts failed.
                    if (confirmFailCount > 0) {
                        binding.errorText.visibility = View.VISIBLE
                    }
                    // Enabled only once text is present; spaces count as text here.
                    binding.confirmButton.isEnabled = hasAnswer()
                    answerTextWatcher?.let { binding.answerInput.removeTextChangedListener(it) }
                    answerTextWatcher = AnswerTextWatcher(0, this).also {
                        binding.answerInput.addTextChangedListener(it)
                    }
                    setupQuestionSpinner(1)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the raw text as typed. Normalization happens only when the answer is saved or
        // verified.
        outState.putString("key_editing_pin", binding.answerInput.text.toString())
        outState.putInt("key_selecting_question", selectedQuestion)
        outState.putInt("key_confirm_count", confirmFailCount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.answerInput.requestFocus()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val savedAnswer = savedInstanceState?.getString("key_editing_pin") ?: ""
        // getInt returns 0 when the key is missing, which is the no-choice position.
        selectedQuestion = savedInstanceState?.getInt("key_selecting_question") ?: 0
        confirmFailCount = savedInstanceState?.getInt("key_confirm_count") ?: 0

        binding.answerInput.setText(savedAnswer)
        // Puts the cursor after the restored text.
        binding.answerInput.setSelection(binding.answerInput.text.toString().length)
    }

    fun setupQuestionSpinner(type: Int) {
        val adapter = QuestionSpinnerAdapter(this, requireContext(), R.layout.custom_spinner_item)
        when (type) {
            0 -> {
                val questions = resources.getStringArray(
                    R.array.settings_security_question
                ).toMutableList()
                adapter.addAll(questions)
                // With no question chosen, typing is blocked.
                if (selectedQuestion == 0) {
                    binding.answerInput.setEnabled(false)
                }
            }

            1 -> {
                // The hint sits at position 0, followed by each RES_IDS entry, so a spinner
                // position equals its RES_IDS index plus 1. This is the same mapping
                // getQuestionIndex uses.
                val backupQus = ArrayList<String>()
                backupQus.add(resources.getString(R.string.settings_security_question_hint))
                for (question in BackupQuestions.RES_IDS) {
                    backupQus.add(resources.getString(question))
                }
                adapter.addAll(backupQus)
                // A nonzero value restored from saved state is kept. Otherwise the stored question
                // is preselected, and the spinner is then locked so that it cannot be changed.
                if (selectedQuestion == 0) {
                    selectedQuestion = getQuestionIndex()
                }
                binding.questionSpinner.setBackground(null)
                binding.questionSpinner.isEnabled = false
            }
        }
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item)

        val padding = resources.getDimensionPixelOffset(
            R.dimen.settings_security_question_text_padding_vertical
        )
        val adjustPadding = resources.getDimensionPixelOffset(
                androidx.appcompat.R.dimen.sesl_spinner_item_bottom_padding
        )
        // The spinner's own bottom padding is subtracted so the total spacing matches the design
        // value. For example, 20px minus 4px gives 16px above and below.
        val paddingAdjusted = padding - adjustPadding

        binding.questionSpinner.setPadding(0, paddingAdjusted, 0, paddingAdjusted)
        binding.questionSpinner.adapter = adapter
        binding.questionSpinner.setSelection(selectedQuestion, true)
        binding.questionSpinner.setOnItemSelectedListener(SpinnerItemSpinnerPlaceholder(1, this))
    }

    fun onMenuItemSelected(itemId: Int): Boolean {
        return when (itemId) {
            androidx.appcompat.R.id.home -> {
                setResultAndFinish(Activity.RESULT_CANCELED)
                true
            }

            R.id.menu_negative -> {
                setResultAndFinish(Activity.RESULT_CANCELED)
                true
            }

            R.id.menu_positive -> {
                val intent = activity?.intent
                if (intent?.action == "com.samsung.android.forest.OPEN_VERIFY_ANSWER_PIN") {
                    verifyAnswer()
                } else {
                    // The answer is normalized before storing: "My Dog" becomes "mydog". The PIN
                    // comes from the launching intent's key_pin_code extra.
                    val answer = binding.answerInput.text.toString().replace(" ", "").lowercase()
                    val pinCode = intent?.getStringExtra("key_pin_code")
                    SecurityPref.PASSCODE.putStr(context, pinCode)
                    // KEYS is indexed by spinner position, the same way selectedQuestion is.
                    SecurityPref.BACKUP_QUESTION.putStr(context, BackupQuestions.KEYS[selectedQuestion])
                    SecurityPref.BACKUP_ANSWER.putStr(context, answer)
                    setResultAndFinish(Activity.RESULT_OK)
                }
                true
            }

            else -> false
        }
    }

    fun setupMenu(menu: Menu?, inflater: MenuInflater) {
        if (bottomNavigationView == null) {
            // The bottom bar is set up once and cached in bottomNavigationView. Its old items are
            // cleared before the set-PIN menu is inflated.
            val bottomMenu = (activity as DwAppCompatActivity).bottomMenu
            bottomMenu.menuView.menu.clear()
            bottomMenu.menuView.inflateMenu(R.menu.menu_set_pin)
            bottomMenu.setOnItemSelectedListener { onMenuItemSelected(it.itemId) }
            bottomNavigationView = bottomMenu
        }

        if (this.menu == null) {
            menu?.let {
                inflater.inflate(R.menu.menu_set_pin, menu)
                this.menu = menu
            }
        }

        // In portrait the bottom bar shows and the toolbar items are hidden; in landscape it is
        // the reverse.
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        (activity as DwAppCompatActivity).bottomMenu.setMenuVisibility(isPortrait, false)

        // Toolbar menu items are shown only in landscape.
        this@PasswordBackUpFragment.menu?.let { menu ->
            for (i in 0 until menu.size()) {
                menu.getItem(i).apply {
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    isVisible = !isPortrait
                }
            }
        }
        updateSaveMenuState()
    }

    fun setResultAndFinish(result: Int) {
        binding.answerInput.clearFocus()
        // The activity's own intent is passed back, so the caller receives the same extras it
        // sent.
        activity?.setResult(result, activity?.intent)
        activity?.finish()
    }

    fun getQuestionIndex(): Int {
        val key = SecurityPref.BACKUP_QUESTION.getStr(context)
        // Tries the stored key, then the default key, then the first value in the map.
        // firstNotNullOf throws NoSuchElementException if the map has no entries.
        val res = BackupQuestions.KEY_TO_RES_ID[key]
            ?: BackupQuestions.KEY_TO_RES_ID["settings_back_up_question_00"]
            ?: BackupQuestions.KEY_TO_RES_ID.firstNotNullOf { it.value }
        val pos = BackupQuestions.RES_IDS.indexOf(res)
        // Adds 1 for the hint at position 0. If res is not in RES_IDS, indexOf gives -1, so the
        // result is 0, the no-choice position.
        return pos + 1
    }

    fun hasAnswer(): Boolean {
        return binding.answerInput.text.isNotEmpty()
    }

    fun verifyAnswer() {
        val answer = binding.answerInput
            .text.toString()
            .replace(" ", "")
            .lowercase()
        // Both the normalized answer and the spinner position must match what is stored. In verify
        // mode the spinner is locked to the stored question.
        if (answer == SecurityPref.BACKUP_ANSWER.getStr(context)
            && selectedQuestion == getQuestionIndex()
        ) {
            setResultAndFinish(Activity.RESULT_OK)
        } else {
            // Each failure clears the field and shows the error line. The counter is incremented
            // before the comparison: the first and second failures keep the screen open, and the
            // third shows a toast and finishes with RESULT_CANCELED.
            binding.answerInput.text.clear()
            binding.errorText.visibility = View.VISIBLE
            if (++confirmFailCount == 3) {
                val title = a_2.u(
                    resources.getQuantityString(R.plurals.confirm_pin_failed_error_message, 3, 3),
                    getString(R.string.confirm_pin_failed_error_message2)
                )

                Toast.makeText(requireContext(), title, Toast.LENGTH_SHORT).show()
                setResultAndFinish(Activity.RESULT_CANCELED)
            }
        }
    }

    fun updateSaveMenuState() {
        // The first check ignores spaces, so an answer of only spaces keeps Save disabled even
        // though hasAnswer returns true. Save also needs a question other than position 0.
        val isAnswerAvailable =
            binding.answerInput.text.toString().replace(" ", "").isNotEmpty()
                    && hasAnswer()
                    && selectedQuestion != 0

        // Items whose isVisible is false are skipped in both the bottom bar and the toolbar menu.
        bottomNavigationView?.menuView?.menu?.findItem(R.id.menu_positive)?.takeIf { it.isVisible }?.isEnabled = isAnswerAvailable
        menu?.findItem(R.id.menu_positive)?.takeIf { it.isVisible }?.isEnabled = isAnswerAvailable

        // The positive item's title is set to "Save" on every update, for whichever items are
        // visible.
        bottomNavigationView?.menuView?.menu?.findItem(R.id.menu_positive)?.takeIf { it.isVisible }?.title = getString(R.string.save)
        menu?.findItem(R.id.menu_positive)?.takeIf { it.isVisible }?.title = getString(R.string.save)

    }
}
