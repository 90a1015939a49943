/*
 * Holds a data binding, an adapter and params, and when invoked passes them with p1 to one of
 * three functions chosen by kind: 0, 1, or any other value. Every branch also passes Q.z_2.u of
 * changed with bit 0 set, so changed 6 becomes 7 and 7 stays 7.
 */
package app.compose

import app.apptimer2.MultiPurposeAdapter
import app.ui.support.SupportUtils

class ComposeParamLambda(
    val dataBinding: c0.o_2,
    val adapter: MultiPurposeAdapter,
    val params: Y.e_2,
    val changed: Int,
    val kind: Int,
) : Function2<Q.r_2, Int, Unit>
{
    override fun invoke(p1: Q.r_2, p2: Int)
    {
        // Kind is fixed at construction, so one instance always takes the same branch, and p2
        // plays no part in the choice.
        when (this.kind)
        {
            0 -> {
                com.bumptech.glide.d_2.a(
                    this.dataBinding,
                    this.adapter,
                    this.params,
                    p1,
                    Q.z_2.u(this.changed or 1),
                )
            }
            1 -> {
                SupportUtils.ContainerLayout(
                    this.dataBinding,
                    this.adapter,
                    this.params,
                    p1,
                    Q.z_2.u(this.changed or 1),
                )
            }
            else -> {
                v.b_2.b(
                    this.dataBinding,
                    this.adapter,
                    this.params,
                    p1,
                    Q.z_2.u(this.changed or 1),
                )
            }
        }
    }
}
