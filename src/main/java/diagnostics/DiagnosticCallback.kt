package diagnostics

/**
 * Told how the installation of the app's baseline profile went (the result codes of
 * androidx.profileinstaller.ProfileInstaller), and when the profile found is compressed.
 */
interface DiagnosticCallback {
    fun onProfileCompressed()

    /** code is a ProfileInstaller RESULT_* code; data is the Throwable of an error result. */
    fun onResultReceived(code: Int, data: Any?)
}
