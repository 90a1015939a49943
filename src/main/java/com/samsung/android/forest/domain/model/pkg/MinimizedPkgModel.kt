/*
 * Base package record holding a name, an install time and a suspendable flag, extended by
 * InstalledPkgModel and PkgModel. Its hand-written equals, hashCode and toString give what a data
 * class would, while the class stays open for subclassing.
 */
package com.samsung.android.forest.domain.model.pkg

import app.datetime.Moment

open class MinimizedPkgModel(
    val pkgName: String,
    val installedTime: Moment,
    val isSuspendable: Boolean,
) {
    fun copy(
        pkgName: String = this.pkgName,
        installedTime: Moment = this.installedTime,
        isSuspendable: Boolean = this.isSuspendable,
    ) = MinimizedPkgModel(pkgName, installedTime, isSuspendable)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals a base instance that
        // has the same fields.
        if (javaClass != other?.javaClass) return false

        other as MinimizedPkgModel

        if (pkgName != other.pkgName) return false
        if (installedTime != other.installedTime) return false
        if (isSuspendable != other.isSuspendable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pkgName.hashCode()
        result = 31 * result + installedTime.hashCode()
        result = 31 * result + isSuspendable.hashCode()
        return result
    }

    override fun toString(): String =
        "MinimizedPkgModel(pkgName='$pkgName', installedTime=$installedTime, isSuspendable=$isSuspendable)"
}
