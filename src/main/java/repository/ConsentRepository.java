/*
 * Fetches consent entries and wraps the list in a Result, so a failure comes back as a value.
 */
package repository;

public interface ConsentRepository {
    Object getConsent(kotlin.coroutines.Continuation<? super result.Result<java.util.List<com.samsung.android.forest.domain.model.consent.ConsentModel>>> continuation);
}
