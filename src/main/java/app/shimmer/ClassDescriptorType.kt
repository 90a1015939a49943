/*
 * Wraps a class descriptor so that wrappers compare and hash by that descriptor alone; d() and
 * toString() both read its l().
 */
package app.shimmer

import Nb.e_2
import Tb.v_2

class ClassDescriptorType(val classDescriptor: db.e_2) : e_2 {
    override fun d(): v_2 = classDescriptor.l()
    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassDescriptorType)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{" + classDescriptor.l() + "}"
    }
}
