/*
 * Represents package visibility as one shared d_2 instance that compares other visibilities and
 * renders as public with a package marker.
 */
package visibility

import app.restore.d_2
import db.Z_2
import db.a0_2
import db.b0_2

class PackageVisibility(s: String, z: Boolean) : d_2(s, z) {
    override fun b(visibility: d_2): Int? {
        // Matches by identity: itself gives 0, Z_2.d or a0_2.d gives 1, and anything else gives
        // -1.
        return if (this === visibility) {
            0
        } else if (visibility === Z_2.d
            || visibility === a0_2.d
        ) {
            1
        } else {
            -1
        }
    }

    override fun d(): String {
        return "public/*package*/"
    }

    override fun f(): d_2 {
        return b0_2.d
    }

    companion object {
        @JvmField
        val PACKAGE: PackageVisibility = PackageVisibility("package", false)
    }
}
