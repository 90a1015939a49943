/*
 * Forwards the stored data binding and adapter, with p1, to one of two functions chosen by kind: 0
 * or any other value. Each branch passes Q.z_2.u of a fixed constant of its own.
 */
package app.compose

import app.apptimer2.MultiPurposeAdapter

class ComposeRetryLambda(
    val dataBinding: c0.o_2,
    val adapter: MultiPurposeAdapter,
    changed: Int,
    val kind: Int,
) : Function2<Q.r_2, Int, Unit>
{
    override fun invoke(p1: Q.r_2, p2: Int)
    {
        when (this.kind)
        {
            0 -> {
                val flags = Q.z_2.u(65)
                com.bumptech.glide.c_2.c(this.dataBinding, this.adapter, p1, flags)
            }
            else -> {
                val flags = Q.z_2.u(583)
                r.c_2.c(this.dataBinding, this.adapter, p1, flags)
            }
        }
    }
}
