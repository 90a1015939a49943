package repository;

import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel;

/**
 * Adds restore-data handling to getting and setting excluded packages.
 */
public interface ExcludedPkgsRepository extends RestoreDataRepository {
    jc.g_2 getExcludedPkgs();
    Object setExcludedPkgs(ExcludedPkgsModel excludedPkgsModel, Ea.c_2 continuation);
}
