package com.samsung.android.forest.ui.restriction

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.forest.queries.BaseLicenseActivity
import com.samsung.android.forest.R
import com.samsung.android.forest.databinding.ActivityRestrictionBinding
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import dagger.hilt.android.AndroidEntryPoint
import insight.InsightSourcesViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import android.view.View
import app.logging2.LogHelper

@AndroidEntryPoint
class RestrictionActivity : BaseLicenseActivity() {

    lateinit var binding: ActivityRestrictionBinding
    private val viewModel: InsightSourcesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRestrictionBinding.inflate(layoutInflater)
        val scrollView = ResponsivePaddingScrollView(this).apply {
            this.setContent(binding.root)
        }
        setContentView(scrollView)
        setContentScrollView(scrollView.getRootScrollView())

        title = getString(R.string.content_restrictions)

        lifecycleScope.launch {
            // This block restarts on every resume and is cancelled when the activity leaves the
            // resumed state. hideRestrictionRows runs before showOfferedRestrictionRows each time.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.hideRestrictionRows()
                viewModel.showOfferedRestrictionRows()
            }
        }

        binding.run {
            webContent.setOnClickListener {
                launchParentalCare("website")
            }
            appAndGame.setOnClickListener {
                launchParentalCare("app_and_game")
            }
        }
    }

    /** Hides both rows until the restriction app says again which of them it offers. */
    private fun InsightSourcesViewModel.hideRestrictionRows() {
        binding.webContent.visibility = View.GONE
        binding.divider.visibility = View.GONE
        binding.appAndGame.visibility = View.GONE
    }

    /**
     * Shows the rows the restriction app offers: website filtering ("website" deep link) and app
     * and game age ratings; the divider only between two shown rows.
     */
    private suspend fun InsightSourcesViewModel.showOfferedRestrictionRows() {
        val (websiteAvailable, ratingEligible) = cardFlow3.first()
        binding.webContent.visibility = if (websiteAvailable) View.VISIBLE else View.GONE
        binding.appAndGame.visibility = if (ratingEligible) View.VISIBLE else View.GONE
        binding.divider.visibility = if (websiteAvailable && ratingEligible) View.VISIBLE else View.GONE
    }

    fun launchParentalCare(action: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("parentalcare://launch?action=$action")
            })
        } catch (e: Exception) {
            LogHelper.error(e.message)
        }
    }

}
