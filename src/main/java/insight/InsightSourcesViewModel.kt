/*
 * Exposes two single-value cold flows, one asking whether the "website" deep link is available and
 * one whether app rating is eligible, and pairs their results. Each collection of a flow runs its
 * check again.
 */
package insight

import android.content.Context
import androidx.lifecycle.ViewModel
import app.restriction2.AppRatingEligibility
import app.restriction2.MinorModeChecker
import app.restriction2.RestrictionHolder
import app.core.IsEnabledChildFeatureUseCase
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class InsightSourcesViewModel(
    private val context: Context,
    private val appTimerSource: RestrictionHolder,
    private val pkgSource: AppRatingEligibility,
    val categorySource: MinorModeChecker,
    val statsSource: MinorModeChecker,
    val policy: IsEnabledChildFeatureUseCase,

) : ViewModel() {
    val cardFlow = flow { emit(appTimerSource.restrictionRepository.isDeepLinkAvailable("website")) }
    private val cardFlow2 = flow { emit(pkgSource.isAppRatingEligible()) }
    /**
     * Emits one Pair only after both flows have emitted, with deep-link availability first and
     * rating eligibility second.
     */
    val cardFlow3 = combine(cardFlow, cardFlow2) { deepLinkAvailable, ratingEligible ->
        deepLinkAvailable to ratingEligible
    }

}
