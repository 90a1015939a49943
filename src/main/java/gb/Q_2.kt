/*
 * Extends S_2 with a default type that is supplied lazily, and keeps k_2.z's result for that type
 * in w; V0 copies the parameter under a new owner, name and index.
 */
package gb

import Aa.p_2
import Cb.f_2
import Oa.a_2
import Tb.v_2
import bb.g_2
import db.N_2
import db.b_2
import eb.h_2
import app.core3.k_2

class Q_2(
    containingDeclaration: b_2,
    original: S_2?,
    index: Int,
    annotations: h_2,
    name: f_2,
    outType: v_2,
    declaresDefaultValue: Boolean,
    isCrossinline: Boolean,
    isNoinline: Boolean,
    varargElementType: v_2?,
    source: N_2,
    lazyDefault: a_2<v_2?>,
) : S_2(
    containingDeclaration,
    original,
    index,
    annotations,
    name,
    outType,
    declaresDefaultValue,
    isCrossinline,
    isNoinline,
    varargElementType,
    source
) {
    @JvmField
    val w: p_2<v_2?> = k_2.z(lazyDefault)

    override fun V0(
        newOwner: g_2,
        newName: f_2,
        index: Int
    ): S_2 {
        val annotations = this.getAnnotations()
        val outType = this.d()
        val declaresDefaultValue = this.W0()

        // The copy keeps this one's annotations, out type, default-value flag, and the
        // crossinline, noinline and vararg values held in s, t and u. It has no original and its
        // source is N_2.h. Its lazy default is an Xa.K_2 built with this instance.
        return Q_2(
            containingDeclaration = newOwner,
            original = null,
            index = index,
            annotations = annotations,
            name = newName,
            outType = outType,
            declaresDefaultValue = declaresDefaultValue,
            isCrossinline = s,
            isNoinline = t,
            varargElementType = u,
            source = N_2.h,
            Xa.K_2(23, this)
        )
    }
}
