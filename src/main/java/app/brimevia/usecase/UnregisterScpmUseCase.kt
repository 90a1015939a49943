/*
 * Asks the repository to unregister, with no retry, logs the cause when the result carries one,
 * and returns that result unchanged.
 */
package app.brimevia.usecase

import app.logging2.LogHelper
import common.Result
import repository.ScpmCategoryManager

class UnregisterScpmUseCase(
    val repository: ScpmCategoryManager,
) {
    suspend fun execute(): Result<Unit> {
        LogHelper.i("UnregisterScpmUseCase", "unregister scpm")

        val result = repository.unregister()

        result.ex?.let {
            LogHelper.e("UnregisterScpmUseCase", "unregister failed. cause : $it")
        }

        return result
    }
}
