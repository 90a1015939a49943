/*
 * Manages candidate restore data and its validity. It stores and resets a candidate, records
 * received external events as a String map, and marks restore completion.
 */
package repository;

import java.util.Map;

public interface RestoreDataRepository {
    Object getCandidateRestoreData(kotlin.coroutines.Continuation<? super Object> continuation);

    Object getValidExternalEventReceived(kotlin.coroutines.Continuation<? super Boolean> continuation);

    Object isValidRestoreData(kotlin.coroutines.Continuation<? super Boolean> continuation);

    Object resetCandidateData(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * The candidate is an untyped Object, so callers must cast what getCandidateRestoreData
     * returns.
     */
    Object setCandidateRestoreData(Object data, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object setExternalEventReceived(java.util.Map<String, String> events, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object setRestoreDataCompleted(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
