/*
 * Has just one property, a PackageStateManager, and no methods.
 */
package app.pkg.usecase

import repository.PackageStateManager

class GetPkgInfoUseCase constructor(
    val pkgInfoRepository: PackageStateManager
)
