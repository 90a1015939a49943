package app.support

import android.telephony.TelephonyManager
import com.samsung.android.forest.domain.model.pkg.PkgCategoryModel

/**
 * One stage of the package category lookup (the in-memory cache, the database): a stage answers
 * the categories it knows and is told the categories other stages found, so it can keep them.
 * Also holds small helpers shared by the data sources.
 */
abstract class CommonHelpers {
    /** The category of one package as this stage knows it, null when it does not. */
    abstract suspend fun loadCategory(pkgName: String): PkgCategoryModel?

    /** Keeps the categories another stage found. */
    abstract suspend fun handleCategories(models: List<PkgCategoryModel>)

    /** The categories of the packages this stage knows, one lookup per package by default. */
    open suspend fun collectCategories(pkgNames: List<String>): List<PkgCategoryModel> =
        pkgNames.mapNotNull { loadCategory(it) }

    companion object {
        /**
         * The mobile country code of the SIM: the first three digits of its operator (MCC+MNC),
         * or "" without a SIM operator.
         */
        @JvmStatic
        fun getSimMcc(telephonyManager: TelephonyManager): String {
            val operator = telephonyManager.simOperator ?: return ""
            return if (operator.length >= 3) operator.substring(0, 3) else ""
        }
    }
}
