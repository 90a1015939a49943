/*
 * Turns each package set into a Boolean that is true only when the set holds every requested
 * package name and at least one package of every requested category.
 */
package data.repository

import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.type.PkgCategoryType
import kotlinx.coroutines.flow.FlowCollector

internal class PkgSetFilterCollector(
    private val collector: FlowCollector<Boolean>,
    private val pkgNames: List<String>,
    private val pkgCategories: List<PkgCategoryType>,
) : FlowCollector<PkgSet> {
    override suspend fun emit(value: PkgSet) {
        // pkgNames, pkgCategories의 모든 item이 pkgSet에 포함되는지 검사
        val emitValue = when {
            // An empty list skips its check, so when both lists are empty every set yields true.
            pkgNames.isNotEmpty() && pkgNames.any { !value.contains(it) } -> false
            pkgCategories.isNotEmpty() && pkgCategories.any {
                value.getPkgNamesByCategory(it).isEmpty()
            } -> false
            else -> true
        }
        collector.emit(emitValue)
    }
}
