/*
 * Represents a combined protected-and-package visibility as one shared d_2 instance. It compares
 * other visibilities, renders as protected with a marker, and maps through f to b0_2.d.
 */
package visibility

import app.restore.d_2
import db.W_2
import db.Z_2
import db.a0_2
import db.b0_2

class ProtectedAndPackageVisibility(s: String, z: Boolean) :
    d_2(s, z) {
    override fun b(visibility: d_2): Int? {
        // Self is matched with equality and the rest by identity. W_2.d gives null instead of a
        // number, and Z_2.d or a0_2.d give 1.
        return if (this == visibility) {
            0
        } else if (visibility === W_2.d) {
            null
        } else {
            if (visibility === Z_2.d
                || visibility === a0_2.d
            ) 1 else -1
        }
    }

    override fun d(): String {
        return "protected/*protected and package*/"
    }

    override fun f(): d_2 {
        return b0_2.d
    }

    companion object {
        @JvmField
        val PROTECTED_AND_PACKAGE: ProtectedAndPackageVisibility =
            ProtectedAndPackageVisibility("protected_and_package", true)
    }
}
