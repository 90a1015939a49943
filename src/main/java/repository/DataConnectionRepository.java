/*
 * Reads whether data connection is allowed as a Flow and stores it with a suspending write. It
 * also checks for an app update and reports an integer outcome.
 */
package repository;

public interface DataConnectionRepository {
    Object checkAppUpdateAvailable(boolean force, kotlin.coroutines.Continuation<? super Integer> continuation);

    kotlinx.coroutines.flow.Flow<Boolean> getDataConnectionAllowed();

    Object setDataConnectionAllowed(boolean allowed, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
