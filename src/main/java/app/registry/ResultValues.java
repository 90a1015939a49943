package app.registry;

/**
 * The raw result values that decompiled continuations pass around: a failure is kotlin's own
 * Result failure object, which only kotlin-stdlib can create and recognise.
 */
final class ResultValues {
    private ResultValues() {
    }

    /** The failure value carrying the throwable, as resumeWith expects it. */
    static Object failure(Throwable throwable) {
        return kotlin.ResultKt.createFailure(throwable);
    }

    /** Throws the throwable of a failure value; any other value passes. */
    static void throwOnFailure(Object value) {
        kotlin.ResultKt.throwOnFailure(value);
    }
}
