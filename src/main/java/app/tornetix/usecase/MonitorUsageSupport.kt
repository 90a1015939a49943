package app.tornetix.usecase

import com.samsung.android.forest.domain.model.pkg.PkgSet
import repository.ExcludedPackagesProvider
import timerholder.AppTimerUseCaseHolder

/* Helpers of the monitor usage collectors (driving, sleeping). */

/** The packages the driving monitor leaves out, held by the settings holder the component builds. */
val AppTimerUseCaseHolder.excludedPackagesProvider: ExcludedPackagesProvider
    get() = delegate as ExcludedPackagesProvider

/** This set without the packages named in [pkgNames]. */
fun PkgSet.exclude(pkgNames: Collection<String>): PkgSet = filter { it.pkgName !in pkgNames }
