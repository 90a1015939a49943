package app.forest.account

import androidx.lifecycle.ViewModel
import app.delegate.DelegateWrapper
import repository.ConsentRepository

class ConsentViewModel(
    private val consentStore: DelegateWrapper
) : ViewModel() {

    /**
     * A failed result gives an empty list instead of throwing.
     */
    suspend fun getConsentList() =
        (consentStore.repository as ConsentRepository).getConsent().getOrDefault(ArrayList())
}
