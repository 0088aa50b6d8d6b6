/*
 * Supplies the Android behaviour of Platform: it picks a certificate chain cleaner for a trust
 * manager, passes TLS setup and protocol reads to the first enabledProviders entry whose a()
 * accepts the socket, and asks NetworkSecurityPolicy about cleartext.
 */
package app.tls

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy

import dk.i_2
import dk.j_2
import dk.k_2

import uj.u_2

import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidPlatform : Platform() {
    // Socket adapters that are supported on this device
    private val enabledProviders = listOfNotNull<k_2>(
        if (isSupported) dk.a_2() else null,
        j_2(dk.f_2.f),
        j_2(i_2.a),
        j_2(dk.g_2.a)
    ).filter { it.b() }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): fk.c_2 {
        // The constructor throws IllegalArgumentException for trust managers it cannot wrap; null
        // then selects the fk.a_2 path.
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (_: IllegalArgumentException) {
            null
        }
        return extensions?.let { dk.b_2(trustManager, it) }
            ?: fk.a_2(c(trustManager))
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<u_2>
    ) {
        // When no entry accepts the socket, nothing is configured and no error is raised.
        val enabledProvider = enabledProviders.find { it.a(sslSocket) }
        if (enabledProvider != null) {
            enabledProvider.d(sslSocket, hostname, protocols)
        }
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val enabledProvider = enabledProviders.find { it.a(sslSocket) }
        return enabledProvider?.c(sslSocket)
    }

    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        /**
         * Evaluated once with the companion, it is true only on API 29 or higher when
         * Platform.a_2.c() also holds, and it gates dk.a_2 in enabledProviders.
         */
        val isSupported = Platform.a_2.c() && Build.VERSION.SDK_INT >= 29
    }
}
