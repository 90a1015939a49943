/*
 * Registers with and unregisters from Scpm, initializes it and fetches ScpmCategoryModel lists.
 * Each call suspends and returns a common.Result, so errors come back as values.
 */
package repository;

public interface ScpmCategoryManager {
    Object getScpmCategory(kotlin.coroutines.Continuation<? super common.Result<java.util.List<com.samsung.android.forest.domain.model.pkg.ScpmCategoryModel>>> continuation);
    Object initialize(kotlin.coroutines.Continuation<? super common.Result<kotlin.Unit>> continuation);

    Object register(kotlin.coroutines.Continuation<? super common.Result<String>> continuation);

    Object unregister(kotlin.coroutines.Continuation<? super common.Result<kotlin.Unit>> continuation);
}
