/*
 * Registers with the repository and then initializes it, retrying each call once when its result
 * is not a success. A failed register is logged and returned as a wrapped error before initialize
 * is attempted; a failed initialize is logged and its result is returned unchanged.
 */
package app.brimevia.usecase

import app.layout.wrapThrowable
import app.logging2.LogHelper
import common.Result
import repository.ScpmCategoryManager

class InitializeScpmUseCase(
    val repository: ScpmCategoryManager,
) {
    suspend fun execute(): Result<Unit> {
        LogHelper.i("InitializeScpmUseCase", "initialize scpm")

        // each step is retried once on failure
        var result = repository.register()
        if (!result.isSuccess) {
            result.ex
            result = repository.register()
        }

        result.ex?.let {
            LogHelper.e("InitializeScpmUseCase", "register failed. cause : $it")
            return Result.wrapThrowable(it)
        }

        var initResult = repository.initialize()
        if (!initResult.isSuccess) {
            initResult.ex
            initResult = repository.initialize()
        }

        initResult.ex?.let {
            LogHelper.e("InitializeScpmUseCase", "initialize failed. cause : $it")
        }

        return initResult
    }
}
