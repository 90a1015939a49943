/*
 * Shows the open source license notice in a scrolling text view. onCreate inflates
 * activity_open_source and insists that the text view exists, throwing with the resource name if
 * it does not. It wraps the layout in a ResponsivePaddingScrollView and fills the text from the
 * NOTICE asset via loadString.
 */
package com.samsung.android.forest.ui.settings.about

import app.forest.queries.BaseLicenseActivity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import binding.BindingHolder
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import app.utils.AppUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import app.logging2.LogHelper

class OpenSourceLicenseActivity : BaseLicenseActivity() {
    lateinit var binding: BindingHolder

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = layoutInflater.inflate(R.layout.activity_open_source, null, false)
        val opensourceTxtId = R.id.opensource_txt
        val opensourceTxt = AppUtils.findChildViewById(opensourceTxtId, contentView) as TextView?
        if (opensourceTxt == null) {
            val resourceName = contentView.resources.getResourceName(opensourceTxtId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = BindingHolder(7, contentView as LinearLayout, opensourceTxt)

        val scrollView = ResponsivePaddingScrollView(this)
        // The inflated root is set as the scroll view's content, so the layout itself need not
        // scroll.
        scrollView.setContent(binding.root as LinearLayout)

        setContentView(scrollView)
        setInsetTarget(scrollView.rootScrollView)

        (binding.child as TextView).setText(loadString("NOTICE"))
        setTitle(getResources().getString(R.string.about_page_open_source_licences))
    }

    /**
     * Joins the asset's lines with '\n' and adds no trailing newline, so "a\nb\n" gives "a\nb".
     * readLine also drops "\r", so CRLF line ends come out as "\n". On any failure it logs the
     * message and returns an empty string, leaving the text view blank.
     */
    private fun loadString(filename: String): String {
        var result = ""
        try {
            // use {} closes the InputStream and the Reader properly.
            getAssets().open(filename).use { input ->
                BufferedReader(InputStreamReader(input, StandardCharsets.UTF_8)).use { reader ->
                    var line: String?
                    val sb = StringBuilder()
                    var firstline = true
                    while ((reader.readLine().also { line = it }) != null) {
                        if (!firstline) sb.append('\n')
                        else firstline = false

                        sb.append(line)
                    }
                    result = sb.toString()
                }
            }
        } catch (ex: Exception) {
            LogHelper.error("Load asset text as string : " + ex.message)
            result = ""
        }

        return result
    }
}
