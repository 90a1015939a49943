/*
 * Shows the password back-up screen: the activity_password_backup layout wrapped in a
 * ResponsivePaddingScrollView. The window is secured, and the title is chosen by the intent
 * action. A lazily built component manager backs generatedComponent and the saved-state holder.
 * onCreate must call initBase first, so that super.onCreate runs and the holder is attached before
 * any content is set. onDestroy clears the holder again.
 */
package com.samsung.android.forest.ui.settings.password

import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import app.forest.queries.BaseLicenseActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.weeklyreport.ActivityInjector
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.ActivityComponentManager

class PasswordBackUpActivity : BaseLicenseActivity(), GeneratedComponentManagerHolder {
    @JvmField
    var activityDelegate: SavedStateHandleHolder? = null

    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null
    @JvmField
    val componentLock = Any()
    @JvmField
    var injected = false

    override fun componentManager(): ActivityComponentManager {
        // The second null check inside the lock stops two threads from each creating a manager.
        // Volatile makes the one that was built visible to later readers without the lock.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = ActivityComponentManager(this)
                }
            }
        }
        return this.componentManager!!
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: it runs super.onCreate before any window or content work.
        initBase(savedInstanceState)
        // FLAG_SECURE: keeps the screen out of screenshots and recents
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // The inflated layout has no parent and is placed inside this wrapper. The wrapper becomes
        // the content view.
        val scrollView = ResponsivePaddingScrollView(this)
        ResponsivePaddingScrollView.setContent(
            scrollView,
            layoutInflater.inflate(R.layout.activity_password_backup, null)
        )
        setContentView(scrollView)
        // Hands the base class the wrapper's inner scroll view, not the wrapper itself.
        setRootScrollView(scrollView.rootScrollView)
        // Only these two actions set a title. Any other action keeps the default title.
        when(intent.action) {
            "com.samsung.android.forest.OPEN_SET_QUESTION_PIN" -> setTitle(R.string.settings_security_question_title)
            "com.samsung.android.forest.OPEN_VERIFY_ANSWER_PIN" -> setTitle(R.string.settings_security_verify_title)
        }
    }

    fun initBase(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate is attached only when the application implements GeneratedComponentManager.
        // Extras are set only while the holder is still invalid.
        if (application is GeneratedComponentManager<*>) {
            activityDelegate = componentManager().savedStateHandleHolder.also {
                if (it.isInvalid) {
                    it.setExtras(defaultViewModelCreationExtras)
                }

            }
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    init {
        // Registered in the initializer, so injection is hooked up before the context becomes
        // available in onCreate.
        addOnContextAvailableListener(ActivityInjector(this, 27))
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Safe call, because activityDelegate stays null when the application has no generated
        // component.
        activityDelegate?.clear()
    }
}
