/*
 * Hosts the backup-question screen with FLAG_SECURE, which blocks screenshots and screen
 * recording. The title depends on the intent action, setting the question or verifying it; any
 * other action leaves the default title.
 */
package com.samsung.android.forest.config.settings

import android.os.Bundle
import android.view.WindowManager
import base.DwAppCompatActivity
import com.samsung.android.forest.R

class PasswordBackUpActivity: DwAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.activity_password_backup)
        when (intent.action) {
            "com.samsung.android.forest.OPEN_SET_QUESTION_PIN" ->
                setTitle(R.string.settings_security_question_title)

            "com.samsung.android.forest.OPEN_VERIFY_ANSWER_PIN" ->
                setTitle(R.string.settings_security_verify_title)
        }
    }
}
