/*
 * Exposes the excluded package names as a Flow of String lists and replaces them from an
 * ExcludedPkgsModel in a suspending write.
 */
package repository;

import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel;

public interface ExcludedPackagesProvider {
    kotlinx.coroutines.flow.Flow<java.util.List<String>> getExcludedPackages();

    Object setExcludedPackages(com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel excludedPkgsModel, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
