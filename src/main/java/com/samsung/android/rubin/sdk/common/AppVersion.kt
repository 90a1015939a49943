/*
 * Models a major.minor version that is built from two numbers or parsed from a string, and orders
 * versions by major, then by minor.
 */
package com.samsung.android.rubin.sdk.common

class AppVersion : Comparable<AppVersion> {
    private val major: Int
    private val minor: Int

    constructor(major: Int, minor: Int) {
        this.major = major
        this.minor = minor
    }

    constructor(versionName: String) {
        // Only the first digits-dot-digits run counts: for "v3.10.2" the match is 3.10, so major
        // is 3 and minor is 10. Text with no such run gives 0.0.
        val matchResult = Regex("(\\d+)\\.(\\d+)").find(versionName, 0)
        val pair = matchResult?.destructured

        if (pair != null) {
            major = pair.component1().toInt()
            minor = pair.component2().toInt()
        } else {
            major = 0
            minor = 0
        }
    }


    private val versionName: String
        get() = "$major.$minor"

    override fun toString(): String {
        return versionName
    }

    override fun compareTo(other: AppVersion): Int {
        return if (major - other.major != 0) {
            major - other.major
        } else {
            minor - other.minor
        }
    }
}
