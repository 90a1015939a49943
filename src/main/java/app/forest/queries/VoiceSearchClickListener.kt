/*
 * Handles a voice-search click: it hides the keyboard, builds a speech-recognition intent and
 * launches it for a result only when some activity can take it.
 */
package app.forest.queries

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import app.logging2.LogHelper
import app.ui.click.SearchHighlighter
import views.hideKeyboard

class VoiceSearchClickListener(
    private val view : View,
    private val activity: Activity,
    private val isHoneyVoice : Boolean
    ) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.hideKeyboard()

        val locale = activity.getResources().getConfiguration().locales[0]
        val intent: Intent

        // The vendor action is sent with no extras, while the standard action gets the caller
        // package, the UI locale tag and a one-result limit.
        if (isHoneyVoice) {
            intent = Intent("samsung.honeyboard.honeyvoice.action.RECOGNIZE_SPEECH")
        }
        else {
            intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName())
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toLanguageTag())
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        }

        // The intent is resolved first so that an unhandled intent is only logged and never
        // launched.
        val availableVoice = intent.resolveActivity(activity.getPackageManager()) != null
        if (!availableVoice) LogHelper.infoTagged(SearchHighlighter.TAG, "unAvailable")
        if (availableVoice) {
            activity.startActivityForResult(intent, 9898)
        }

    }
}
