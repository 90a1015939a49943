/*
 * Supplies Android-specific TLS behaviour. A list of socket adapters is probed once at
 * construction. TLS-extension setup and protocol lookup both hand the socket to the first adapter
 * that matches it. Certificate-chain cleaning and the cleartext check defer to platform APIs.
 */
package app.core3

import adapters.AndroidCertificateChainCleaner
import adapters.Api29SocketAdapter
import adapters.ConscryptPackage
import adapters.JdkPackage
import adapters.OpenSslPackage
import adapters.ReflectionSocketAdapter
import adapters.SocketAdapter
import app.smp.action.SmpHelper
import tls.BasicCertificateChainCleaner
import util.CursorUtil
import android.net.http.X509TrustManagerExtensions
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidPlatform : ComponentBase() {
    /**
     * Order matters: lookups take the first matching adapter, so the Api29 adapter (present only
     * when the SDK check passes) wins over the reflective ones. Unsupported adapters are dropped
     * here.
     */
    val providers: List<SocketAdapter> =
        listOfNotNull(
            if (CursorUtil.isSdkSupported()) Api29SocketAdapter() else null,
            ReflectionSocketAdapter(ConscryptPackage.instance),
            ReflectionSocketAdapter(OpenSslPackage.instance),
            ReflectionSocketAdapter(JdkPackage.instance),
        )
            .filter { it.isSupported() }


    override fun buildCertificateChainCleaner(
        trustManager: X509TrustManager
    ): SmpHelper {
        // X509TrustManagerExtensions rejects unsupported trust managers with
        // IllegalArgumentException. That case yields null and selects the basic cleaner below.
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (ignored: IllegalArgumentException) {
            null
        }

        return when {
            extensions != null ->
                AndroidCertificateChainCleaner(trustManager, extensions)
            else ->
                BasicCertificateChainCleaner(basicChainCleaner(trustManager))
        }
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<*>,
    ) {
        // When no adapter matches the socket, nothing is configured and Unit is returned.
        return providers.firstOrNull { it.matchesSocket(sslSocket) }
            ?.configure(sslSocket, hostname, protocols) ?: Unit
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Returns null when no adapter matches, as well as when the adapter reports no protocol.
        return providers.firstOrNull { it.matchesSocket(sslSocket) }
            ?.selectedProtocol(sslSocket)
    }

    override fun isCleartextTrafficPermitted2(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    companion object {
        @JvmField
        val isSupported: Boolean = CursorUtil.isSdkSupported()
    }
}
