/*
 * Sends a non-empty brief to the publisher within a time limit, then closes the publisher session.
 */
package caltatix

import com.samsung.android.forest.domain.model.caltatix.CaltaTixDocumentModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeout
import app.logging2.LogHelper
import repository.CaltaTixPublisher

class PublishCaltaTixUseCase(
    private val caltaTixRepository: CaltaTixPublisher,
) {
    suspend fun publish(model: CaltaTixDocumentModel) {
        if (model is CaltaTixDocumentModel.EmptyData) {
            LogHelper.errorTagged("PublishCaltaTixUseCase", "AI Brief data is empty")
            return
        }
        try {
            // The limit is 4000 ms. On expiry withTimeout throws a cancellation exception, which
            // the catch below logs instead of rethrowing.
            withTimeout(2000 * 2L) {
                when (model) {
                    is CaltaTixDocumentModel.ComportCare -> {
                        caltaTixRepository.publish(model)
                    }
                    is CaltaTixDocumentModel.WeeklyUsage -> {
                        caltaTixRepository.publish(model)
                    }
                    is CaltaTixDocumentModel.EmptyData -> {}
                }
            }
        } catch (e: CancellationException) {
            LogHelper.errorTagged("PublishCaltaTixUseCase", e.message)
        } finally {
            // This runs after success, timeout or any other exception, but not for EmptyData,
            // which returns earlier.
            caltaTixRepository.closeSession()
        }
    }
}
