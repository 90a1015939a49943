/*
 * Reads the consent list from the repository; a failed read gives an empty list.
 */
package app.forest.account

import androidx.lifecycle.ViewModel
import repository.ConsentRepository

class ConsentViewModel(
    private val consentRepository: ConsentRepository
) : ViewModel() {

    suspend fun getConsentList() =
        consentRepository.getConsent().getOrDefault(ArrayList())
}
