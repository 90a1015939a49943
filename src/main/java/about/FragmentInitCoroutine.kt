/*
 * A suspend lambda that runs one of several setup actions on an AboutFragment, chosen by caseId.
 * Case 0 only rechecks the data connection. Case 1 sets the loading flag, hides the open-source
 * section, rechecks the connection and then hands uiState to g. Case 2 turns on test mode in
 * settings, and any other caseId passes a lambda to the lifecycle's h with RESUMED.
 */
package about

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.h
import app.coroutine.SwitchedSuspendLambda
import app.home2.ForestSuspendLambda
import android.content.Context
import android.net.ConnectivityManager
import app.continuation.g
import kotlinx.coroutines.CoroutineScope
import util.isNetworkAvailable

class FragmentInitCoroutine(private val owner: AboutFragment, private val caseId: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        when (caseId) {
            0 -> owner.checkDataConnection()
            1 -> {
                val packageEnabled = owner.aboutViewModel.appRepository.packageSource
                    .isPackageEnabled("com.sec.android.app.samsungapps")
                val cm = owner.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Loading is true only when the package is enabled and a network is available.
                // Binding must already be set, or the !! throws NullPointerException.
                owner.binding!!.setLoading(packageEnabled && cm.isNetworkAvailable())
                owner.binding!!.setOpenSourceVisible(false)

                owner.checkDataConnection()

                // The connection check runs before the uiState handoff, after the binding flags
                // are set.
                owner.aboutViewModel.uiState.g(SwitchedSuspendLambda(owner, null, 15))
            }
            2 -> {
                val settingsViewModel = owner.settingsViewModel.value
                settingsViewModel.settingsRepository.settingsSource.enabledTestMode(true)
            }
            else -> owner.lifecycle.h(Lifecycle.State.RESUMED, ForestSuspendLambda(owner, null, 14))
        }
    }
}
