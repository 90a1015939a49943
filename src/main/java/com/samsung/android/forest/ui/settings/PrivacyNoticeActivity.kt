/*
 * Shows the first privacy notice from ConsentViewModel in a WebView and closes at once when the
 * list is empty. Before the normal activity setup, it uses reflection on
 * android.webkit.WebViewFactory to create a WebView provider and store it in the factory's static
 * field, unless one already exists. Any failure in that reflection step is only logged, and setup
 * goes on.
 */
package com.samsung.android.forest.ui.settings

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.samsung.android.forest.databinding.ActivityPrivacyNoticeBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.logging2.LogHelper
import app.forest.account.ConsentViewModel

@AndroidEntryPoint
class PrivacyNoticeActivity : app.forest.queries.BaseLicenseActivity() {
    private val tag = "PrivacyNoticeActivity"
    private val viewModel: ConsentViewModel by viewModels()
    private var _binding: ActivityPrivacyNoticeBinding? = null
    /**
     * Throws if read before onCreate inflates the binding.
     */
    val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // Creates the WebView provider through reflection if none has been created yet
        try {
            val cls = Class.forName("android.webkit.WebViewFactory")
            val sProviderInstance = cls.getDeclaredField("sProviderInstance")
            sProviderInstance.isAccessible = true
            // A static field is read with a null receiver; an existing provider is left untouched.
            var providerInstance = sProviderInstance.get(null)
            if (providerInstance != null) {
                LogHelper.infoTagged(tag, "sProviderInstance isn't null")
            } else {
                val getProviderClass = cls.getDeclaredMethod("getProviderClass")
                getProviderClass.isAccessible = true
                val factoryClass = getProviderClass.invoke(cls) as Class<*>
                val delegateClass = Class.forName("android.webkit.WebViewDelegate")
                val delegateConstructor = delegateClass.getDeclaredConstructor()
                delegateConstructor.isAccessible = true
                val staticFactory =
                    cls.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD")
                staticFactory.isAccessible = true
                // The factory method's name comes from a static field and is looked up on the
                // provider class with a single WebViewDelegate parameter.
                val chromiumMethodName = staticFactory[null] as String
                providerInstance = factoryClass.getMethod(
                    chromiumMethodName,
                    *arrayOf<Class<*>>(delegateClass)
                )?.invoke(
                    null,
                    delegateConstructor.newInstance()
                )
                if (providerInstance != null) {
                    // Stores the new provider in the static field, so later WebView creation finds
                    // it already set.
                    sProviderInstance["sProviderInstance"] = providerInstance
                    LogHelper.infoTagged(tag, "Hook success!")
                } else {
                    LogHelper.infoTagged(tag, "Hook failed!")
                }
            }
        } catch (e: Throwable) {
            // Throwable covers missing classes, fields or methods and access errors; each one only
            // logs its message.
            LogHelper.warnTagged(tag, e.message)
        }

        // The reflection step runs before super.onCreate and before the layout inflation that
        // creates the WebView.
        super.onCreate(savedInstanceState)
        _binding = ActivityPrivacyNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        lifecycleScope.launch {
            // Only the first notice's page is shown; without one the screen closes.
            val uri = viewModel.getConsentList().firstOrNull()?.uri
            if (uri == null) {
                finish()
            } else {
                // The progress bar stays until the consent list arrives, and then the WebView
                // replaces it.
                binding.progressBar.visibility = View.GONE
                binding.webView.visibility = View.VISIBLE
                binding.webView.loadUrl(uri)
            }
        }
    }
}
