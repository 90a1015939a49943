/*
 * Fetches package-to-category pairs from the repository, converts each one into a package category
 * model and hands the whole list to the category cache in one update. When the first fetch fails
 * with an Exception, it registers again and fetches once more, but only if registration succeeds.
 * A failed fetch, or one with a null value, is logged to both the log helper and the adapter's
 * sinks and returned as a wrapped error.
 */
package app.brimevia.usecase

import app.apptimer2.CacheDispatcher
import app.apptimer2.MultiPurposeAdapter
import app.layout.wrapThrowable
import app.logging2.LogEntry
import app.logging2.LogHelper
import app.logging2.LogLevel
import app.logging2.LogSinkList
import app.core3.CommonUtils
import com.samsung.android.forest.domain.model.pkg.PkgCategoryModel
import com.samsung.android.forest.domain.model.pkg.ScpmCategoryModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import common.Result
import repository.ScpmCategoryManager

class UpdateCategoryFromScpmUseCase(
    val repository: ScpmCategoryManager,
    val categoryRepository: CacheDispatcher,
    val logger: MultiPurposeAdapter,
) {
    suspend fun execute(): Result<Unit> {
        LogHelper.i("UpdateCategoryFromScpmUseCase", "update category from scpm")
        logger.i("UpdateCategoryFromScpmUseCase", "update category from scpm")

        // on failure, register again and retry once if that succeeds
        var result = repository.getScpmCategory()
        // Only an Exception cause triggers re-registration; a failure whose cause is null or
        // another Throwable goes straight to the error path.
        if (result.isSuccess.not() && result.ex is Exception) {
            val registerResult = repository.register()
            if (registerResult.isSuccess) {
                result = repository.getScpmCategory()
            }
        }

        if (result.isSuccess.not() || result.value == null) {
            // A successful fetch with no value gets an IllegalStateException as its cause, so the
            // returned error always carries a throwable.
            val cause = result.ex ?: IllegalStateException("SCPM category is null")
            LogHelper.e("UpdateCategoryFromScpmUseCase", "Failed to get SCPM category. cause : $cause")
            // This cast requires the adapter's target to be a LogSinkList; any other target throws
            // ClassCastException here.
            CommonUtils.logToSinks(
                LogEntry("UpdateCategoryFromScpmUseCase", "Failed to get SCPM category. cause : $cause", LogLevel.ERROR),
                logger.target as LogSinkList,
            )

            return Result.wrapThrowable(cause)
        }

        val scpmCategories = result.value as List<ScpmCategoryModel>
        LogHelper.i("UpdateCategoryFromScpmUseCase", "getScpmCategory success. size : ${scpmCategories.size}")
        logger.i("UpdateCategoryFromScpmUseCase", "getScpmCategory success. size : ${scpmCategories.size}")

        val startTime = System.currentTimeMillis()

        // Each category id is resolved through getCategoryById, and order and size are kept, so
        // three fetched modules give three models in the same order.
        val pkgCategories = scpmCategories.map { module ->
            PkgCategoryModel(
                pkgName = module.pkgName,
                categoryType = PkgCategoryType.getCategoryById(module.categoryId),
            )
        }
        // The mapped list is copied into an ArrayList for the update, and only the mapping and
        // this update are timed.
        categoryRepository.updatePkgCategories(ArrayList(pkgCategories))

        val elapsedTime = System.currentTimeMillis() - startTime
        LogHelper.d("UpdateCategoryFromScpmUseCase", "took ${elapsedTime}ms")

        return Result.success(Unit)
    }
}
