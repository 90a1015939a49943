package app.extension

import app.core.ValueComputer
import java.io.Serializable

class SplitRatio : ValueComputer {
    // 0: payload is a RatioException to throw, otherwise payload is the ratio itself
    @JvmField
    val kind: Int

    @JvmField
    val payload: Serializable

    constructor(ratio: Float) : super() {
        kind = 0
        val exception = RatioException(
            "Ratio must be in range (0.0, 1.0). Use SplitType.expandContainers() instead " +
                "of 0 or 1. value: $ratio"
        )
        // Drop the two topmost frames from the trace
        val stackTrace = exception.stackTrace
        // takeLast keeps all but the first two frames. coerceAtLeast(0) prevents a negative count,
        // which would make takeLast throw on short traces.
        exception.stackTrace = stackTrace.takeLast((stackTrace.size - 2).coerceAtLeast(0)).toTypedArray()
        payload = exception
    }

    constructor(ratio: Float, mode: ValidationMode, logger: ExtensionLogger) : super() {
        kind = 1
        payload = ratio
    }

    /**
     * Kind 0 throws the stored exception on every call. Any other kind returns the ratio as a
     * Float.
     */
    override fun compute(): Any? =
        when (kind) {
            0 -> throw payload as RatioException
            else -> payload as Float
        }
}
