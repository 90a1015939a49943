/*
 * Returns the stored AboutFragment on every invoke.
 */
package about

class FragmentOwnerGetter(private val owner: AboutFragment, private val caseId: Int) : Function0<AboutFragment> {
    override fun invoke(): AboutFragment = owner
}
