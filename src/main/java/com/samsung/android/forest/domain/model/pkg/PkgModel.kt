/*
 * Package record tagged with a category type and built on MinimizedPkgModel. Only pkgName is
 * required: install time defaults to epoch zero, isSuspendable to true and the category to
 * UNDEFINED. copy rebuilds it with the chosen fields replaced.
 */
package com.samsung.android.forest.domain.model.pkg

import app.datetime.Moment

import com.samsung.android.forest.domain.type.PkgCategoryType

class PkgModel(
    pkgName: String,
    installedTime: Moment = Moment.fromEpochMillis(0L),
    isSuspendable: Boolean = true,
    val categoryType: PkgCategoryType = PkgCategoryType.UNDEFINED,
) : MinimizedPkgModel(pkgName, installedTime, isSuspendable) {

    public fun copy(
        pkgName: String = this.pkgName,
        installedTime: Moment = this.installedTime,
        isSuspendable: Boolean = this.isSuspendable,
        categoryType: PkgCategoryType = this.categoryType,
    ) = PkgModel(pkgName, installedTime, isSuspendable, categoryType)

    /**
     * Requires the exact PkgModel class, equal base fields and the same categoryType.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as PkgModel

        return categoryType == other.categoryType
    }

    /**
     * Folds categoryType into the base hash, so records that are equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + categoryType.hashCode()
        return result
    }

    override fun toString(): String =
        "PackageModel(pkgName='$pkgName', installedTime=$installedTime, isSuspendable=$isSuspendable), " +
            "categoryType=$categoryType)"
}
