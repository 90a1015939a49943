/*
 * Abstract package node built from a module and fqName; it passes fqName.g() and N_2.h to o_2,
 * sends visitors to j and prints as "package <p> of <module>".
 */
package gb

import Cb.c_2
import db.E
import db.N_2
import db.l_2
import db.z_2
import eb.g_2

abstract class C_2(
    module: z_2,
    fqName: c_2
) : o_2(module, g_2.a, fqName.g(), N_2.h), E {
    @JvmField
    val p: c_2 = fqName

    @JvmField
    val q: String = "package $p of $module"

    final override fun <R, D> S(visitor: l_2<R, D>, data: D): R {
        return visitor.j(this, data)
    }

    final override fun i_3(): z_2 {
        return super.i_3() as z_2
    }

    override fun m(): N_2 {
        return N_2.h
    }

    override fun toString(): String {
        return q
    }
}
