/*
 * Shows the open source notice. onCreate inflates the page and binds its text view, then reads the
 * NOTICE asset as UTF-8 text and displays it under the licences title.
 */
package com.samsung.android.forest.config.aboutpage

import licensebinding.OpenSourceLicenseBinding

import Da.o_2

import base.BaseActivity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.samsung.android.forest.R

import com.samsung.android.rubin.sdk.module.fence.a_2

import logging.Logger

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

class OpenSourceLicenseActivity : BaseActivity() {
	val TAG = "OpenSourceLicenseActivity"
	lateinit var binding: OpenSourceLicenseBinding
	override fun isDisableAppBar(): Boolean {
		return true
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val contentView = layoutInflater.inflate(R.layout.about_page_opensource_activity, null as ViewGroup?, false)
		val text = o_2.i(R.id.opensource_txt, contentView) as TextView?
		if (text != null) {
			binding = OpenSourceLicenseBinding()
			binding.text = text
			this.setContentView(contentView as LinearLayout)
			var contents: String

			try {
				// use closes both the stream and the reader, even when reading throws.
				contents = this.getAssets().open("NOTICE").use { stream ->
					BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8)).use { reader ->
						val sb = StringBuilder()
						var first = true

						while (true) {
							val line = reader.readLine() ?: break
							// Lines are joined with a newline between them but none after the
							// last, so a file holding "a\nb\n" becomes "a\nb".
							if (!first) {
								sb.append('\n')
							} else {
								first = false
							}

							sb.append(line)
						}

						sb.toString()
					}
				}
			} catch (e: Exception) {
				// Any failure, a missing asset included, is logged and leaves the view showing an
				// empty string.
				Logger.log(TAG, a_2.g("Load asset text as string : ", e.message))
				contents = ""
			}

			(binding.text as TextView).setText(contents)
			this.setTitle(this.getResources().getString(R.string.about_page_open_source_licences))
		} else {
			// The page cannot be built without the text view, so the exception names the missing
			// resource.
			throw NullPointerException("Missing required view with ID: " + contentView.getResources().getResourceName(R.id.opensource_txt))
		}
	}
}
