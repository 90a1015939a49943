/*
 * Shows a privacy notice screen built from a WebView and a progress bar, after first making sure
 * the platform WebView provider exists. onCreate runs the reflection step before super.onCreate.
 * It then inflates the layout, looks up both child views and keeps them with the root in the
 * binding field. Finally it launches a NoticeLoadTask for this activity in the lifecycle scope. If
 * either view is missing, it throws with that view's resource name instead.
 */
package com.samsung.android.forest.config.settings

import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.SeslProgressBar
import androidx.lifecycle.lifecycleScope
import com.samsung.android.forest.R
import compat.CompatActivity
import coroutines.Coroutines
import databinding.PrivacyNoticeBinding
import logging.Logger
import privacy.NoticeLoadTask
import viewutil.ViewFinder
import java.lang.reflect.Method

class PrivacyNoticeActivity : CompatActivity() {

    companion object {

        /**
         * Zero serves both as the length of the empty argument arrays and as the index of the only
         * entry in the delegate class array.
         */
        const val defaultValue = 0
    }
    var binding: PrivacyNoticeBinding? = null
    val tag = "PrivacyNoticeActivity"
    override fun onCreate(bundle: Bundle?) {
        val tag = tag
        // Creates the WebView provider through reflection when it is not set up yet
        try {
            val cls = Class.forName("android.webkit.WebViewFactory")
            val declaredField = cls.getDeclaredField("sProviderInstance")
            declaredField.isAccessible = true
            // The field is static, so get takes null; a non-null value means a provider already
            // exists and the reflection step only logs.
            val obj = declaredField.get(null)
            if (obj != null) {
                Logger.info(tag, "sProviderInstance isn't null")
            } else {
                val declaredMethod = cls.getDeclaredMethod("getProviderClass", *arrayOfNulls<Class<*>>(defaultValue))
                declaredMethod.isAccessible = true
                val invoke = declaredMethod.invoke(cls)
                val cls2 = invoke as Class<*>
                val clsArr = arrayOf(Class.forName("android.webkit.WebViewDelegate"))
                val declaredConstructor = clsArr[defaultValue].getDeclaredConstructor(*arrayOfNulls<Class<*>>(defaultValue))
                declaredConstructor.isAccessible = true
                val declaredField2 = cls.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD")
                declaredField2.isAccessible = true
                val obj2 = declaredField2.get(null)
                // The factory method's name comes from a static string field and is looked up on
                // the provider class with one WebViewDelegate parameter.
                val method: Method? = cls2.getMethod(obj2 as String, *clsArr)
                val invoke2 = if (method != null) {
                    // The method is invoked with a null receiver, so it is treated as static; its
                    // argument is a delegate built through the no-argument constructor.
                    method.invoke(null, declaredConstructor.newInstance(*arrayOfNulls<Any>(defaultValue)))
                } else {
                    null
                }
                if (invoke2 != null) {
                    declaredField.set("sProviderInstance", invoke2)
                    Logger.info(tag, "Hook success!")
                } else {
                    Logger.info(tag, "Hook failed!")
                }
            }
        } catch (th: Throwable) {
            // Any reflection failure is only logged, so the activity still goes on to create its
            // layout.
            Logger.error(tag, th.message)
        }
        super.onCreate(bundle)
        val inflate = layoutInflater.inflate(R.layout.activity_privacy_notice, null, false)
        // i is reassigned before each lookup, so the error at the end names whichever view was
        // missing first.
        var i = R.id.notice_body
        val webView = ViewFinder.findChildView(i, inflate) as WebView?
        if (webView != null) {
            i = R.id.progress_bar
            val progressBar = ViewFinder.findChildView(i, inflate) as SeslProgressBar?
            if (progressBar != null) {
                val linearLayout = inflate as LinearLayout
                binding = PrivacyNoticeBinding(linearLayout, webView, progressBar)
                setContentView(linearLayout)
                // Running in lifecycleScope ties the notice loading to this activity, and the
                // scope is cancelled when the activity is destroyed.
                Coroutines.launch(lifecycleScope, null, null, NoticeLoadTask(this, null), 3)
                return
            }
        }
        val id = inflate.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + id)
    }
}
