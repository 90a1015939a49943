package com.samsung.android.forest.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceCategory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.forest.account.ExcludedAppsViewModel

abstract public class AbsPreferenceCategory : PreferenceCategory {
    public constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    lateinit var fragment: Fragment
    lateinit var lifecycleScope: LifecycleCoroutineScope
    lateinit var settingsViewModel: ExcludedAppsViewModel

    /**
     * This is final so that subclasses hook in through onSettingsAttached, while the base attach
     * step always runs first.
     */
    final override fun onAttached() {
        super.onAttached()
        onSettingsAttached()
    }

    abstract fun onSettingsAttached()

    /**
     * The context must lead to an AppCompatActivity (through its wrappers), or the cast throws.
     * The last fragment is used, and an empty list throws. The lateinit fields stay unset until
     * this method runs.
     */
    fun initSettingsViewModel() {
        fragment = (FragmentComponentManager.findActivity(this.context) as AppCompatActivity)
            .supportFragmentManager.fragments.last()
        this.lifecycleScope = fragment.lifecycleScope
        this.settingsViewModel = ViewModelProvider(fragment)[ExcludedAppsViewModel::class]
        this.onSettingsViewModelReady()
    }

    abstract fun onSettingsViewModelReady()
}
