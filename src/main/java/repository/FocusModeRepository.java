/*
 * Clears the stored focus mode status in one suspending call.
 */
package repository;

public interface FocusModeRepository {
    public Object clearFocusModeStatus(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
