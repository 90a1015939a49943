package repository;

/**
 * Each call takes the caller's continuation and returns an untyped Object result.
 */
public interface ScpmCategoryManager {
    Object getScpmCategory(kotlin.coroutines.Continuation<? super ScpmResult<java.util.List<com.samsung.android.forest.domain.model.pkg.ScpmCategoryModel>>> continuation);
    Object initialize(kotlin.coroutines.Continuation<? super ScpmResult<kotlin.Unit>> continuation);

    Object register(kotlin.coroutines.Continuation<? super ScpmResult<String>> continuation);

    Object unregister(kotlin.coroutines.Continuation<? super ScpmResult<kotlin.Unit>> continuation);
}
