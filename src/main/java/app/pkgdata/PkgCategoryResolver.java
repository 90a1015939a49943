package app.pkgdata;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.support.CommonHelpers;

import com.samsung.android.forest.domain.model.pkg.PkgCategoryModel;
import com.samsung.android.forest.domain.type.PkgCategoryType;

import kotlin.coroutines.Continuation;

public final class PkgCategoryResolver extends CommonHelpers {
    public final PackageManager packageManager;

    public PkgCategoryResolver(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    /**
     * Completes without suspending, because the continuation is never used. A package that cannot
     * be found still yields a model, with the UNDEFINED category.
     */
    @Override
    public final Object loadCategory(String packageName, Continuation continuation) {
        try {
            // Flags 0 asks for the plain ApplicationInfo. Only its category int is read and mapped
            // through getCategoryById.
            ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(packageName, 0);
            return new PkgCategoryModel(packageName, PkgCategoryType.Companion.getCategoryById(applicationInfo.category));
        } catch (PackageManager.NameNotFoundException e) {
            // Unknown or removed packages fall back to an undefined category
            return new PkgCategoryModel(packageName, PkgCategoryType.UNDEFINED);
        }
    }

    /** The system's categories are read, never kept: the stages before this one keep what it finds. */
    @Override
    public final Object handleCategories(java.util.List models, Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
