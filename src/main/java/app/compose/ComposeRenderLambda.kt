/*
 * Forwards the stored use case and content, with p1, to one of two functions: kind 0 picks the
 * first and any other kind the second. Both receive Q.z_2.u of changed with bit 0 set.
 */
package app.compose

import app.tracking.AppUpdateUseCase

class ComposeRenderLambda(
    val useCase: AppUpdateUseCase,
    val content: Y.e_2,
    val changed: Int,
    val kind: Int,
) : Function2<Q.r_2, Int, Unit>
{
    override fun invoke(p1: Q.r_2, p2: Int)
    {
        when (this.kind)
        {
            0 -> {
                val flags = Q.z_2.u(this.changed or 1)
                com.bumptech.glide.c_2.a(this.useCase, this.content, p1, flags)
            }
            else -> {
                val flags = Q.z_2.u(this.changed or 1)
                C5.b_2.a(this.useCase, this.content, p1, flags)
            }
        }
    }
}
