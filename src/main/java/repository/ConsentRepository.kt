package repository

import com.samsung.android.forest.domain.model.consent.ConsentModel
import result.Result

/**
 * This interface is read-only: consent can be fetched but not changed here.
 */
interface ConsentRepository {
    suspend fun getConsent(): Result<List<ConsentModel>?>
}
