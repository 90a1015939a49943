/*
 * Extends the base package record with a display label and an icon URL. The secondary constructor
 * builds one from an existing MinimizedPkgModel plus a new label and URL. copy rebuilds it with
 * the chosen fields replaced.
 */
package com.samsung.android.forest.domain.model.pkg

import app.datetime.Moment

class InstalledPkgModel(
    pkgName: String,
    installedTime: Moment,
    isSuspendable: Boolean,
    val label: String,
    val iconUrl: String,
) : MinimizedPkgModel(pkgName, installedTime, isSuspendable) {

    constructor(
        pkg: MinimizedPkgModel,
        newLabel: String,
        iconUrl: String,
    ) : this(
        pkgName = pkg.pkgName,
        installedTime = pkg.installedTime,
        isSuspendable = pkg.isSuspendable,
        label = newLabel,
        iconUrl = iconUrl
    )

    public fun copy(
        pkgName: String = this.pkgName,
        installedTime: Moment = this.installedTime,
        isSuspendable: Boolean = this.isSuspendable,
        label: String = this.label,
        iconUrl: String = this.iconUrl,
    ) = InstalledPkgModel(pkgName, installedTime, isSuspendable, label, iconUrl)

    /**
     * Equal only when the class is exactly InstalledPkgModel, the base fields match and the labels
     * match; iconUrl takes no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as InstalledPkgModel

        if (label != other.label) return false
        return true
    }

    /**
     * Extends the base hash with label, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String =
        "InstalledPkgModel(pkgName='$pkgName', installedTime=$installedTime, isSuspendable=$isSuspendable), " +
            "label=$label)"
}
