/*
 * Converts restore results into SceneResult objects, one per input item in the same order, keeping
 * each item's key and translating its result and error enums.
 */
package app.mapper

import com.samsung.android.forest.domain.model.bnr.RestoreErrorType
import com.samsung.android.forest.domain.model.bnr.RestoreResData
import com.samsung.android.forest.domain.model.bnr.RestoreResultType
import com.samsung.android.lib.episode.SceneResult

object RestoreResultMapper {
    /**
     * The returned ArrayList is presized to the input size, and an empty input gives an empty
     * list.
     */
    fun List<RestoreResData>.toSceneResults(): ArrayList<SceneResult> =
        map { data ->
            SceneResult.Builder(data.key)
                .setResult(
                    when (data.resultType) {
                        // Only RESULT_OK maps to success; every other result type becomes
                        // RESULT_FAIL.
                        RestoreResultType.RESULT_OK -> SceneResult.ResultType.RESULT_OK
                        else -> SceneResult.ResultType.RESULT_FAIL
                    },
                )
                .apply {
                    // A null errorType leaves the builder's error type unset. INVALID_DATA and
                    // NOT_SUPPORTED map by name, and any other value becomes UNKNOWN_ERROR.
                    data.errorType?.let { errorType ->
                        setErrorType(
                            when (errorType) {
                                RestoreErrorType.INVALID_DATA -> SceneResult.ErrorType.INVALID_DATA
                                RestoreErrorType.NOT_SUPPORTED -> SceneResult.ErrorType.NOT_SUPPORTED
                                else -> SceneResult.ErrorType.UNKNOWN_ERROR
                            },
                        )
                    }
                }
                .build()
        }.toCollection(ArrayList(size))
}
