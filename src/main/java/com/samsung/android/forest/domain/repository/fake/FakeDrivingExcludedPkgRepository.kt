/*
 * Keeps one excluded-package model in a state flow: setExcludedPackages replaces it, and
 * getExcludedPackages maps its pkgNames to a list, so collectors get the current value first and
 * then each distinct change.
 */
package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow
import repository.ExcludedPackagesProvider

class FakeDrivingExcludedPkgRepository : ExcludedPackagesProvider {

    private val excludedPkgsFlow = MutableStateFlow(ExcludedPkgsModel())

    override fun getExcludedPackages(): Flow<List<String>> =
        excludedPkgsFlow.map { it.pkgNames.toList() }

    override suspend fun setExcludedPackages(excludedPkgs: ExcludedPkgsModel) {
        excludedPkgsFlow.emit(excludedPkgs)
    }
}
