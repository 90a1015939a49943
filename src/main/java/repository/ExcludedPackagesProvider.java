package repository;

import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel;

public interface ExcludedPackagesProvider {
    /**
     * Same operations as ExcludedPkgsRepository, but without the restore-data methods.
     */
    jc.g_2 getExcludedPackages();

    Object setExcludedPackages(ExcludedPkgsModel excludedPkgsModel, Ea.c_2 continuation);
}
