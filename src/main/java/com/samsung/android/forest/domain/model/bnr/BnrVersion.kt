/*
 * Parses a dotted major.minor.patch string into three integers and compares versions field by
 * field. Any string that doesn't split into exactly three parts becomes the earliest history
 * entry, 1.0.0.
 */
package com.samsung.android.forest.domain.model.bnr

class BnrVersion(versionStr: String? = "") {
    private var major: Int = -1
    private var minor: Int = -1
    private var patch: Int = -1

    init {
        // Null, the default empty string and "2.0" all fail the three-part check. A part that
        // isn't a number makes toInt throw NumberFormatException.
        val versionSplit = versionStr?.split(VERSION_DELIM)
        if (versionSplit != null && versionSplit.size == 3) {
            major = versionSplit[0].toInt()
            minor = versionSplit[1].toInt()
            patch = versionSplit[2].toInt()
        } else {
            val earliest = DwbBnrVersionHistory.V_1_0_0.version
            major = earliest.major
            minor = earliest.minor
            patch = earliest.patch
        }
    }

    /**
     * Compares only the first field that differs, so 2.0.3 is lower than 2.1.0 because minor 0 <
     * 1.
     */
    fun isLowerThan(other: BnrVersion): Boolean {
        when {
            this.major != other.major -> {
                return this.major < other.major
            }

            this.minor != other.minor -> {
                return this.minor < other.minor
            }

            else -> {
                return this.patch < other.patch
            }
        }
    }

    fun isSameTo(other: BnrVersion): Boolean {
        return this.major == other.major && this.minor == other.minor && this.patch == other.patch
    }

    override fun toString(): String {
        return "$major$VERSION_DELIM$minor$VERSION_DELIM$patch"
    }

    companion object {
        private val TAG = "BnrVersion"

        const val VERSION_DELIM = "."
    }
}
