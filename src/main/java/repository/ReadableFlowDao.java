/*
 * Reads all rows of type L, either once through a suspending call or continuously as a Flow.
 */
package repository;

public interface ReadableFlowDao<L> {
    Object getAll(kotlin.coroutines.Continuation<? super java.util.List<L>> continuation);
    kotlinx.coroutines.flow.Flow<java.util.List<L>> getAllAsFlow();
}
