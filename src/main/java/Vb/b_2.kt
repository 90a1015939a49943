/*
 * Subclass of L_2 that overrides its copy and override hooks: X0, W0 and o0 return the receiver
 * instead of a new object, i0 ignores its input, and p0 wraps the receiver through f4.g_2.
 */
package Vb

import db.N_2
import db.n_2
import db.s_2
import db.t_2
import descriptors.impl.L_2
import descriptors.impl.u_2

/**
 * Function descriptor whose copies always return the descriptor itself.
 */
class b_2(owner: db.j_2, original: L_2?, annotations: eb.h_2, name: Cb.f_2, kind: Int, source: N_2) :
    L_2(owner, original, annotations, name, kind, source) {
    override fun i0(overriddenDescriptors: Collection<*>) {}

    override fun isSuspend(): Boolean {
        return false
    }

    /**
     * Returns null for every argument, null included, so no substituted descriptor is produced.
     */
    override fun l0(argument: db.a_2?): Any? {
        return null
    }

    override fun X0(
        kind: Int,
        name: Cb.f_2?,
        newOwner: db.j_2,
        original: t_2?,
        source: N_2?,
        annotations: eb.h_2
    ): u_2 {
        return this
    }

    override fun W0(newOwner: db.j_2, modality: Int, visibility: n_2): L_2 {
        return this
    }

    override fun o0(newOwner: db.e_2, modality: Int, visibility: n_2): db.c_2 {
        // W0's result is discarded; since it returns this, both copy paths yield the same
        // instance.
        W0(newOwner, modality, visibility)
        return this
    }

    override fun p0(): s_2 {
        return f4.g_2(this)
    }
}
