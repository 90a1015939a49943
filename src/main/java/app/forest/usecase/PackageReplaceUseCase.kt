package app.forest.usecase

import app.pkg.usecase.GetPkgSizeUseCase
import repository.PackageStateManager

class PackageReplaceUseCase(
    private val packageRepository: GetPkgSizeUseCase,
    private val replaceStateRepository: GetPkgSizeUseCase,
    private val pkgInfoRepository: PackageStateManager,
) {
    /**
     * Returns 1 after clearing the package-replaced flag while the app icon is disabled, otherwise 0.
     */
    suspend fun refreshAppIconState(): Long {
        // When the icon is enabled, the replaced flag is left as it is.
        return if (pkgInfoRepository.isAppIconEnabled()) { // 아이콘이 켜져 있을 떄
            0L
        } else {
            // The flag is read through one injected instance and cleared through the other; a
            // later read sees it cleared only if both share state.
            if (packageRepository.pkgInfoRepository.isMyPackageReplaced()) { // 패키지가 업데이트가 됐을 때
                replaceStateRepository.pkgInfoRepository.setMyPackageReplaceState(false)
                1L
            } else {
                0L
            }
        }
    }
}
