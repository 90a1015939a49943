/*
 * Fetches consent entries from the remote data source and turns the outcome into a Result of
 * domain ConsentModels.
 */
package data.repository

import app.layout.wrapThrowable
import app.result.Result
import com.samsung.android.forest.data.datasource.remote.ConsentRemoteDataSource
import com.samsung.android.forest.domain.model.consent.ConsentModel
import repository.ConsentRepository

class ConsentRepositoryImpl(
    private val consentRemoteDataSource: ConsentRemoteDataSource
) : ConsentRepository {
    override suspend fun getConsent(): Result<List<ConsentModel>?> {
        val fetchedConsents = consentRemoteDataSource.getConsent("PDP")
        val value = fetchedConsents.value
        // A non-null value wins even when ex is also set.
        if (value != null) {
            return Result.success(value.map { res -> ConsentModel(res.id, res.parentId, res.type, res.uri) })
        }
        val ex = fetchedConsents.ex
        if (ex != null) {
            return Result.wrapThrowable(ex)
        }
        // With neither value nor ex set, the caller still gets a Result, carrying a plain
        // Exception.
        return Result(Exception())
    }
}
