/*
 * Runs a stored content function for one of four kinds, unless p2 and p1.y() lead to the p1.P()
 * branch instead. Kinds 0 and 2 place the content call between p1.W, given a number specific to
 * the kind, and p1.p(false). Kind 1 and any other value call content alone. Content always
 * receives 0 as its second argument, whatever p2 is.
 */
package app.compose

import app.apptimer2.MultiPurposeAdapter

class ComposeSlotLambda(
    val content: Y.e_2,
    val kind: Int
) : Function2<Q.r_2, Int, Unit>
{
    /**
     * Keeps only content and kind; the other three arguments are dropped.
     */
    constructor(
        content: Y.e_2,
        unused: Any?,
        adapter: MultiPurposeAdapter?,
        changed: Int,
        kind: Int
    ) : this(content, kind)

    override fun invoke(p1: Q.r_2, p2: Int)
    {
        when (this.kind)
        {
            0 -> {
                // p2 and 0xb keeps bits 0, 1 and 3. For example, p2 6 gives 2 and may take the P
                // branch, while p2 3 gives 3 and always runs content.
                if ((p2 and 0xb) == 2 && p1.y()) {
                    p1.P()
                } else {
                    p1.W(523819384)
                    content.invoke(p1, 0)
                    p1.p(false)
                }
            }
            1 -> {
                if ((p2 and 0xb) == 2 && p1.y()) {
                    p1.P()
                } else {
                    content.invoke(p1, 0)
                }
            }
            2 -> {
                if ((p2 and 0xb) == 2 && p1.y()) {
                    p1.P()
                } else {
                    p1.W(1698440182)
                    content.invoke(p1, 0)
                    p1.p(false)
                }
            }
            else -> {
                if ((p2 and 0xb) == 2 && p1.y()) {
                    p1.P()
                } else {
                    content.invoke(p1, 0)
                }
            }
        }
    }
}
