package app.bnr

import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper

/**
 * mode 0: converts the package list of app timer data,
 * mode 1: package index to package name,
 * any other mode: package name to package index.
 */
class PackageNameConverter(val helper: BnrSourceInfoHelper, val mode: Int) : (String) -> CharSequence {

    override fun invoke(value: String): CharSequence {
        return when (mode) {
            0 -> value.split("\u0019")
                .toMutableList()
                .also { it[0] = it[0].split(", ").joinToString(", ", transform = PackageNameConverter(helper, 1)) }
                .joinToString("\u0019")
            1 -> helper.pkgIdxToName(value)
            else -> helper.pkgNameToIdx(value)
        }
    }
}
